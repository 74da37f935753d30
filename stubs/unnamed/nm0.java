package unnamed;

/** Stand-in for AdMob's ad size. */
public class nm0 {
    /** The standard banner, 320 x 50 dp. */
    public static final nm0 g = new nm0(320, 50);

    public final int width;
    public final int height;

    public nm0(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
