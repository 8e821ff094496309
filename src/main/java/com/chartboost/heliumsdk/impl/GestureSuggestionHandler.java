package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * Suggestions from gestures on the keyboard view. No gesture typing here.
 */
public class GestureSuggestionHandler extends BasePresenter {
}
