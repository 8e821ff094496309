/*
 * setTitles rebuilds one equal-width tab per title, and each tab reports its index to the
 * callback. select() marks the tab at that index selected at full opacity and dims the others. A
 * tap does not change the marking by itself; the caller has to call select.
 */
package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * The tabs of a pager's pages: one title each, the selected one marked.
 */
public class RecyclerViewIndicator extends LinearLayout {
    public RecyclerViewIndicator(Context context) {
        super(context);
    }

    public void setTitles(List<String> titles, int color, IntConsumer onSelect) {
        // Old tabs are removed first; an empty list leaves no tabs.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextColor(color);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int index = i;
            tab.setOnClickListener(v -> onSelect.accept(index));
            // Zero width with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0..childCount-1 leaves every tab unselected at half opacity.
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
