package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The running keyboard's views and panels, reached from anywhere.
 */
public final class KeyboardUiUtils {
    private KeyboardUiUtils() {
    }

    private static xy5 manager() {
        LatinIME ime = LatinIME.getInstance();
        return ime == null ? null : ime.getInputViewManager();
    }

    private static InputRootView root() {
        xy5 manager = manager();
        return manager == null ? null : manager.p();
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** Height of the keys. */
    public static int getKeyboardHeight() {
        return context().getResources().getDimensionPixelSize(R.dimen.keyboard_height);
    }

    /** Width of the keyboard: the screen's. */
    public static int getKeyboardWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    /** The module of a panel (made on first use), or null. */
    public static km getModule(MenuPanel panel) {
        xy5 manager = manager();
        sm3 layer = manager == null ? null : manager.r(panel.layer);
        return layer == null ? null : layer.getModule(panel);
    }

    /** The shown board, or null. */
    public static m03 getCurrentBoard() {
        xy5 manager = manager();
        sm3 layer = manager == null ? null : manager.r(km.b.BOARD);
        return layer == null ? null : (m03) layer.g();
    }

    public static KeyboardView getKeyboardView() {
        yq board = (yq) getModule(MenuPanel.BOARD_INPUT);
        return board == null ? null : board.getKeyboardView();
    }

    /** The input board's frame. */
    public static RelativeLayout getMainKeyboardFrame() {
        km board = getModule(MenuPanel.BOARD_INPUT);
        return board == null ? null : (RelativeLayout) board.getView();
    }

    /** The container of the boards. */
    public static RelativeLayout getBodyContainer() {
        InputRootView root = root();
        return root == null ? null : root.getKeyboardContainer();
    }

    /** The container under the boards: the floating keyboard's touch bar. */
    public static RelativeLayout getBottomContainer() {
        InputRootView root = root();
        return root == null ? null : root.getFloatModeTouchBarContainer();
    }

    public static int getBottomContainerHeight() {
        return shownHeight(getBottomContainer());
    }

    /** Height of the extra panel shown over the boards, 0 when none is. */
    public static int getExtraContainerHeight() {
        InputRootView root = root();
        return root == null ? 0 : shownHeight(root.getExtraContainer());
    }

    private static int shownHeight(View view) {
        return view != null && view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
    }

    /** Bounds of the one-handed keyboard's handle; empty, as the keyboard here is full width. */
    public static Rect getOneHandHandleBounds() {
        return new Rect();
    }

    public static boolean isSecondaryShown() {
        xy5 manager = manager();
        sm3 layer = manager == null ? null : manager.r(km.b.SECONDARY);
        return layer != null && layer.isShowing();
    }

    /** Whether the keyboard is on screen with its input board. */
    public static boolean isKeyboardShown() {
        InputRootView root = root();
        return root != null && root.isShown() && getCurrentBoard() instanceof yq;
    }

    /** Whether the current language is the given one. */
    public static boolean isCurrentLanguage(String language) {
        wh5 subtype = SubtypeManager.getInstance().getCurrentSubtype();
        return subtype != null && c73.i(subtype.k()).getLanguage().equals(language);
    }

    public static void showPanel(MenuPanel panel) {
        showPanel(panel, null);
    }

    public static void showPanel(MenuPanel panel, Intent extras) {
        xy5 manager = manager();
        if (manager != null) {
            manager.show(panel, extras);
        }
    }

    /** Closes the panel if it is shown. */
    public static void hidePanel(MenuPanel panel) {
        xy5 manager = manager();
        sm3 layer = manager == null ? null : manager.r(panel.layer);
        if (layer != null) {
            layer.hide(panel);
        }
    }

    /** Inputs a key code as if its key were typed. */
    public static void sendKeyCode(int code) {
        KeyboardView view = getKeyboardView();
        if (view != null && view.getActionListener() != null) {
            view.getActionListener().S(xg2.a(code, -1, -1));
        }
    }
}
