/*
 * Span that puts a given Typeface on the paint for both drawing and measuring, so the measured
 * width matches the drawn text.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    // Fakes bold/italic when the paint's current style asks for what the new typeface lacks
    public static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        // Keeps only the style bits the new face lacks: old BOLD_ITALIC (3) with a BOLD face (1)
        // gives 3 & ~1 = 2, so only italic is faked, by a -0.25 skew; no old typeface counts as
        // NORMAL.
        int style = (oldTypeface == null ? Typeface.NORMAL : oldTypeface.getStyle()) & ~typeface.getStyle();
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
