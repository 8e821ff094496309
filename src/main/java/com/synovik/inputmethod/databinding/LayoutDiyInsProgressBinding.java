/*
 * Binds one progress include, a progress bar and its text, found beneath the root it is given.
 * Each copy of this layout in a screen therefore gets its own pair.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of R.layout.layout_diy_ins_progress: a progress bar with its text. */
public final class LayoutDiyInsProgressBinding implements ViewBinding {
    /**
     * rootView is the include's root exactly as it was passed to bind, and getRoot returns it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ProgressBar progressDownload;
    @NonNull
    public final TextView progressText;

    private LayoutDiyInsProgressBinding(@NonNull View rootView, @NonNull ProgressBar progressDownload,
            @NonNull TextView progressText) {
        this.rootView = rootView;
        this.progressDownload = progressDownload;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiyInsProgressBinding bind(@NonNull View rootView) {
        // Both views come from the shared find. The bar is checked first, and an absent
        // progressDownload or progressText throws with its name.
        return new LayoutDiyInsProgressBinding(rootView, LayoutDiyInsOperateBinding.find(rootView, R.id.progressDownload),
                LayoutDiyInsOperateBinding.find(rootView, R.id.progressText));
    }
}
