package com.bralerix.inputmethod.keyboard.ui.view.function.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.chartboost.heliumsdk.impl.StripTextUtils;

import java.util.Vector;

/**
 * The emoji of the suggestion row, sharing their width evenly.
 */
public class EmojiTextLayout extends FunLayout {
    public EmojiTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, 22);
    }

    @Override
    protected boolean accepts(String word) {
        return StripTextUtils.isEmojiOnly(word);
    }

    /** The emoji shown, null when none is. */
    public Vector<String> getEmojiWords() {
        return shownWords();
    }
}
