package com.bralerix.inputmethod.keyboard.ui.view.function.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.heliumsdk.impl.SuggestionItemSizes;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A part of the suggestion row: takes the suggestions it shows (up to its count) from the data,
 * in order, lays them out in its width in the row, and hands the rest on. The first word it takes
 * goes in its middle slot.
 */
public abstract class FunLayout {
    public interface OnWordClickListener {
        void onWordClick(FunLayout layout);
    }

    public interface OnWordLongClickListener {
        void onWordLongClick(FunLayout layout);
    }

    /** Suggestions still to be laid out: no more than the limit of them are looked at. */
    public static class LayoutData {
        public final SuggestedWords suggestions;
        final int limit;

        public LayoutData(SuggestedWords suggestions, int limit) {
            this.suggestions = suggestions;
            this.limit = limit;
        }
    }

    private final Context context;
    private final float textSize;
    private final List<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private int maxWidth;
    private int maxCount = 1;
    private boolean expandable;
    private boolean showDivider;
    private boolean visible = true;
    private int itemPaddingLeft;
    private int itemPaddingRight;
    private int alignment = 1;
    private int clickedIndex = -1;
    protected float sectionRatio;
    protected int middleIndex;
    private OnWordClickListener clickListener;
    private OnWordLongClickListener longClickListener;

    protected FunLayout(Context context, float textSizeSp) {
        this.context = context;
        this.textSize = textSizeSp;
    }

    /** Whether the layout shows the word. */
    protected abstract boolean accepts(String word);

    public void setOnWordClickListener(OnWordClickListener listener) {
        clickListener = listener;
    }

    public void setOnWordLongClickListener(OnWordLongClickListener listener) {
        longClickListener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Whether the layout may take the width the next one leaves ({@link #expand}). */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setItemPadding(int left, int right) {
        itemPaddingLeft = left;
        itemPaddingRight = right;
    }

    public int getItemPaddingLeft() {
        return itemPaddingLeft;
    }

    public int getItemPaddingRight() {
        return itemPaddingRight;
    }

    /** 0 starts the words at the left of their slots; otherwise they are centred. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getClickedIndex() {
        return clickedIndex;
    }

    public int getShownCount() {
        return words.size();
    }

    public SuggestedWords.SuggestedWordInfo getWord(int index) {
        return index >= 0 && index < words.size() ? words.get(index) : null;
    }

    /** The words shown, null when none is. */
    protected Vector<String> shownWords() {
        if (words.isEmpty()) {
            return null;
        }
        Vector<String> shown = new Vector<>();
        for (SuggestedWords.SuggestedWordInfo word : words) {
            shown.add(word.word);
        }
        return shown;
    }

    /** Removes the layout's words from the row. */
    public void clear() {
        for (View view : views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        views.clear();
        words.clear();
        clickedIndex = -1;
    }

    /** Lays out the words it takes into the row; returns the data left for the next layouts. */
    public LayoutData fill(LayoutData data, LinearLayout row) {
        clear();
        SuggestedWords suggestions = data.suggestions;
        ArrayList<SuggestedWords.SuggestedWordInfo> rest = new ArrayList<>();
        for (int i = 0; i < suggestions.size() && i < data.limit; i++) {
            SuggestedWords.SuggestedWordInfo word = suggestions.getInfo(i);
            if (visible && words.size() < maxCount && accepts(word.word)) {
                words.add(word);
            } else {
                rest.add(word);
            }
        }
        int count = words.size();
        if (count > 0) {
            int middle = Math.min(middleIndex, count - 1);
            int middleWidth = count == 1 || sectionRatio <= 0 ? maxWidth / count : (int) (maxWidth * sectionRatio);
            int otherWidth = count == 1 ? 0 : (maxWidth - middleWidth) / (count - 1);
            // The first word takes the middle slot, the others the slots left and right of it in turn.
            int next = 1;
            for (int slot = 0; slot < count; slot++) {
                int index = slot == middle ? 0 : next++;
                View item = createItem(index, slot == middle ? middleWidth : otherWidth);
                views.add(item);
                row.addView(item);
            }
            if (showDivider) {
                View divider = new View(context);
                divider.setBackgroundColor(ThemeManager.getInstance().getColor("colorSuggested", 0x33000000) & 0x33FFFFFF);
                divider.setLayoutParams(SuggestionItemSizes.dividerParams(context));
                views.add(divider);
                row.addView(divider);
            }
        }
        return new LayoutData(new SuggestedWords(rest, suggestions.typedWordValid, suggestions.getTypedWordInfo(),
                suggestions.willAutoCorrect, suggestions.isObsolete, suggestions.isPrediction, suggestions.sequenceNumber), data.limit);
    }

    private View createItem(int index, int width) {
        TextView item = new TextView(context);
        item.setText(words.get(index).word);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        item.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0xFF000000));
        item.setSingleLine();
        item.setGravity(alignment == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        item.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
        item.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        item.setOnClickListener(v -> {
            clickedIndex = index;
            if (clickListener != null) {
                clickListener.onWordClick(this);
            }
        });
        item.setOnLongClickListener(v -> {
            clickedIndex = index;
            if (longClickListener != null) {
                longClickListener.onWordLongClick(this);
            }
            return true;
        });
        return item;
    }

    /** Spreads the words over the whole row, if the layout may expand. */
    public void expand(LinearLayout row) {
        int words = this.words.size();
        if (!expandable || words == 0) {
            return;
        }
        int width = Math.max(SuggestionItemSizes.getAvailableWidth(row), maxWidth) / words;
        for (View view : views) {
            if (view instanceof TextView) {
                view.getLayoutParams().width = width;
                view.requestLayout();
            }
        }
    }
}
