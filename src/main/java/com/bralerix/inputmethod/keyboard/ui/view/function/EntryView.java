/*
 * Builds a horizontal row of entry buttons from a list of entry models; FunctionEntries makes each
 * button and its presenter, which the row keeps. A stretching spacer divides the left entries from
 * the right ones.
 */
package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.chartboost.heliumsdk.impl.FunctionEntries;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the strip's entries: the left ones at its start, the right ones at its end.
 */
public abstract class EntryView extends LinearLayout {
    private final List<BasePresenter> presenters = new ArrayList<>();

    protected EntryView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Each call rebuilds from scratch: old buttons are removed and old presenters released first,
     * so repeated calls don't pile up.
     */
    public void setup(List<EntryModel> entries) {
        removeAllViews();
        for (BasePresenter presenter : presenters) {
            presenter.release();
        }
        presenters.clear();
        View space = new View(getContext());
        // Weight 1 with zero width lets the spacer take all leftover width.
        addView(space, new LayoutParams(0, 1, 1f));
        for (EntryModel entry : entries) {
            View view = FunctionEntries.createButton(entry, getContext());
            presenters.add(FunctionEntries.createPresenter(view, entry));
            // Left entries go just before the spacer and right ones after it, each side in list
            // order. Example: [L1, R1, L2] gives L1 L2 spacer R1.
            if (entry.entryPos() == EntryModel.EntryPos.POS_LEFT) {
                addView(view, indexOfChild(space));
            } else {
                addView(view);
            }
        }
    }
}
