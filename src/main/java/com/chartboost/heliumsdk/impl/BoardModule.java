package com.chartboost.heliumsdk.impl;

/**
 * A board: a module of the board layer.
 */
public abstract class BoardModule extends KeyboardModule {
    /** The same field's input restarted. */
    public void onRestartInput() {
        refresh();
    }

    /** The screen orientation changed. */
    public void onOrientationChanged() {
        refresh();
    }
}
