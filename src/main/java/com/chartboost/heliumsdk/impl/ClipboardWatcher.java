/*
 * Singleton that keeps one primary-clip listener on the system clipboard while it has listeners.
 * It fans each clip change out to them as a ClipBoardItem made from the first item's text.
 * addListener attaches to the clipboard service of the held context and re-attaches if that
 * service object has changed. removeListener detaches once the list is empty. Quick paste is read
 * from the default preferences and is on when unset.
 */
package com.chartboost.heliumsdk.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard as the keyboard offers it: each new copied text is handed to the listeners, to be
 * pasted in one tap while quick paste is on.
 */
public class ClipboardWatcher {
    private static final ClipboardWatcher INSTANCE = new ClipboardWatcher();
    /**
     * Listeners are called in the order they were added. Duplicates are not filtered, so a
     * listener added twice gets each clip twice and must be removed twice.
     */
    private final List<OnClipListener> listeners = new ArrayList<>();
    private ClipboardManager clipboard;
    /**
     * One listener object is kept so the exact same instance can be unregistered later.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = this::onClipChanged;

    /** Receives a copied text. */
    public interface OnClipListener {
        void onClip(ClipBoardItem lastClipboardEntry);
    }

    public static ClipboardWatcher getInstance() {
        return INSTANCE;
    }

    /** Whether quick paste of copied text is on. */
    public boolean isQuickPasteOn() {
        return DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), "pref_clipboard_quick_paste", true);
    }

    public void addListener(OnClipListener listener) {
        ClipboardManager current = (ClipboardManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (current != clipboard) {
            if (clipboard != null) {
                clipboard.removePrimaryClipChangedListener(clipListener);
            }
            clipboard = current;
            clipboard.addPrimaryClipChangedListener(clipListener);
        }
        listeners.add(listener);
    }

    public void removeListener(OnClipListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && clipboard != null) {
            clipboard.removePrimaryClipChangedListener(clipListener);
            clipboard = null;
        }
    }

    private void onClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item's text is used. A missing or empty clip, or an item without text,
        // gives a ClipBoardItem holding null.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        ClipBoardItem item = new ClipBoardItem(text == null ? null : text.toString());
        // Iterating over a copy lets a listener add or remove listeners inside onClip without a
        // ConcurrentModificationException.
        for (OnClipListener listener : new ArrayList<>(listeners)) {
            listener.onClip(item);
        }
    }
}
