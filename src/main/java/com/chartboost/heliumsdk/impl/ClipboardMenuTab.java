/*
 * Fills the clipboard menu tab with one row for each non-empty text item of the primary clip.
 * Tapping a row commits that text through the keyboard view's action listener. When no row was
 * added, a single empty-data row is shown instead.
 */
package com.chartboost.heliumsdk.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The clipboard tab: the texts on the clipboard; a tap types one into the field.
 */
public class ClipboardMenuTab extends MenuTab {
    @Override
    protected void onCreateContent(Context context, ViewGroup content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // The clip null check sits in the loop condition, so a missing clipboard service or an
        // empty clipboard simply adds no rows.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            CharSequence text = clip.getItemAt(i).coerceToText(context);
            if (text.length() > 0) {
                // The keyboard view is looked up at tap time, not when the row is built; if none
                // exists then, the tap does nothing.
                addRow(content, text, v -> {
                    KeyboardView view = KeyboardUiUtils.getKeyboardView();
                    if (view != null) {
                        view.getActionListener().commitText(text.toString());
                    }
                });
            }
        }
        if (content.getChildCount() == 0) {
            // The placeholder row is given null as its click handler.
            addRow(content, context.getString(R.string.empty_data), null);
        }
    }
}
