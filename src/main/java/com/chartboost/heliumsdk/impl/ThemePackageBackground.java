package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

/** The keyboard background of an installed theme package, for the setup tips. */
public final class ThemePackageBackground {

    private ThemePackageBackground() {
    }

    /** The drawable named resourceName in the theme package, or null when there is none. */
    public static Drawable getDrawable(Context context, String packageName, String resourceName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(resourceName)) {
            return null;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            int id = res.getIdentifier(resourceName, "drawable", packageName);
            return id == 0 ? null : ResourcesCompat.getDrawable(res, id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The background scaled to the screen width, cut to its bottom height pixels (the part of the
     * keyboard the tips bar stands for).
     */
    public static Drawable cropToBottom(Context context, Drawable background, int height) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int scaledHeight = background.getIntrinsicWidth() > 0
                ? background.getIntrinsicHeight() * width / background.getIntrinsicWidth() : height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        background.setBounds(0, height - Math.max(scaledHeight, height), width, height);
        background.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
