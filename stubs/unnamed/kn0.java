package unnamed;

/** Stand-in for AdMob's native ad options and their builder. */
public class kn0 {
    /** Options builder. */
    public static class a {
        /** Sets the video options. */
        public a h(bn0 videoOptions) {
            return this;
        }

        /** Builds the options. */
        public kn0 a() {
            return new kn0();
        }
    }
}
