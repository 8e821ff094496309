package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The strip's row for email fields: the usual address endings; a tap types one.
 */
public class EmailSuffixView extends RelativeLayout {
    public EmailSuffixView(Context context) {
        super(context);
        addView(TextRow.of(context, context.getResources().getStringArray(R.array.email_suffixes)),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** A row of texts sharing its width; a tap types the text into the field. */
    static final class TextRow {
        private TextRow() {
        }

        static LinearLayout of(Context context, String[] texts) {
            LinearLayout row = new LinearLayout(context);
            for (String text : texts) {
                TextView item = new TextView(context);
                item.setText(text);
                item.setGravity(android.view.Gravity.CENTER);
                item.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0xFF000000));
                item.setOnClickListener(v -> InputEngine.getInstance().onTextInput(text));
                row.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            return row;
        }
    }
}
