/*
 * Shows one centred line of the panel-error string inside a LinearLayout; setColor recolours that
 * text after construction, so the message can match the panel it stands in.
 */
package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Says that a panel has nothing to show.
 */
public class ErrorView extends LinearLayout {
    private final TextView text;

    public ErrorView(Context context) {
        super(context);
        text = new TextView(context);
        text.setText(R.string.fun_content_error);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }

    /**
     * Only the text's colour changes; the background stays as it is.
     */
    public void setColor(int color) {
        text.setTextColor(color);
    }
}
