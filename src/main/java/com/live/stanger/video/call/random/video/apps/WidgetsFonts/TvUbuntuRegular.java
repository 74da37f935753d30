/*
 * A TextView that draws its text with a typeface loaded from the app's assets. Each constructor
 * calls loadFontFromAttributes, which reads the asset path from the first entry of the
 * UbuntuRegular styleable and falls back to fonts/Ubuntu-Regular.ttf when none is given. It then
 * passes the path to loadTypeface, which creates the Typeface and sets it on the view.
 */
package com.live.stanger.video.call.random.video.apps.WidgetsFonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.live.stanger.video.call.random.video.apps.R;

public class TvUbuntuRegular extends AppCompatTextView {

    /**
     * This field is null at the moment the one-argument constructor passes it, so the regular
     * default path is chosen there.
     */
    public AttributeSet attributes;

    public TvUbuntuRegular(final Context context) {
        super(context);
        loadFontFromAttributes(context, attributes);
    }

    public TvUbuntuRegular(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(context, attrs);
    }

    public TvUbuntuRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFontFromAttributes(context,attrs);
    }

    public final void loadFontFromAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = null;
        String fontFamily = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.UbuntuRegular);
            // An absent attribute makes getString return null, which is caught by the fallback
            // check below.
            fontFamily = a.getString(0);
        }
        if (fontFamily == null)
            fontFamily = "fonts/Ubuntu-Regular.ttf";

        loadTypeface(context, fontFamily);

        // The array is recycled only after its string has been used, and only when attrs allowed
        // one to be obtained.
        if(a != null)
            a.recycle();
    }

    public boolean loadTypeface(Context context, final String fontName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            Log.e("textView", "Could not get typeface", e);
            // If the asset fails to load, the error is logged and the text keeps its existing
            // typeface. No caller here checks the result.
            return false;
        }

        this.setTypeface(tf);
        return true;
    }
}
