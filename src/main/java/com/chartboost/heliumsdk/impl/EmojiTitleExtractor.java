/*
 * Maps one story element to its emoji text and serves as the per-element transform in
 * StoryTrackReporter.emojiTitles. Content that is not EmojiContent, or null text, yields an empty
 * string, so joining never sees null.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmojiTitleExtractor extends Lambda<CharSequence> implements Function1<StoryElement, CharSequence> {

    public static final EmojiTitleExtractor INSTANCE = new EmojiTitleExtractor();

    EmojiTitleExtractor() {
        super(1);
    }

    @Override
    public final CharSequence invoke(StoryElement element) {
        ParamChecks.checkNotNullParameter(element, "it");
        ElementContent content = element.getContent();
        EmojiContent emoji = content instanceof EmojiContent ? (EmojiContent) content : null;
        String text = emoji != null ? emoji.getText() : null;
        return text != null ? text : "";
    }
}
