package com.chartboost.heliumsdk.impl;

/**
 * The one EventBus event of the app: a type and optional data (a Bundle, a Boolean, a sticker, a
 * keyboard or a {@link Feedback}, depending on the type).
 */
public class KeyboardEvent {

    public enum Type {
        UPDATE_DOWNLOAD_RETDOT_VISIBILITY,
        LOGIN_GUIDE_FINISH,
        KEYBOARD_ACTIVED,
        KEYBOARD_WINDOW_HIDE,
        KEYBOARD_CODE_FEEDBACK,
        KEYBOARD_HIDE_PANEL,
        KEYBOARD_SHOW_PANEL,
        KEYBOARD_REFRESH,
        KEYBOARD_BACK_FROM_SYMBOL,
        KEYBOARD_SWITCH_TO_SYMBOL,
        FLOATING_EMOJI_ACTION_UP,
        FUN_UNREAD_STICKERS_COUNT_UPDATE,
        FUN_BOTTOM_CHECK_SELECT,
        FUN_UPDATE_TOP_SWITCH_ICON,
        FUN_EMOJI_VIEW_SHOW,
        FUN_EMOJI_VIEW_HIDE,
        FUN_WORD_VIEW_SHOW,
        FUN_MENU_GAME_ENTRY_UPDATE,
        FUNCTION_SWITCH_ENTRY,
        FUNCTION_SWITCH_SEARCH,
        FUNCTION_CLOSE_SEARCH,
        FUNCTION_SWITCH_STICKER,
        FUNCTION_CLEAN_NOTICE,
        FUNCTION_HIDE_MORE_SUGGESTION,
        FUNCTION_REQUEST_WORDVIEW_LAYOUT,
        FEATURE_WORLD_CUP_CHANGE
    }

    /** Data of KEYBOARD_CODE_FEEDBACK: the key code, its repeat count and whether it vibrates. */
    public static class Feedback {
        public final int code;
        public final int repeatCount;
        public final boolean vibrate;

        public Feedback(int code, int repeatCount, boolean vibrate) {
            this.code = code;
            this.repeatCount = repeatCount;
            this.vibrate = vibrate;
        }
    }

    public final Type type;
    public Object data;

    public KeyboardEvent(Type type) {
        this.type = type;
    }

    public KeyboardEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }
}
