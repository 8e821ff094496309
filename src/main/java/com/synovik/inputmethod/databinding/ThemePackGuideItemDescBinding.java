/*
 * Binds a guide list row whose layout root is a single TextView, so bind only checks and casts
 * that root.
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
 * Binding of R.layout.theme_pack_guide_item_desc, whose root TextView is the only view.
 */
public final class ThemePackGuideItemDescBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ThemePackGuideItemDescBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemePackGuideItemDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the TextView itself. parent only supplies its
        // layout params, and addView attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.theme_pack_guide_item_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemePackGuideItemDescBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException with the message
        // rootView. A root of any other class fails in the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ThemePackGuideItemDescBinding((TextView) rootView);
    }
}
