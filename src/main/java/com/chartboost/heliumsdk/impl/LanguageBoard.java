package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;
import com.bralerix.subtype.SubtypeManager;

/**
 * The language board, opened by a swipe on the space bar: the carousel of the enabled languages,
 * made afresh each time it opens, which the rest of the swipe scrolls; with a single language, the
 * prompt to add more.
 */
public class LanguageBoard extends BoardModule {
    private FrameLayout frame;
    private LanguageView languageView;

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                KeyboardUiUtils.getBoardHeight(KeyboardUiUtils.getStripHeight())));
        return frame;
    }

    @Override
    protected void onShow(android.content.Intent extras) {
        frame.removeAllViews();
        languageView = null;
        if (SubtypeManager.getInstance().getEnabledSubtypes().size() > 1) {
            languageView = new LanguageView(frame.getContext(), null);
            frame.addView(languageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            frame.addView(new AddMoreLanguageGuideView(frame.getContext(), null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Opens the board for a swipe that started at x. */
    static void open(float x, float y) {
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_LANGUAGE);
        onSwipe(MotionEvent.ACTION_DOWN, x, y);
    }

    /** Hands a touch of the swipe to the carousel. */
    static void onSwipe(int action, float x, float y) {
        LanguageBoard board = (LanguageBoard) KeyboardUiUtils.getModule(MenuPanel.BOARD_LANGUAGE);
        if (board == null || board.languageView == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        board.languageView.onTouchEvent(event);
        event.recycle();
    }
}
