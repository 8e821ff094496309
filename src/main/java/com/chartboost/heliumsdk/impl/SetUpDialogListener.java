package com.chartboost.heliumsdk.impl;

/** The host of the bottom setup dialog, told each time the dialog shows. */
public interface SetUpDialogListener {
    void onSetUpDialogShow();
}
