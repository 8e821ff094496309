package com.chartboost.heliumsdk.impl;

/**
 * The guide bubble shown over the suggestion strip.
 */
public class StripGuideBubble {
    private static final StripGuideBubble INSTANCE = new StripGuideBubble();
    private boolean showing;
    private boolean touched;

    public static StripGuideBubble getInstance() {
        return INSTANCE;
    }

    /** Whether the guide shows. */
    public boolean isShowing() {
        return showing;
    }

    /** Hides the guide. */
    public void hide() {
        showing = false;
    }

    /** The strip under the guide was touched. */
    public void onStripTouched() {
        touched = true;
    }

    /** Whether a touch came since the guide showed, so it may close. */
    public boolean wasTouched() {
        return touched;
    }

    /** Whether the touch that closed the guide is used up by closing it. */
    public boolean closeConsumesTouch() {
        return true;
    }
}
