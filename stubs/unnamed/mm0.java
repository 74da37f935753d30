package unnamed;

/** Stand-in for AdMob's ad request and its builder. */
public class mm0 {
    /** The error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Request builder. */
    public static class a {
        /** Builds the request. */
        public mm0 d() {
            return new mm0();
        }
    }
}
