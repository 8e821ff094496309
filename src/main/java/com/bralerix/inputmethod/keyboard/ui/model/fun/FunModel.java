package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * A tab of the fun panel's bottom bar: one content type.
 */
public class FunModel {
    public enum FunType {
        FUN_TYPE_EMOJI("☺"),
        FUN_TYPE_KAOMOJI("^_^"),
        FUN_TYPE_QUOTE("❝"),
        FUN_TYPE_TEXT_ART("Art"),
        FUN_TYPE_HASHTAG("#"),
        FUN_TYPE_STICKER("Stk"),
        FUN_TYPE_HALLOWEEN("🎃");

        /** What the type's tab shows. */
        public final String label;

        FunType(String label) {
            this.label = label;
        }
    }

    public final FunType type;

    public FunModel(FunType type) {
        this.type = type;
    }
}
