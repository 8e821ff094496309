package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.bralerix.subtype.SubtypeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The keyboard switcher: which keyboard shows, for the current language's layout and the shift
 * and symbols state, and the switches between them.
 */
public class KeyboardSwitcher {
    private static final KeyboardSwitcher INSTANCE = new KeyboardSwitcher();
    private final Map<String, Keyboard> keyboards = new HashMap<>();
    private Context context;
    private int mode = Keyboard.MODE_ALPHABET;

    public static KeyboardSwitcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        keyboards.clear();
    }

    public int getMode() {
        return mode;
    }

    /** The current keyboard, sized for the current screen. */
    public Keyboard getKeyboard() {
        Subtype subtype = SubtypeManager.getInstance().getCurrentSubtype();
        String layout = mode == Keyboard.MODE_SYMBOLS ? "symbols" : subtype == null ? "qwerty" : subtype.getLayout();
        int width = KeyboardUiUtils.getKeyboardWidth();
        int height = KeyboardUiUtils.getKeyboardHeight() - KeyboardUiUtils.getStripHeight();
        String key = layout + ':' + mode + ':' + width + 'x' + height;
        Keyboard keyboard = keyboards.get(key);
        if (keyboard == null) {
            keyboard = new Keyboard(context, layoutResource(layout), layout, mode, width, height);
            keyboards.put(key, keyboard);
        }
        return keyboard;
    }

    private int layoutResource(String layout) {
        int id = context.getResources().getIdentifier("kbd_" + layout, "xml", context.getPackageName());
        return id != 0 ? id : R.xml.kbd_qwerty;
    }

    /**
     * Handles the switching keys. Shift goes from lower case to shifted, to locked, and back;
     * the switch keys go to the symbols and back to the letters.
     */
    public boolean onCodeInput(int code) {
        switch (code) {
            case KeyCodes.CODE_SHIFT:
                setMode(mode == Keyboard.MODE_MANUAL_SHIFTED ? Keyboard.MODE_SHIFT_LOCKED
                        : mode == Keyboard.MODE_SHIFT_LOCKED ? Keyboard.MODE_ALPHABET : Keyboard.MODE_MANUAL_SHIFTED);
                return true;
            case KeyCodes.CODE_SYMBOLS:
                setMode(Keyboard.MODE_SYMBOLS);
                return true;
            case KeyCodes.CODE_ALPHABET:
                setMode(Keyboard.MODE_ALPHABET);
                return true;
            default:
                return false;
        }
    }

    /**
     * After a character: a one-off shift ends. Then the letters are shifted when the field asks
     * for capitals at the cursor, unless shift is locked or the symbols show.
     */
    public void updateShiftState(boolean capsAtCursor) {
        if (mode == Keyboard.MODE_SHIFT_LOCKED || mode == Keyboard.MODE_SYMBOLS) {
            return;
        }
        setMode(capsAtCursor ? Keyboard.MODE_AUTOMATIC_SHIFTED : Keyboard.MODE_ALPHABET);
    }

    /** Back to lower-case letters, as at the start of an input. */
    public void reset() {
        mode = Keyboard.MODE_ALPHABET;
    }

    private void setMode(int newMode) {
        if (newMode == mode) {
            return;
        }
        mode = newMode;
        InputBoard board = (InputBoard) KeyboardUiUtils.getModule(MenuPanel.BOARD_INPUT);
        if (board != null) {
            board.showKeyboard(getKeyboard(), false);
        }
    }
}
