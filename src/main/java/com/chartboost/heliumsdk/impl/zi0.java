package com.chartboost.heliumsdk.impl;

/**
 * A theme whose key icons come in a brightness type; type 2 keys take their alpha from the
 * theme.
 */
public class zi0 extends o03 {
    private final int brightType;

    public zi0(int brightType) {
        this.brightType = brightType;
    }

    public int F0() {
        return brightType;
    }
}
