package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;

/**
 * The strip's entries over the suggestions, at the top of the strip.
 */
public class FunTopEntryView extends EntryView {
    public FunTopEntryView(Context context) {
        super(context);
    }
}
