/*
 * Gives typed access to the theme pack guide layout, whose root view is itself the list, so no
 * child lookup is needed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding of R.layout.fragment_theme_pack_guide, whose root is the guide's list, recyclerView.
 */
public final class FragmentThemePackGuideBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentThemePackGuideBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentThemePackGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the list itself and not parent, which is the
        // view bind casts. parent only supplies layout params until addView attaches the list.
        View root = inflater.inflate(R.layout.fragment_theme_pack_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentThemePackGuideBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is the list. Any other root type fails here with ClassCastException, and both
        // fields end up holding the same object.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new FragmentThemePackGuideBinding(recyclerView, recyclerView);
    }
}
