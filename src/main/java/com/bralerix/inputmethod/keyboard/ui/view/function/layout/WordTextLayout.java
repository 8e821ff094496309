package com.bralerix.inputmethod.keyboard.ui.view.function.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.chartboost.heliumsdk.impl.StripTextUtils;

import java.util.Vector;

/**
 * The words (not emoji) of the suggestion row; the first one, in the middle, gets the section
 * ratio of the width and the others share the rest.
 */
public class WordTextLayout extends FunLayout {
    public WordTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, 18);
    }

    @Override
    protected boolean accepts(String word) {
        return !StripTextUtils.isEmojiOnly(word);
    }

    public void setSectionRatio(float sectionRatio) {
        this.sectionRatio = sectionRatio;
    }

    public void setMiddleIndex(int middleIndex) {
        this.middleIndex = middleIndex;
    }

    /** The words shown, null when none is. */
    public Vector<String> getTextWords() {
        return shownWords();
    }
}
