package com.chartboost.heliumsdk.impl;

/**
 * A theme whose key icons come in a brightness type; type 2 keys take their alpha from the
 * theme.
 */
public class IconBrightnessTheme extends KeyboardTheme {
    private final int brightType;

    public IconBrightnessTheme(int brightType) {
        this.brightType = brightType;
    }

    public int getIconBrightType() {
        return brightType;
    }
}
