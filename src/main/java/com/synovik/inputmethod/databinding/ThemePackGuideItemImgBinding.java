/*
 * Binds a guide list row whose layout consists of one ImageView as its root, so bind has nothing
 * to look up.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding of R.layout.theme_pack_guide_item_img, whose root ImageView is the only view.
 */
public final class ThemePackGuideItemImgBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private ThemePackGuideItemImgBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemePackGuideItemImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false the ImageView is returned rather than parent. Attaching is
        // done separately with addView, and only when requested.
        View root = inflater.inflate(R.layout.theme_pack_guide_item_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemePackGuideItemImgBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException carrying the text rootView. A root that is not
        // an ImageView throws ClassCastException in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ThemePackGuideItemImgBinding((ImageView) rootView);
    }
}
