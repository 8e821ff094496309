package com.chartboost.heliumsdk.impl;

import android.view.View;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Shows what the pointers do on the keyboard view: a held key is drawn pressed, and a text can
 * be shown over the keyboard; the held key's preview and the pointer's trail are drawn on the
 * board's preview placer.
 */
public class KeyPreviewHandler extends BasePresenter {
    private String shownText;
    private PreviewPlacerView placer;
    private KeyPreview preview;
    private final int[] offsets = CoordinateUtils.newInstance();

    private KeyboardView keyboardView() {
        return (KeyboardView) view;
    }

    /** Redraws the key a pointer holds. */
    public void onKeyPressed(PointerTracker tracker) {
        keyboardView().invalidateKey(tracker.getKey());
    }

    void onKeyReleased(Key key) {
        keyboardView().invalidateKey(key);
    }

    /** Whether a text is shown. */
    public boolean isTextShown() {
        return shownText != null;
    }

    /** Shows a text over the keyboard. */
    public void showText(Key key, String text, int offsetX, int offsetY, int keyWidth, int keyHeight, int delay) {
        shownText = text;
        keyboardView().invalidateAllKeys();
    }

    /** The keyboard was laid out again. */
    public void onKeyboardLaidOut() {
        keyboardView().invalidateAllKeys();
    }

    /** Hides the shown text. */
    public void hideText() {
        shownText = null;
    }

    /** The pointer holds its key at (x, y), in keyboard coordinates. */
    public void trackPointer(PointerTracker tracker, float x, float y) {
        View frame = KeyboardUiUtils.getMainKeyboardFrame();
        PreviewPlacerView found = frame == null ? null
                : frame.findViewById(R.id.preview_placer);
        if (found == null || tracker.getKey() == null) {
            return;
        }
        if (found != placer) {
            placer = found;
            preview = new KeyPreview(found.getContext());
            placer.addPreview(preview);
        }
        int[] viewAt = new int[2];
        keyboardView().getLocationInWindow(viewAt);
        placer.getLocationInWindow(offsets);
        offsets[0] = viewAt[0] - offsets[0];
        offsets[1] = viewAt[1] - offsets[1];
        preview.setKey(tracker.getKey());
        placer.layoutPreviews(offsets, (int) x, (int) y);
        placer.invalidate();
    }

    /** The pointer went up: its preview and trail go. */
    public void endPointer() {
        if (preview != null) {
            preview.clear();
            placer.invalidate();
        }
    }
}
