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

    private static InputViewManager manager() {
        LatinIME ime = LatinIME.getInstance();
        return ime == null ? null : ime.getInputViewManager();
    }

    private static InputRootView root() {
        InputViewManager manager = manager();
        return manager == null ? null : manager.getInputView();
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** Height of the keyboard: its strip and keys. */
    public static int getKeyboardHeight() {
        return SettingService.getKeyboardHeight(context());
    }

    /** Width of the keyboard. */
    public static int getKeyboardWidth() {
        return SettingService.getKeyboardWidth(context().getResources(), context());
    }

    /** The module of a panel (made on first use), or null. */
    public static KeyboardModule getModule(MenuPanel panel) {
        InputViewManager manager = manager();
        ModuleLayer layer = manager == null ? null : manager.getLayer(panel.layer);
        return layer == null ? null : layer.getModule(panel);
    }

    /** The shown board, or null. */
    public static BoardModule getCurrentBoard() {
        InputViewManager manager = manager();
        ModuleLayer layer = manager == null ? null : manager.getLayer(KeyboardModule.Layer.BOARD);
        return layer == null ? null : (BoardModule) layer.getCurrentModule();
    }

    public static KeyboardView getKeyboardView() {
        InputBoard board = (InputBoard) getModule(MenuPanel.BOARD_INPUT);
        return board == null ? null : board.getKeyboardView();
    }

    /** The input board's frame. */
    public static RelativeLayout getMainKeyboardFrame() {
        KeyboardModule board = getModule(MenuPanel.BOARD_INPUT);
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
        InputViewManager manager = manager();
        ModuleLayer layer = manager == null ? null : manager.getLayer(KeyboardModule.Layer.SECONDARY);
        return layer != null && layer.isShowing();
    }

    /** Whether the keyboard is on screen with its input board. */
    public static boolean isKeyboardShown() {
        InputRootView root = root();
        return root != null && root.isShown() && getCurrentBoard() instanceof InputBoard;
    }

    /** Whether the current language is the given one. */
    public static boolean isCurrentLanguage(String language) {
        Subtype subtype = SubtypeManager.getInstance().getCurrentSubtype();
        return subtype != null && LocaleUtils.constructLocale(subtype.getLocale()).getLanguage().equals(language);
    }

    public static void showPanel(MenuPanel panel) {
        showPanel(panel, null);
    }

    public static void showPanel(MenuPanel panel, Intent extras) {
        InputViewManager manager = manager();
        if (manager != null) {
            manager.show(panel, extras);
        }
    }

    /** Closes the panel if it is shown. */
    public static void hidePanel(MenuPanel panel) {
        InputViewManager manager = manager();
        ModuleLayer layer = manager == null ? null : manager.getLayer(panel.layer);
        if (layer != null) {
            layer.hide(panel);
        }
    }

    /** Inputs a key code as if its key were typed. */
    public static void sendKeyCode(int code) {
        KeyboardView view = getKeyboardView();
        if (view != null && view.getActionListener() != null) {
            view.getActionListener().onCodeInput(KeyInputEvent.create(code, -1, -1));
        }
    }

    /** Height of the function strip over the keys. */
    public static int getStripHeight() {
        return context().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
    }

    /** Height of the input board with a strip of the given height over its keys. */
    public static int getBoardHeight(int stripHeight) {
        return getKeyboardHeight() - getStripHeight() + stripHeight;
    }

    /** The keyboard shown, or null. */
    public static Keyboard getCurrentKeyboard() {
        KeyboardView view = getKeyboardView();
        return view == null ? null : view.getKeyboard();
    }

    /** The current language. */
    public static java.util.Locale getCurrentLocale() {
        return KeyboardLanguage.getInstance().getLocale();
    }

    /** Whether the panel is shown. */
    public static boolean isPanelShown(MenuPanel panel) {
        InputViewManager manager = manager();
        ModuleLayer layer = manager == null ? null : manager.getLayer(panel.layer);
        return layer != null && layer.getCurrentPanel() == panel;
    }

    private static int inputClass() {
        LatinIME ime = LatinIME.getInstance();
        android.view.inputmethod.EditorInfo info = ime == null ? null : ime.getCurrentInputEditorInfo();
        return info == null ? 0 : info.inputType;
    }

    /** Whether the field takes numbers (a number or phone field). */
    public static boolean isNumberField() {
        int cls = inputClass() & android.text.InputType.TYPE_MASK_CLASS;
        return cls == android.text.InputType.TYPE_CLASS_NUMBER || cls == android.text.InputType.TYPE_CLASS_PHONE;
    }

    /** Whether the field takes an email address. */
    public static boolean isEmailField() {
        int variation = inputClass() & (android.text.InputType.TYPE_MASK_CLASS | android.text.InputType.TYPE_MASK_VARIATION);
        return variation == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                || variation == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }

    /** Switches to a subtype: its language, dictionaries and keys. */
    public static void applySubtype(Subtype subtype) {
        KeyboardLanguage.getInstance().update();
        java.util.Locale locale = KeyboardLanguage.getInstance().getLocale();
        KeyboardSessionState.getInstance().setLanguage(LocaleUtils.getDisplayName(context().getResources(), locale));
        InputEngine.getInstance().getDictionaries().load(locale);
        InputBoard board = (InputBoard) getModule(MenuPanel.BOARD_INPUT);
        if (board != null) {
            board.showKeyboard(KeyboardSwitcher.getInstance().getKeyboard(), true);
        }
    }

    /** Shows a message over the keyboard (length as Toast's). */
    public static void showToast(int resId, int length) {
        android.widget.Toast.makeText(context(), resId, length).show();
    }
}
