package com.chartboost.heliumsdk.impl;

/** Called when a guide bubble is dismissed. */
public interface OnBubbleDismissListener {
    void onDismiss();
}
