/*
 * Binds the header include of the DIY unlock sheet, which holds its tip text.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of R.layout.layout_diy_ins_unlock_top: the sheet's header tip. */
public final class LayoutDiyInsUnlockTopBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTip;

    private LayoutDiyInsUnlockTopBinding(@NonNull View rootView, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiyInsUnlockTopBinding bind(@NonNull View rootView) {
        // The tip is searched only beneath the include root passed in. If it is absent, find
        // throws naming tvTip, so building the whole sheet's binding fails as well.
        return new LayoutDiyInsUnlockTopBinding(rootView, LayoutDiyInsOperateBinding.find(rootView, R.id.tvTip));
    }
}
