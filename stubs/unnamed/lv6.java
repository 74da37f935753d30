package unnamed;

/** Stand-in for Firebase Database's ServerValue. */
public class lv6 {
    /** TIMESTAMP: stored as System.currentTimeMillis() when written. */
    public static final Object a = new Object();
}
