package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * The keyboard view's action listener: hands what the keys type to the input engine.
 */
public class KeyboardActionHandler extends BasePresenter implements KeyboardActionListener {
    @Override
    public void onPressKey(int code, Key key, int repeatCount, boolean isSinglePointer) {
        KeyPressFeedback.getInstance().playKeyFeedback(code, view);
    }

    @Override
    public void onCodeInput(KeyInputEvent event) {
        InputEngine.getInstance().onCodeInput(event.code);
    }

    @Override
    public void onTextInput(String text) {
        InputEngine.getInstance().onTextInput(text);
    }
}
