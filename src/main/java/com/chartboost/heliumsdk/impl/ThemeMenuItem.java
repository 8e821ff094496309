package com.chartboost.heliumsdk.impl;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The theme item: while the remote data under its key has content the user has not opened yet,
 * its icon plays its animation; a tap marks that content seen.
 */
public class ThemeMenuItem extends MenuItemModel {
    public enum ThemeAnimation {
        /** The item pulses, growing and shrinking. */
        HEART_BEAT
    }

    public interface ThemeClickListener {
        void onClick(ThemeMenuItem item);
    }

    private final String remoteKey;
    private final ThemeAnimation animation;
    private final ThemeClickListener listener;

    ThemeMenuItem(String title, int iconRes, String remoteKey, ThemeAnimation animation,
                  ThemeClickListener listener) {
        super(title, iconRes);
        this.remoteKey = remoteKey;
        this.animation = animation;
        this.listener = listener;
    }

    @Override
    void onBind(View view) {
        if (animation == ThemeAnimation.HEART_BEAT && RemoteDataConfig.isNew(remoteKey)) {
            ScaleAnimation beat = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            beat.setDuration(400);
            beat.setRepeatMode(Animation.REVERSE);
            beat.setRepeatCount(Animation.INFINITE);
            view.startAnimation(beat);
        } else {
            view.clearAnimation();
        }
    }

    @Override
    void onClick() {
        RemoteDataConfig.markSeen(remoteKey);
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
