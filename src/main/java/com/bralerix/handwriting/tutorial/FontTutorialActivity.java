/*
 * Tutorial screen, locked to portrait, that plays an animation. The loading bar is hidden as soon
 * as the animation starts, ends or is cancelled. The back and create buttons both close the screen
 * and report different events with the shared track. initViews fills that track from the launching
 * intent before it reports the page show.
 */
package com.bralerix.handwriting.tutorial;

import android.animation.Animator;
import android.content.Intent;
import android.widget.ProgressBar;

import base.BindingActivity;

import com.chartboost.heliumsdk.impl.DiyFontTracker;
import com.chartboost.heliumsdk.impl.DiyInsExtKt;
import com.chartboost.heliumsdk.impl.DiyScreenOrientation;
import com.chartboost.heliumsdk.impl.StatusBarStyle;
import com.chartboost.heliumsdk.impl.TrackSpecs;
import com.bralerix.app.track.TrackSpec;
import com.synovik.inputmethod.databinding.ActivityFontTutorialBinding;

public final class FontTutorialActivity extends BindingActivity<ActivityFontTutorialBinding> {
    /**
     * One TrackSpec reused by all three tracker calls; its fields come from the intent in
     * initViews.
     */
    private final TrackSpec track = new TrackSpec();

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            hideLoadingView();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            hideLoadingView();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            hideLoadingView();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public boolean getHasDefaultStatusBar() {
        return false;
    }

    @Override
    protected ActivityFontTutorialBinding getViewBinding() {
        return ActivityFontTutorialBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        DiyScreenOrientation.INSTANCE.lockPortrait(this);

        getBinding().ivBack.setOnClickListener(view -> {
            // finish() only schedules closing, so the tracking call after it still runs.
            finish();
            DiyFontTracker.INSTANCE.trackConfirmBackClick(track);
        });
        getBinding().tvCreateNow.setOnClickListener(view -> {
            finish();
            DiyFontTracker.INSTANCE.trackCreateClick(track);
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarStyle.setTransparent(this);
        Intent intent = getIntent();
        // A null intent passes null to copyFrom.
        TrackSpec fromIntent = intent != null ? TrackSpecs.fromIntent(intent) : null;
        // Kept before trackConfirmPageShow(track), which receives the same track object.
        TrackSpecs.copyFrom(track, fromIntent);

        getBinding().tutorialLottie.addAnimatorListener(animatorListener);
        DiyFontTracker.INSTANCE.trackConfirmPageShow(track);
    }

    private void hideLoadingView() {
        ProgressBar progressBar = getBinding().loadingBar;
        DiyInsExtKt.gone(progressBar);
    }
}
