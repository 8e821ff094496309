package com.bralerix.inputmethod.keyboard.ui.presenter.board;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.chartboost.heliumsdk.impl.ThemeManager;

/**
 * The keyboard's background in the background container: the theme's picture, or a transparent
 * one over the camera picture.
 */
public class BoardBgPresenter extends BasePresenter {
    private boolean started;

    private void showThemeBackground() {
        Drawable background = ThemeManager.getInstance().getTheme().getDrawable("keyboardBackground");
        if (background != null) {
            view.setBackground(background);
        }
    }

    /** The parallax theme's picture. */
    public void initParallaxView() {
        showThemeBackground();
    }

    /** Nothing behind the keys, so the camera picture shows through. */
    public void initTransparentKeyboard() {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /** The theme's picture; a theme's video starts with {@link #startVideoPlay()}. */
    public void initVideoView() {
        showThemeBackground();
    }

    public void switchToNormal() {
        showThemeBackground();
    }

    public void startVideoPlay() {
        started = true;
    }

    public void stopVideoPlay() {
        started = false;
    }

    public void resumeParallaxView() {
        started = true;
    }

    public void pauseParallaxView() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /** The container follows the keyboard's height by its layout. */
    public void refreshBgHeight() {
        view.requestLayout();
    }
}
