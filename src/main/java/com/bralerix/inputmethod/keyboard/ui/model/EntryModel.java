package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * An entry of the function strip: what it opens and on which side of the strip it sits.
 */
public class EntryModel {
    public enum EntryPos {
        POS_LEFT, POS_RIGHT
    }

    public enum EntryType {
        /** The keyboard's menu. */
        ENTRY_MENU,
        /** The emoji and fun panel. */
        ENTRY_FUN,
        /** The strip's search. */
        ENTRY_SEARCH,
        /** Closes the suggestions, back to the entries. */
        ENTRY_CLOSE_SUGGESTION
    }

    private final EntryType type;
    private final EntryPos pos;

    public EntryModel(EntryType type, EntryPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public EntryType entryType() {
        return type;
    }

    public EntryPos entryPos() {
        return pos;
    }
}
