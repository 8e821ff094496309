package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Sizes of the suggestion strip's items.
 */
public final class SuggestionItemSizes {
    private static int padding;

    private SuggestionItemSizes() {
    }

    /** Forgets the sizes read for an earlier strip. */
    public static void reset() {
        padding = 0;
    }

    /** Reads the sizes from the strip's resources. */
    public static void load(View strip) {
        padding = strip.getResources().getDimensionPixelSize(R.dimen.suggestion_padding);
    }

    /** A divider between the strip's items: a line as high as the strip. */
    public static ViewGroup.LayoutParams dividerParams(Context context) {
        return new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 1f), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The width a row has for its items. */
    public static int getAvailableWidth(LinearLayout row) {
        return Math.max(0, row.getWidth() - row.getPaddingLeft() - row.getPaddingRight());
    }

    /** Shows the text (when given) in at most the width, cut short at its end if longer. */
    public static void fitText(TextView view, CharSequence text, int maxWidth) {
        if (text != null) {
            view.setText(text);
        }
        view.setPadding(padding, 0, padding, 0);
        view.setMaxWidth(Math.max(0, maxWidth));
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Gives the item a share of the row's width. */
    public static void setWeight(View view, float weight) {
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
    }
}
