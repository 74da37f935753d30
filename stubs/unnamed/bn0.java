package unnamed;

/** Stand-in for AdMob's video options and their builder. */
public class bn0 {
    /** Options builder. */
    public static class a {
        /** Sets whether video starts muted. */
        public a b(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public bn0 a() {
            return new bn0();
        }
    }
}
