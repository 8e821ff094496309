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

    public static KeyboardSessionState c() {
        return INSTANCE;
    }

    /** Takes the service's orientation. */
    public void f(LatinIME ime) {
        orientation = ime.getResources().getConfiguration().orientation;
    }

    public int b() {
        return orientation;
    }

    public void i(int orientation) {
        this.orientation = orientation;
    }

    public void k(long time) {
        createTime = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void h(long elapsed) {
        inputViewCreateTime = elapsed;
    }

    public long a() {
        return inputViewCreateTime;
    }

    public void l(long time) {
        startInputTime = time;
    }

    public long d() {
        return startInputTime;
    }

    /** Time the input view started, counted from the input's start. */
    public void j(long time) {
        startInputViewTime = time;
    }

    public long getStartInputViewTime() {
        return startInputViewTime;
    }

    /** Name of the current language. */
    public String e() {
        return language;
    }

    public void m(String language) {
        this.language = language;
    }

    public boolean isShown() {
        return shown;
    }

    public void n(boolean shown) {
        this.shown = shown;
    }
}
