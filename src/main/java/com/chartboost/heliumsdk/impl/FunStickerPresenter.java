package com.chartboost.heliumsdk.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

/**
 * The sticker type's presenter: shows the sticker panel over the type's content, made on the
 * first showing and started again with the intent of each later one.
 */
public class FunStickerPresenter extends BasePresenter implements FunContainerView.ViewVisibilityListener {
    private Sticker2ContainerLayout stickers;

    /** Shows the sticker panel; before the presenter has its view (not yet added) it waits. */
    public void show(Intent intent) {
        if (view == null) {
            return;
        }
        if (stickers == null) {
            stickers = new Sticker2ContainerLayout(view.getContext(), intent);
            ((ViewGroup) view).addView(stickers, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            stickers.onCreate();
        } else {
            stickers.setData(intent);
        }
        stickers.onStart();
        stickers.show();
    }

    @Override
    public void onViewShown(Bundle data) {
    }

    @Override
    public void onViewHidden() {
        if (stickers != null) {
            stickers.onStop();
        }
    }

    @Override
    public void unbind() {
        if (stickers != null) {
            stickers.onDestroy();
            stickers = null;
        }
    }
}
