/*
 * Maps one text element to the string in its font content's key value.
 * StoryTrackReporter.colorTitles uses it as the per-element transform when joining text elements.
 * Content that is not FontContent, or a missing key value or string, yields an empty string.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ColorTitleExtractor extends Lambda<CharSequence> implements Function1<TextElement, CharSequence> {

    public static final ColorTitleExtractor INSTANCE = new ColorTitleExtractor();

    ColorTitleExtractor() {
        super(1);
    }

    @Override
    public final CharSequence invoke(TextElement element) {
        ParamChecks.checkNotNullParameter(element, "it");
        ElementContent content = element.getContent();
        FontContent fontContent = content instanceof FontContent ? (FontContent) content : null;
        TextValue keyValue = fontContent != null ? fontContent.getKeyValue() : null;
        String value = keyValue != null ? keyValue.getValue() : null;
        return value != null ? value : "";
    }
}
