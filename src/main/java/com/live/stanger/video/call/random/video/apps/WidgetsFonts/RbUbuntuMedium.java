/*
 * A RadioButton whose label uses a typeface loaded from the app's assets. Each constructor calls
 * loadFontFromAttributes, which reads the asset path from the first entry of the UbuntuMedium
 * styleable and otherwise uses fonts/Ubuntu-Regular.ttf. It then passes the path to loadTypeface,
 * which creates the Typeface and applies it.
 */
package com.live.stanger.video.call.random.video.apps.WidgetsFonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.live.stanger.video.call.random.video.apps.R;

public class RbUbuntuMedium extends AppCompatRadioButton {

    /**
     * This field is null when the one-argument constructor reads it, so the font comes from the
     * fallback path in that case.
     */
    public AttributeSet attributes;

    public RbUbuntuMedium(final Context context) {
        super(context);
        loadFontFromAttributes(context, attributes);
    }

    public RbUbuntuMedium(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(context, attrs);
    }

    public RbUbuntuMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFontFromAttributes(context,attrs);
    }

    public final void loadFontFromAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = null;
        String fontFamily = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.UbuntuMedium);
            // Index 0 is the styleable's first attribute. When the layout leaves it unset, the
            // result is null and the fallback below applies.
            fontFamily = a.getString(0);
        }
        if (fontFamily == null)
            fontFamily = "fonts/Ubuntu-Regular.ttf";

        loadTypeface(context, fontFamily);

        // The array is recycled once its value has been used, and only if attrs were present to
        // obtain it.
        if(a != null)
            a.recycle();
    }

    public boolean loadTypeface(Context context, final String fontName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            Log.e("textView", "Could not get typeface", e);
            // If the asset cannot be opened, the error is logged and the radio button keeps
            // whatever typeface it had. The caller ignores this result.
            return false;
        }

        this.setTypeface(tf);
        return true;
    }
}
