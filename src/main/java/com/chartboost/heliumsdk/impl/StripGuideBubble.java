package com.chartboost.heliumsdk.impl;

/**
 * The guide bubble shown over the suggestion strip.
 */
public class StripGuideBubble {
    private static final StripGuideBubble INSTANCE = new StripGuideBubble();
    private boolean showing;
    private boolean touched;

    public static StripGuideBubble e() {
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

    /** The strip under the guide was touched. */
    public void q() {
        touched = true;
    }

    /** Whether a touch came since the guide showed, so it may close. */
    public boolean l() {
        return touched;
    }

    /** Whether the touch that closed the guide is used up by closing it. */
    public boolean d() {
        return true;
    }
}
