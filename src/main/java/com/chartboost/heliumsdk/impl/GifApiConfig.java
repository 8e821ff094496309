package com.chartboost.heliumsdk.impl;

/**
 * Which GIF service the keyboard's GIF panel takes its GIFs from.
 */
public final class GifApiConfig {
    public enum Source {
        TENOR
    }

    private static final GifApiConfig INSTANCE = new GifApiConfig();

    private final Source source = Source.TENOR;

    private GifApiConfig() {
    }

    public static GifApiConfig getInstance() {
        return INSTANCE;
    }

    public Source getSource() {
        return source;
    }
}
