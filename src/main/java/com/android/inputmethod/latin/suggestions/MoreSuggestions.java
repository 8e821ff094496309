/*
 * Builds the keyboard of the more-suggestions panel. Builder.layout records the suggestions, the
 * panel width and the column count, and build then makes one key per suggestion, in suggestion
 * order, on a grid of equal-width keys and fixed-height rows, so key order matches suggestion
 * order.
 */
package com.android.inputmethod.latin.suggestions;

import android.content.Context;

import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.Keyboard;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.Key;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard of the more-suggestions panel: a key for each suggestion, in rows of columns.
 */
public class MoreSuggestions extends Keyboard {
    /** The suggestions, one per key in key order. */
    public final SuggestedWords suggestions;

    MoreSuggestions(int width, int height, List<Key> keys, SuggestedWords suggestions) {
        super("more_suggestions", width, height, keys);
        this.suggestions = suggestions;
    }

    /** Receives the suggestion picked on the panel. */
    public interface Listener {
        void onSuggestionSelected(int index, SuggestedWords.SuggestedWordInfo word);

        void onCancel();
    }

    public static class Builder {
        private final int rowHeight;
        private SuggestedWords suggestions;
        private int width;
        private int columns;

        public Builder(Context context, MoreSuggestionsView view) {
            // The row height comes from a dimension resource and is read once.
            rowHeight = context.getResources().getDimensionPixelSize(R.dimen.more_suggestions_row_height);
        }

        /** Lays out the suggestions in the width, in rows of the given number of columns. */
        public Builder layout(SuggestedWords suggestions, int xKey, int parentWidth, int maxWidth, int columns,
                              Keyboard parentKeyboard) {
            this.suggestions = suggestions;
            this.width = Math.min(parentWidth, maxWidth);
            // A column count of zero or less is raised to one, so the divisions in build have a
            // nonzero divisor.
            this.columns = Math.max(1, columns);
            return this;
        }

        public MoreSuggestions build() {
            List<Key> keys = new ArrayList<>();
            int keyWidth = width / columns;
            int gap = Math.max(1, width / 100);
            for (int i = 0; i < suggestions.size(); i++) {
                String word = suggestions.getWord(i);
                // Key i sits in column i % columns and row i / columns. For example, with width
                // 900 and 3 columns each key is 300 wide and the gap is 9, and the fifth
                // suggestion (i = 4) lands in column 1, row 1: 300 across and one row height down.
                keys.add(new Key(KeyCodes.CODE_OUTPUT_TEXT, word, word, (i % columns) * keyWidth,
                        (i / columns) * rowHeight, keyWidth, rowHeight, gap));
            }
            // Rows round up: 7 suggestions in 3 columns give (7 + 2) / 3 = 3 rows.
            int rows = (suggestions.size() + columns - 1) / columns;
            return new MoreSuggestions(width, rows * rowHeight, keys, suggestions);
        }
    }
}
