package unnamed;

/** Stand-in for AdMob's initialization-complete listener. */
public interface bo0 {
    void a(ao0 status);
}
