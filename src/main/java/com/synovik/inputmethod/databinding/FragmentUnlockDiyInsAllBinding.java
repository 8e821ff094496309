/*
 * Binds the DIY profile unlock sheet. inflate builds the layout, and the constructor resolves each
 * plain view, the header include and the five progress includes through the shared find helper.
 * Lookups run in field order, and the first absent id stops construction with a
 * NullPointerException that names it, so a binding exists only when every view is present. Each
 * include is first found by its own id and then bound by its own binding class. That way the inner
 * ids repeated in each progress include, such as its bar and text, resolve inside that include and
 * do not clash.
 */
package com.synovik.inputmethod.databinding;

import static com.synovik.inputmethod.databinding.LayoutDiyInsOperateBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.app.view.AdUnlockButton;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Holds the views of R.layout.fragment_unlock_diy_ins_all, the DIY-profile unlock sheet. */
public final class FragmentUnlockDiyInsAllBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvBio;
    @NonNull
    public final RecyclerView rvHighLight;
    @NonNull
    public final TextView tvHighlightTitle;
    @NonNull
    public final View llUnlockVip;
    @NonNull
    public final AdUnlockButton btnUnlockAd;
    @NonNull
    public final AdUnlockButton btnHighlightUnlockAd;
    @NonNull
    public final TextView btnDownload;
    @NonNull
    public final View btnAvatarUnlockAd;
    @NonNull
    public final View btnBioUnlockAd;
    @NonNull
    public final TextView tvHighlightDownload;
    @NonNull
    public final TextView tvAvatarDownload;
    @NonNull
    public final TextView tvBioDownload;
    @NonNull
    public final View viewActionBg;
    @NonNull
    public final LayoutDiyInsUnlockTopBinding includeTop;
    @NonNull
    public final LayoutDiyInsProgressBinding progressLoading;
    @NonNull
    public final LayoutDiyInsProgressBinding avatarProgressLoading;
    @NonNull
    public final LayoutDiyInsProgressBinding bioProgressLoading;
    @NonNull
    public final LayoutDiyInsProgressBinding highlightProgressLoading;
    @NonNull
    public final LayoutDiyInsProgressBinding progressBarDownload;

    /**
     * find is generic, so each field's declared type chooses T. A view of another class under that
     * id fails with ClassCastException at its assignment.
     */
    private FragmentUnlockDiyInsAllBinding(@NonNull View root) {
        rootView = root;
        ivAvatar = find(root, R.id.ivAvatar);
        tvBio = find(root, R.id.tvBio);
        rvHighLight = find(root, R.id.rvHighLight);
        tvHighlightTitle = find(root, R.id.tvHighlightTitle);
        llUnlockVip = find(root, R.id.llUnlockVip);
        btnUnlockAd = find(root, R.id.btnUnlockAd);
        btnHighlightUnlockAd = find(root, R.id.btnHighlightUnlockAd);
        btnDownload = find(root, R.id.btnDownload);
        btnAvatarUnlockAd = find(root, R.id.btnAvatarUnlockAd);
        btnBioUnlockAd = find(root, R.id.btnBioUnlockAd);
        tvHighlightDownload = find(root, R.id.tvHighlightDownload);
        tvAvatarDownload = find(root, R.id.tvAvatarDownload);
        tvBioDownload = find(root, R.id.tvBioDownload);
        viewActionBg = find(root, R.id.viewActionBg);
        // The include's root is found by the include id, and then the header binding searches only
        // beneath it for its tip text.
        includeTop = LayoutDiyInsUnlockTopBinding.bind(find(root, R.id.includeTop));
        progressLoading = LayoutDiyInsProgressBinding.bind(find(root, R.id.progressLoading));
        avatarProgressLoading = LayoutDiyInsProgressBinding.bind(find(root, R.id.avatarProgressLoading));
        bioProgressLoading = LayoutDiyInsProgressBinding.bind(find(root, R.id.bioProgressLoading));
        highlightProgressLoading = LayoutDiyInsProgressBinding.bind(find(root, R.id.highlightProgressLoading));
        progressBarDownload = LayoutDiyInsProgressBinding.bind(find(root, R.id.progressBarDownload));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnlockDiyInsAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unlock_diy_ins_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built straight from the constructor. attachToRoot false keeps root as the
        // layout's own view rather than parent.
        return new FragmentUnlockDiyInsAllBinding(root);
    }
}
