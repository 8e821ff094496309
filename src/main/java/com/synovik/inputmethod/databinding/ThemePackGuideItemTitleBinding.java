/*
 * Binds a guide list row whose layout root, a single TextView, is the whole row, so bind checks
 * and casts the root and nothing more.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding of R.layout.theme_pack_guide_item_title, whose root TextView is the only view.
 */
public final class ThemePackGuideItemTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ThemePackGuideItemTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemePackGuideItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated TextView as the return value instead of parent. parent
        // still provides layout params, and addView attaches the row afterwards if asked.
        View root = inflater.inflate(R.layout.theme_pack_guide_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemePackGuideItemTitleBinding bind(@NonNull View rootView) {
        // This check rejects a null root with the message rootView before the cast. The cast
        // itself throws ClassCastException when the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ThemePackGuideItemTitleBinding((TextView) rootView);
    }
}
