/*
 * Maps one text element to the string in its font content's title value, and
 * StoryTrackReporter.fontTitles joins these results with underscores. Non-FontContent content, a
 * missing title value or a null string each yield an empty string.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FontTitleExtractor extends Lambda<CharSequence> implements Function1<TextElement, CharSequence> {

    public static final FontTitleExtractor INSTANCE = new FontTitleExtractor();

    FontTitleExtractor() {
        super(1);
    }

    @Override
    public final CharSequence invoke(TextElement element) {
        ParamChecks.checkNotNullParameter(element, "it");
        ElementContent content = element.getContent();
        FontContent fontContent = content instanceof FontContent ? (FontContent) content : null;
        TextValue titleValue = fontContent != null ? fontContent.getTitleValue() : null;
        String value = titleValue != null ? titleValue.getValue() : null;
        return value != null ? value : "";
    }
}
