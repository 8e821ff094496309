/*
 * Installs a touch listener on the presenter's view that hands each MotionEvent to the
 * PointerTracker the keyboard view returns for the pointer's id. A move goes to the tracker of
 * every pointer, because one ACTION_MOVE carries the positions of all of them. Down, up and cancel
 * go only to the pointer named by the action index.
 */
package com.chartboost.heliumsdk.impl;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Routes the keyboard view's touches, each pointer to its tracker.
 */
public class KeyboardTouchHandler extends BasePresenter {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public BasePresenter init(AttributeSet attrs) {
        // The cast assumes the view this presenter wraps is a KeyboardView. The listener's return
        // value tells the view whether the touch was consumed.
        view.setOnTouchListener((v, event) -> onTouch((KeyboardView) v, event));
        return this;
    }

    private boolean onTouch(KeyboardView keyboardView, MotionEvent event) {
        int action = event.getActionMasked();
        // ACTION_MOVE has no single acting pointer, so each pointer with a tracker gets its own
        // coordinates. Pointers without one are skipped, and the event is still consumed.
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                PointerTracker tracker = keyboardView.obtainPointerTracker(event.getPointerId(i));
                if (tracker != null) {
                    tracker.onMoveEvent(event.getX(i), event.getY(i));
                }
            }
            return true;
        }
        // The action index picks the pointer that went down or up. For example, a second finger
        // lifting gives ACTION_POINTER_UP with index 1.
        int index = event.getActionIndex();
        PointerTracker tracker = keyboardView.obtainPointerTracker(event.getPointerId(index));
        // With no tracker for that pointer, the event is left unconsumed.
        if (tracker == null) {
            return false;
        }
        float x = event.getX(index);
        float y = event.getY(index);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                tracker.onDownEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                tracker.onUpEvent(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                tracker.onCancelEvent();
                break;
            // Other masked actions are consumed without reaching a tracker.
            default:
                break;
        }
        return true;
    }
}
