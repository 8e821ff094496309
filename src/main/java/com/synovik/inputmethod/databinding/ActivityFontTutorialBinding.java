/*
 * Gives typed access to the font tutorial screen's back button, loading bar, animation view and
 * create-now text. inflate builds the view tree and passes its root to bind. bind looks up each
 * view in a fixed order. It either returns a binding that holds all four views or throws, naming
 * the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding of R.layout.activity_font_tutorial: back button, "create now" button, the tutorial
 * animation and its loading bar.
 */
public final class ActivityFontTutorialBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final LottieAnimationView tutorialLottie;

    @NonNull
    public final TextView tvCreateNow;

    private ActivityFontTutorialBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
            @NonNull ProgressBar loadingBar, @NonNull LottieAnimationView tutorialLottie, @NonNull TextView tvCreateNow) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loadingBar = loadingBar;
        this.tutorialLottie = tutorialLottie;
        this.tvCreateNow = tvCreateNow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFontTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root and not parent; bind
        // needs that root because it casts it to FrameLayout. When the caller asks, addView
        // attaches the root afterwards.
        View root = inflater.inflate(R.layout.activity_font_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFontTutorialBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the break leaves the
        // labelled block, id still holds that view's id. For example, if loadingBar is absent the
        // search stops there, tutorialLottie is never looked up, and the message names loadingBar.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = R.id.tutorialLottie;
            LottieAnimationView tutorialLottie = ViewBindings.findChildViewById(rootView, id);
            if (tutorialLottie == null) {
                break missingId;
            }
            id = R.id.tvCreateNow;
            TextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateNow == null) {
                break missingId;
            }
            // This line runs only when all four lookups succeeded. The cast throws
            // ClassCastException if the layout's root is not a FrameLayout.
            return new ActivityFontTutorialBinding((FrameLayout) rootView, ivBack, loadingBar, tutorialLottie, tvCreateNow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
