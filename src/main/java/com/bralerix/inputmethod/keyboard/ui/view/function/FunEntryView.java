package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;

/**
 * The strip's entries in the strip itself, in place of the suggestions.
 */
public class FunEntryView extends EntryView {
    public FunEntryView(Context context) {
        super(context);
    }
}
