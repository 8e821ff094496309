/*
 * Themed image button. When inflated from XML it reads a colour key, a background key and an image
 * resource from its styled attributes and passes them to setTheme, which tints the image with the
 * theme colour and applies the theme background drawable if one is found.
 */
package com.bralerix.inputmethod.keyboard.ui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.BitmapUtils;
import com.synovik.inputmethod.R;

public class ThemeButton extends AppCompatImageButton {

    public ThemeButton(Context context) {
        this(context, null);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTheme(context, attrs);
    }

    private void initTheme(Context context, AttributeSet attrs) {
        // Code-created buttons pass null attrs and get no icon here, so callers must call setTheme
        // themselves.
        if (null == attrs) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.W3);
        String colorKey = a.getString(R.styleable.W3_colorKey);
        String backgroundKey = a.getString(R.styleable.W3_backgroundKey);
        // Gives 0 when the buttonImage attribute is absent, and that 0 is passed unchanged to
        // BitmapUtils.tintedBitmap.
        int imageId = a.getResourceId(R.styleable.W3_buttonImage, 0);
        // Every value is read before recycling, because the TypedArray must not be used after
        // recycle().
        a.recycle();
        setTheme(colorKey, backgroundKey, imageId);
    }

    public void setTheme(String colorKey, String backgroundKey, int imageId) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Without a colour key the icon takes the theme's suggestion colour.
        int color = themeManager.getColor(null != colorKey ? colorKey : "colorSuggested", 0);
        Bitmap bitmap = BitmapUtils.tintedBitmap(getResources(), imageId, color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        // The background is optional: a missing key, or a key with no theme drawable, leaves the
        // current background in place.
        if (null != backgroundKey) {
            Drawable dr = themeManager.getDrawable(backgroundKey);
            if (null != dr) {
                setBackground(dr);
            }
        }
    }
}
