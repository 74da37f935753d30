package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob's unified native ad; no instance is ever loaded. */
public interface pn0 {
    /** Advertiser. */
    String a();

    /** Body text. */
    String b();

    /** Call to action. */
    String c();

    /** Headline. */
    String d();

    /** Icon. */
    b e();

    /** Media content, for MediaView.setMediaContent. */
    Object g();

    /** Star rating. */
    Double i();

    /** Records the ad's use after it is bound to its view. */
    void k();

    /** Listener for a loaded native ad. */
    interface a {
        void a(pn0 ad);
    }

    /** An image of the ad. */
    interface b {
        Drawable a();
    }
}
