package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The strip's row for number fields: the digits; a tap types one.
 */
public class NumberRowView extends RelativeLayout {
    public NumberRowView(Context context) {
        super(context);
        addView(EmailSuffixView.TextRow.of(context, "1 2 3 4 5 6 7 8 9 0".split(" ")),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
