package com.bralerix.inputmethod.keyboard;

/**
 * A panel of more keys shown over the keyboard.
 */
public interface MoreKeysPanel {
    /** Told when a panel shows, is dismissed or cancelled. */
    interface Controller {
        void onDismissMoreKeysPanel(MoreKeysPanel panel);

        void onShowMoreKeysPanel(MoreKeysPanel panel);

        void onCancelMoreKeysPanel(MoreKeysPanel panel);
    }

    void dismiss();

    boolean isShowing();
}
