/*
 * Gives typed access to the views of the activity_diy_ins_bios layout, including an included
 * operate layout that gets its own nested binding. inflate creates the tree and hands the root to
 * bind. bind looks up fourteen children in a fixed order, binds the include as soon as its view is
 * found, and constructs this object only if nothing is missing. Each field is set once in the
 * private constructor and never changes, and getRoot exposes the root that was bound.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDiyInsBiosBinding implements ViewBinding {
    /**
     * Private so the only way to reach the root is getRoot, which returns this exact
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group ContentGroup;

    @NonNull
    public final FrameLayout flPreviewContent;

    /**
     * A nested binding, not a view. Its fields come from LayoutDiyInsOperateBinding.bind, run on
     * the include's root inside bind below.
     */
    @NonNull
    public final LayoutDiyInsOperateBinding includeOperate;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final CircleImageView ivFakeLogo;

    @NonNull
    public final StatusPageView pageStatus;

    @NonNull
    public final RecyclerView rvBio;

    /**
     * A NestedScrollView child, separate from rvBio, which is a RecyclerView. Each has its own id
     * and lookup, so both must exist in the layout.
     */
    @NonNull
    public final NestedScrollView scrollViewDesc;

    @NonNull
    public final Space spaceHeader;

    @NonNull
    public final FakeStatusBarView statusBarView;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewContentBg;

    @NonNull
    public final View viewHeaderBg;

    /**
     * Private, so every instance passes through bind's null checks before any field is assigned.
     */
    private ActivityDiyInsBiosBinding(@NonNull ConstraintLayout rootView, @NonNull Group ContentGroup,
            @NonNull FrameLayout flPreviewContent, @NonNull LayoutDiyInsOperateBinding includeOperate,
            @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo,
            @NonNull StatusPageView pageStatus, @NonNull RecyclerView rvBio,
            @NonNull NestedScrollView scrollViewDesc, @NonNull Space spaceHeader,
            @NonNull FakeStatusBarView statusBarView, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewContentBg, @NonNull View viewHeaderBg) {
        this.rootView = rootView;
        this.ContentGroup = ContentGroup;
        this.flPreviewContent = flPreviewContent;
        this.includeOperate = includeOperate;
        this.ivBack = ivBack;
        this.ivFakeLogo = ivFakeLogo;
        this.pageStatus = pageStatus;
        this.rvBio = rvBio;
        this.scrollViewDesc = scrollViewDesc;
        this.spaceHeader = spaceHeader;
        this.statusBarView = statusBarView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.viewContentBg = viewContentBg;
        this.viewHeaderBg = viewHeaderBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiyInsBiosBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and attachToParent false. The
        // result is detached until the caller places getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiyInsBiosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps inflate from returning the parent. The returned view is the
        // layout root, the only view bind can cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_diy_ins_bios, parent, false);
        if (attachToParent) {
            // Attachment is done by hand after inflation, so the view is added as the parent's
            // last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiyInsBiosBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The block acts as a single failure exit: any break jumps to the error lines after it,
        // with id left at the lookup that failed.
        missingId: {
            id = R.id.ContentGroup;
            Group ContentGroup = ViewBindings.findChildViewById(rootView, id);
            if (ContentGroup == null) {
                break missingId;
            }

            id = R.id.flPreviewContent;
            FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
            if (flPreviewContent == null) {
                break missingId;
            }

            id = R.id.includeOperate;
            View includeOperate = ViewBindings.findChildViewById(rootView, id);
            if (includeOperate == null) {
                break missingId;
            }
            // Runs before the later lookups, so a problem inside the included layout is raised by
            // LayoutDiyInsOperateBinding.bind before ivBack through viewHeaderBg are checked.
            LayoutDiyInsOperateBinding binding_includeOperate = LayoutDiyInsOperateBinding.bind(includeOperate);

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivFakeLogo;
            CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivFakeLogo == null) {
                break missingId;
            }

            id = R.id.pageStatus;
            StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
            if (pageStatus == null) {
                break missingId;
            }

            id = R.id.rvBio;
            RecyclerView rvBio = ViewBindings.findChildViewById(rootView, id);
            if (rvBio == null) {
                break missingId;
            }

            id = R.id.scrollViewDesc;
            // If the view under this id is not a NestedScrollView, the generic cast on assignment
            // throws ClassCastException instead of taking the missing-view path.
            NestedScrollView scrollViewDesc = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewDesc == null) {
                break missingId;
            }

            id = R.id.spaceHeader;
            Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (spaceHeader == null) {
                break missingId;
            }

            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewContentBg;
            View viewContentBg = ViewBindings.findChildViewById(rootView, id);
            if (viewContentBg == null) {
                break missingId;
            }

            id = R.id.viewHeaderBg;
            View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (viewHeaderBg == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups and the nested bind have completed. The cast
            // then requires the layout's top element to be a ConstraintLayout.
            return new ActivityDiyInsBiosBinding((ConstraintLayout) rootView, ContentGroup, flPreviewContent,
                    binding_includeOperate, ivBack, ivFakeLogo, pageStatus, rvBio, scrollViewDesc, spaceHeader,
                    statusBarView, tvDesc, tvTitle, viewContentBg, viewHeaderBg);
        }
        // Uses the id from the last assignment before the break. For example, if tvDesc is the
        // first view missing, the lookups through statusBarView have passed and tvDesc's name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with that resource name, so a changed or deleted id in
        // the XML shows up here at bind time rather than later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
