/*
 * Builds the suggestion strip's search bar in code. It has a themed background, a close button
 * pinned to the right, and a hint-only text box filling the space to the button's left. Tapping
 * the close button posts a close-search keyboard event on the default EventBus.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The strip's search bar: the search box, and a button that closes the search.
 */
public class StripSearchView extends RelativeLayout {
    public StripSearchView(Context context) {
        super(context);
        setBackground(ThemeManager.getInstance().getDrawable("suggestionStripBackground"));
        View close = FunctionEntries.createButton(new EntryModel(EntryModel.EntryType.ENTRY_CLOSE_SUGGESTION,
                EntryModel.EntryPos.POS_RIGHT), context);
        // The id must be set before the box's LEFT_OF rule below refers to it, because that rule
        // finds its anchor by id within this layout.
        close.setId(R.id.search_close);
        close.setOnClickListener(v -> EventBus.getDefault()
                .post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_CLOSE_SEARCH)));
        // Keeps the width that the button factory put in the button's layout params but stretches
        // it to the bar's full height, so the factory must return a view that already has layout
        // params.
        LayoutParams closeParams = new LayoutParams(close.getLayoutParams().width, LayoutParams.MATCH_PARENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
        TextView box = new TextView(context);
        box.setHint(R.string.search_hint);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(DensityUtils.dpToPx(context, 12), 0, 0, 0);
        LayoutParams boxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        boxParams.addRule(LEFT_OF, R.id.search_close);
        addView(box, boxParams);
    }
}
