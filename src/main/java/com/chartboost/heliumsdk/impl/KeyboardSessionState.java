package com.chartboost.heliumsdk.impl;

import android.content.res.Configuration;

import com.android.inputmethod.latin.LatinIME;

/**
 * State of the keyboard session: when its steps started, the screen orientation, the current
 * language and whether the keyboard shows.
 */
public class KeyboardSessionState {
    private static final KeyboardSessionState INSTANCE = new KeyboardSessionState();
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private long createTime;
    private long inputViewCreateTime;
    private long startInputTime;
    private long startInputViewTime;
    private String language = "";
    private boolean shown;

    public static KeyboardSessionState getInstance() {
        return INSTANCE;
    }

    /** Takes the service's orientation. */
    public void updateOrientation(LatinIME ime) {
        orientation = ime.getResources().getConfiguration().orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setInputViewCreateTime(long elapsed) {
        inputViewCreateTime = elapsed;
    }

    public long getInputViewCreateTime() {
        return inputViewCreateTime;
    }

    public void setStartInputTime(long time) {
        startInputTime = time;
    }

    public long getStartInputTime() {
        return startInputTime;
    }

    /** Time the input view started, counted from the input's start. */
    public void setStartInputViewTime(long time) {
        startInputViewTime = time;
    }

    public long getStartInputViewTime() {
        return startInputViewTime;
    }

    /** Name of the current language. */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
