/*
 * Gives typed access to the activity_diy_ins layout's twenty named child views plus its
 * ConstraintLayout root. inflate always builds the tree first and then defers to bind. bind
 * resolves each id in a fixed order and returns an instance only when all twenty are found. Unlike
 * a binding with an include, every field here is a plain view taken straight from the tree, so the
 * fields depend on nothing but the tree given to bind. The instance never changes after
 * construction, and getRoot simply returns the stored root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.ad.AdContainerView;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDiyInsBinding implements ViewBinding {
    /**
     * Private and final, and reached only through getRoot. It is the same object bind received,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Its declared type is AdContainerView. Because findChildViewById is generic, the assignment
     * in bind casts to this class, and a view of another type with this id throws
     * ClassCastException there.
     */
    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final FrameLayout flHighlight;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Group groupDiyWall;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDiyWall;

    @NonNull
    public final CircleImageView ivFakeLogo;

    /**
     * A ConstraintLayout child separate from the root. Both have the same type, so only the id
     * tells them apart.
     */
    @NonNull
    public final ConstraintLayout layoutDownload;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final ProgressBar progressIcon;

    @NonNull
    public final AppCompatTextView progressText;

    /**
     * Typed as HorizontalRecyclerView rather than RecyclerView, so the view declared in the XML
     * under this id must be that class or a subclass for the cast in bind to hold.
     */
    @NonNull
    public final HorizontalRecyclerView rvHighLight;

    @NonNull
    public final Space spaceHeader;

    @NonNull
    public final Space spaceTab;

    @NonNull
    public final AppCompatTextView tvCreate;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvSaveAgain;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View vLeft;

    @NonNull
    public final View vRight;

    /**
     * Parameters arrive in the order bind passes them. Several share a type: five
     * AppCompatTextView, and two each of FrameLayout, ProgressBar, Space, AppCompatImageView and
     * View. Swapping two of the same type in the call still compiles but wires the wrong views to
     * those fields.
     */
    private ActivityDiyInsBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer,
            @NonNull FrameLayout flHighlight, @NonNull FrameLayout fragmentContainer,
            @NonNull Group groupDiyWall, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDiyWall, @NonNull CircleImageView ivFakeLogo,
            @NonNull ConstraintLayout layoutDownload, @NonNull ProgressBar progressDownload,
            @NonNull ProgressBar progressIcon, @NonNull AppCompatTextView progressText,
            @NonNull HorizontalRecyclerView rvHighLight, @NonNull Space spaceHeader, @NonNull Space spaceTab,
            @NonNull AppCompatTextView tvCreate, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvSaveAgain, @NonNull AppCompatTextView tvTitle, @NonNull View vLeft,
            @NonNull View vRight) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flHighlight = flHighlight;
        this.fragmentContainer = fragmentContainer;
        this.groupDiyWall = groupDiyWall;
        this.ivBack = ivBack;
        this.ivDiyWall = ivDiyWall;
        this.ivFakeLogo = ivFakeLogo;
        this.layoutDownload = layoutDownload;
        this.progressDownload = progressDownload;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.rvHighLight = rvHighLight;
        this.spaceHeader = spaceHeader;
        this.spaceTab = spaceTab;
        this.tvCreate = tvCreate;
        this.tvDesc = tvDesc;
        this.tvSaveAgain = tvSaveAgain;
        this.tvTitle = tvTitle;
        this.vLeft = vLeft;
        this.vRight = vRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiyInsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the caller must add getRoot to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiyInsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. This keeps the returned view the layout's own root,
        // which is what bind and getRoot expect, while the parent still supplies matching layout
        // params.
        View root = inflater.inflate(R.layout.activity_diy_ins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Reached whether or not the view was attached, so bind sees the same root in both cases.
        return bind(root);
    }

    @NonNull
    public static ActivityDiyInsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // id is written before each lookup and read only after a break. A failure therefore
        // reports the first missing id in this order: adContainer first, vRight last.
        missingId: {
            id = R.id.adContainer;
            // The generic return is cast to the local variable's declared type. A null from a
            // missing id skips that cast and is caught by the check that follows.
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.flHighlight;
            FrameLayout flHighlight = ViewBindings.findChildViewById(rootView, id);
            if (flHighlight == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.groupDiyWall;
            Group groupDiyWall = ViewBindings.findChildViewById(rootView, id);
            if (groupDiyWall == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivDiyWall;
            AppCompatImageView ivDiyWall = ViewBindings.findChildViewById(rootView, id);
            if (ivDiyWall == null) {
                break missingId;
            }

            id = R.id.ivFakeLogo;
            CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivFakeLogo == null) {
                break missingId;
            }

            id = R.id.layoutDownload;
            // Found as a descendant of rootView and not as the root itself, so this lookup needs a
            // distinct ConstraintLayout inside the tree with this id.
            ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownload == null) {
                break missingId;
            }

            id = R.id.progressDownload;
            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressDownload == null) {
                break missingId;
            }

            id = R.id.progressIcon;
            ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressIcon == null) {
                break missingId;
            }

            id = R.id.progressText;
            AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.rvHighLight;
            HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
            if (rvHighLight == null) {
                break missingId;
            }

            id = R.id.spaceHeader;
            Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (spaceHeader == null) {
                break missingId;
            }

            id = R.id.spaceTab;
            Space spaceTab = ViewBindings.findChildViewById(rootView, id);
            if (spaceTab == null) {
                break missingId;
            }

            id = R.id.tvCreate;
            AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvSaveAgain;
            AppCompatTextView tvSaveAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveAgain == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vLeft;
            View vLeft = ViewBindings.findChildViewById(rootView, id);
            if (vLeft == null) {
                break missingId;
            }

            id = R.id.vRight;
            View vRight = ViewBindings.findChildViewById(rootView, id);
            if (vRight == null) {
                break missingId;
            }

            // Runs only once all twenty lookups have returned non-null. The root is cast to
            // ConstraintLayout here, so a layout whose top element is another type fails at this
            // step.
            return new ActivityDiyInsBinding((ConstraintLayout) rootView, adContainer, flHighlight,
                    fragmentContainer, groupDiyWall, ivBack, ivDiyWall, ivFakeLogo, layoutDownload,
                    progressDownload, progressIcon, progressText, rvHighLight, spaceHeader, spaceTab, tvCreate,
                    tvDesc, tvSaveAgain, tvTitle, vLeft, vRight);
        }
        // Resolves the failing numeric id to its resource name, such as one ending in
        // layoutDownload, so the message identifies the view by its XML id instead of a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with that name appended. Callers never receive an
        // instance with a missing field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
