package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * Popups of the keyboard view. The keys here have no popup keys.
 */
public class KeyPopupHandler extends BasePresenter {
}
