package com.chartboost.heliumsdk.impl;

/**
 * The guide bubble shown over the suggestion strip.
 */
public class rz2 {
    private static final rz2 INSTANCE = new rz2();
    private boolean showing;

    public static rz2 e() {
        return INSTANCE;
    }

    /** Whether the guide shows. */
    public boolean i() {
        return showing;
    }

    /** Hides the guide. */
    public void b() {
        showing = false;
    }
}
