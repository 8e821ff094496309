package com.chartboost.heliumsdk.impl;

/**
 * A suggestion listener that ignores what it does not override.
 */
public abstract class bh2 implements sa2 {
    @Override
    public void C(ei5 suggestions, boolean byUser) {
    }

    @Override
    public void o(String word) {
    }
}
