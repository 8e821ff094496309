package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * The keyboard view's action listener: hands what the keys type to the input engine.
 */
public class KeyboardActionHandler extends BasePresenter implements KeyboardActionListener {
    @Override
    public void c(int code, Key key, int repeatCount, boolean isSinglePointer) {
        KeyPressFeedback.h().r(code, view);
    }

    @Override
    public void S(KeyInputEvent event) {
        InputEngine.getInstance().onCodeInput(event.code);
    }

    @Override
    public void y(String text) {
        InputEngine.getInstance().onTextInput(text);
    }
}
