/*
 * Turns drawables into single-colour versions. tintedBitmap renders a drawable resource into a new
 * ARGB_8888 bitmap through a colour filter, while tint returns a wrapped drawable that carries a
 * tint instead of pixels.
 */
package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The drawable resource drawn in one colour, keeping its shape; null without a resource. */
    public static Bitmap tintedBitmap(Resources res, int drawableId, int color) {
        // A resource id of 0 is treated as no resource, so it is never looked up.
        Drawable drawable = drawableId == 0 ? null : ResourcesCompat.getDrawable(res, drawableId, null);
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel. A plain colour drawable therefore gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // SRC_IN keeps each pixel's alpha from the drawable and takes its colour from the filter,
        // so the shape keeps its outline and its transparent parts stay transparent.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The drawable tinted in one colour; null stays null. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable tinted = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
