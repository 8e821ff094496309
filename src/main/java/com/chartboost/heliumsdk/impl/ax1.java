package com.chartboost.heliumsdk.impl;

import android.content.Intent;
import android.os.Bundle;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

/**
 * The sticker type's presenter: shows the sticker panel in the type's content.
 */
public class ax1 extends BasePresenter implements FunContainerView.ViewVisibilityListener {

    public void j0(Intent intent) {
    }

    @Override
    public void onViewShown(Bundle data) {
    }

    @Override
    public void onViewHidden() {
    }
}
