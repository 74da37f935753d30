package unnamed;

/** Stand-in for AdMob's ad listener; every event is a no-op unless overridden. */
public class jm0 {
    /** Ad closed. */
    public void G() {
    }

    /** Ad opened. */
    public void T() {
    }

    /** Ad failed to load. */
    public void M(int errorCode) {
    }

    /** Ad loaded. */
    public void R() {
    }
}
