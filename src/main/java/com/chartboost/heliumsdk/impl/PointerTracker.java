package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * Follows one pointer over the keyboard: the key it presses, slides to and releases, which is
 * then input through the action listener.
 */
public class PointerTracker {
    private static int pressedCount;
    /** Set when the suggestion strip lays out new suggestions. */
    public static boolean suggestionsLaidOut;
    private final int pointerId;
    private KeyPreviewHandler textHandler;
    private GestureSuggestionHandler suggestionHandler;
    private KeyboardActionHandler actionListener;
    private KeyDetector keyDetector;
    private Key currentKey;
    private float downX;
    /** Whether the pointer swipes the languages, having slid off the space bar. */
    private boolean languageSwipe;

    public PointerTracker(int pointerId) {
        this.pointerId = pointerId;
    }

    /** Whether any pointer holds a key down. */
    public static boolean isAnyKeyPressed() {
        return pressedCount > 0;
    }

    /** Tracker settings from resources; none is needed here. */
    public static void init(Resources res) {
    }

    /** Tracker settings from the keyboard view's attributes; none is needed here. */
    public static void setParameters(TypedArray typedArray) {
    }

    public void setTextHandler(KeyPreviewHandler textHandler) {
        this.textHandler = textHandler;
    }

    public void setSuggestionHandler(GestureSuggestionHandler suggestionHandler) {
        this.suggestionHandler = suggestionHandler;
    }

    public void setActionListener(KeyboardActionHandler actionListener) {
        this.actionListener = actionListener;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
    }

    public int getPointerId() {
        return pointerId;
    }

    public Key getKey() {
        return currentKey;
    }

    public void onDownEvent(float x, float y) {
        downX = x;
        languageSwipe = false;
        press(keyDetector.detectHitKey(x, y));
        textHandler.trackPointer(this, x, y);
    }

    /** Sliding onto another key moves the press there. */
    public void onMoveEvent(float x, float y) {
        if (languageSwipe) {
            LanguageBoard.onSwipe(android.view.MotionEvent.ACTION_MOVE, x, y);
            return;
        }
        if (currentKey != null && currentKey.getCode() == KeyCodes.CODE_SPACE && Math.abs(x - downX) > currentKey.getWidth() / 4f) {
            release(false);
            textHandler.endPointer();
            languageSwipe = true;
            LanguageBoard.open(downX, y);
            return;
        }
        Key key = keyDetector.detectHitKey(x, y);
        if (key != currentKey) {
            release(true);
            press(key);
        }
        textHandler.trackPointer(this, x, y);
    }

    /** The released key is input: its output text, else its code. */
    public void onUpEvent(float x, float y) {
        textHandler.endPointer();
        if (languageSwipe) {
            languageSwipe = false;
            LanguageBoard.onSwipe(android.view.MotionEvent.ACTION_UP, x, y);
            return;
        }
        Key key = currentKey;
        if (key == null) {
            return;
        }
        if (key.getOutputText() != null) {
            actionListener.onTextInput(key.getOutputText());
        } else {
            actionListener.onCodeInput(KeyInputEvent.create(key.getCode(), (int) x, (int) y));
        }
        release(false);
    }

    public void onCancelEvent() {
        textHandler.endPointer();
        if (languageSwipe) {
            languageSwipe = false;
            LanguageBoard.onSwipe(android.view.MotionEvent.ACTION_CANCEL, downX, 0);
        }
        release(false);
    }

    private void press(Key key) {
        currentKey = key;
        if (key == null) {
            return;
        }
        pressedCount++;
        key.setPressed(true);
        actionListener.onPressKey(key.getCode(), key, 0, true);
        textHandler.onKeyPressed(this);
    }

    private void release(boolean withSliding) {
        Key key = currentKey;
        if (key == null) {
            return;
        }
        currentKey = null;
        pressedCount--;
        key.setPressed(false);
        actionListener.onReleaseKey(key.getCode(), withSliding);
        textHandler.onKeyReleased(key);
    }
}
