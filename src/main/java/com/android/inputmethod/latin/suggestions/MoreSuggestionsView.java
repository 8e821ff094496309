/*
 * Shows the more-suggestions panel and turns taps on it into choices. show stores the controller
 * and the listener, attaches the panel to the input view's pop container and tells the controller.
 * The touch listener then reports the tapped suggestion or a cancel. dismiss detaches the panel
 * and tells the controller, and isShowing is read from whether the panel has a parent.
 */
package com.android.inputmethod.latin.suggestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.chartboost.heliumsdk.impl.Key;

import java.util.List;

/**
 * The more-suggestions panel: shown over the keyboard, a tap on a suggestion picks it, a tap
 * beside them cancels.
 */
public class MoreSuggestionsView extends MoreKeysKeyboardView implements MoreKeysPanel {
    private MoreKeysPanel.Controller controller;
    private MoreSuggestions.Listener listener;

    @SuppressLint("ClickableViewAccessibility")
    public MoreSuggestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener((v, event) -> onTouch(event));
    }

    /** The panel with this view (its container from the layout, or the view itself). */
    private View panel() {
        // When the view is inflated inside a container, that container is what gets added and
        // removed.
        return getParent() instanceof View ? (View) getParent() : this;
    }

    /** Shows the panel over the keyboard, at its top. */
    public void show(View parent, MoreKeysPanel.Controller controller, int x, int y,
                     MoreSuggestions.Listener listener) {
        this.controller = controller;
        this.listener = listener;
        View panel = panel();
        // The panel is attached only when it has no parent, so a second show does not add it
        // twice, which addView would reject; the controller is still told on every call.
        if (panel.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            LatinIME.getInstance().getInputViewManager().getInputView().getPopContainer().addView(panel, params);
        }
        controller.onShowMoreKeysPanel(this);
    }

    private boolean onTouch(MotionEvent event) {
        // Every touch is consumed, but only a finger lift acts, and only once a listener is set.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        // The padding is taken off so the touch point is in the same space as the keys' positions.
        int x = (int) event.getX() - getPaddingLeft();
        int y = (int) event.getY() - getPaddingTop();
        List<Key> keys = getKeyboard().getKeys();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).contains(x, y)) {
                // Key i maps to suggestion i because build adds one key per suggestion in order;
                // the keyboard must be a MoreSuggestions for the cast to work.
                listener.onSuggestionSelected(i, ((MoreSuggestions) getKeyboard()).suggestions.getInfo(i));
                return true;
            }
        }
        // A lift that hits no key, such as one on the padding, cancels.
        listener.onCancel();
        return true;
    }

    /** The panel stays up after the finger lifts, until a tap picks or cancels. */
    public void enterModalMode() {
    }

    @Override
    public void dismiss() {
        View panel = panel();
        // Dismissing a panel that is not attached does nothing, and the controller is told only
        // once the panel has been removed.
        if (panel.getParent() == null) {
            return;
        }
        ((ViewGroup) panel.getParent()).removeView(panel);
        if (controller != null) {
            controller.onDismissMoreKeysPanel(this);
        }
    }

    @Override
    public boolean isShowing() {
        return panel().getParent() != null;
    }
}
