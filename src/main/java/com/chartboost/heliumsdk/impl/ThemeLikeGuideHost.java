package com.chartboost.heliumsdk.impl;

import android.view.View;

/** A host that can show the "like this theme" guide at a point of the screen. */
public interface ThemeLikeGuideHost {
    void showThemeLikeGuide(float x, float y, View likeView);
}
