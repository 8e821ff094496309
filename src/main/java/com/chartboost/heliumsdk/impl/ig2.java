package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * The keyboard view's action listener: hands what the keys type to the input engine.
 */
public class ig2 extends BasePresenter implements gy2 {
    @Override
    public void c(int code, ux2 key, int repeatCount, boolean isSinglePointer) {
        ig.h().r(code, view);
    }

    @Override
    public void S(xg2 event) {
        eh2.n().onCodeInput(event.code);
    }

    @Override
    public void y(String text) {
        eh2.n().onTextInput(text);
    }
}
