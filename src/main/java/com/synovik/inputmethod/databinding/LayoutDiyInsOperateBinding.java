/*
 * Binds the unlock, save and next texts of a DIY step's action row. It also provides find, the
 * lookup that the other DIY bindings in this package reuse.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of R.layout.layout_diy_ins_operate: unlock, save and next of a DIY step. */
public final class LayoutDiyInsOperateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvUnlock;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvNext;

    private LayoutDiyInsOperateBinding(@NonNull View rootView, @NonNull TextView tvUnlock, @NonNull TextView tvSave,
            @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.tvUnlock = tvUnlock;
        this.tvSave = tvSave;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiyInsOperateBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so tvUnlock is checked first, then tvSave, then
        // tvNext; the first absent one is the one reported.
        return new LayoutDiyInsOperateBinding(rootView, find(rootView, R.id.tvUnlock), find(rootView, R.id.tvSave),
                find(rootView, R.id.tvNext));
    }

    /** The view with the id under root; a missing one fails with its resource name. */
    @NonNull
    static <T extends View> T find(@NonNull View root, int id) {
        // Only the caller's target type fixes T. The search covers the views under root, and a
        // null result becomes an exception naming the id's resource, so an absent tvSave is
        // reported by its resource name.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
