/*
 * Builds a single-line text bar as tall as the suggestion strip and styled from the theme. onShow
 * puts the extras' text into it. A tap hands that text to the input engine and hides the clipboard
 * panel.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The quick-paste bar over the keyboard: the text just copied (extra key_extra_content); a tap
 * pastes it into the field and closes the bar.
 */
public class ClipboardPanel extends KeyboardModule {
    /**
     * Created in onCreateView and then read by onShow and by the click handler, so onShow needs
     * the view to exist already.
     */
    private TextView text;

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        text = new TextView(context);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height)));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setSingleLine();
        text.setPadding(DensityUtils.dpToPx(context, 12), 0, DensityUtils.dpToPx(context, 12), 0);
        text.setBackground(ThemeManager.getInstance().getDrawable("suggestionStripBackground"));
        // When the theme has no colorSuggested colour, the text falls back to opaque black.
        text.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0xFF000000));
        text.setOnClickListener(v -> {
            // The text is read at tap time, so it is whatever onShow set last. A missing extra
            // shows as empty and sends an empty string.
            InputEngine.getInstance().onTextInput(text.getText().toString());
            KeyboardUiUtils.hidePanel(MenuPanel.EXTRA_CLIPBOARD);
        });
        return text;
    }

    @Override
    protected void onShow(Intent extras) {
        text.setText(extras == null ? null : extras.getStringExtra("key_extra_content"));
    }
}
