/*
 * Maps one story element to its sticker value and serves as the per-element transform in
 * StoryTrackReporter.stickerTitles. Content that is not StickerContent, or a null value, yields an
 * empty string.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StickerTitleExtractor extends Lambda<CharSequence> implements Function1<StoryElement, CharSequence> {

    public static final StickerTitleExtractor INSTANCE = new StickerTitleExtractor();

    StickerTitleExtractor() {
        super(1);
    }

    @Override
    public final CharSequence invoke(StoryElement element) {
        ParamChecks.checkNotNullParameter(element, "it");
        ElementContent content = element.getContent();
        StickerContent sticker = content instanceof StickerContent ? (StickerContent) content : null;
        String value = sticker != null ? sticker.getValue() : null;
        return value != null ? value : "";
    }
}
