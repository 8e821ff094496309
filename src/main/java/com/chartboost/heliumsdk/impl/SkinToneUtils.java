package com.chartboost.heliumsdk.impl;

/**
 * Skin tones of emoji sequences.
 */
public final class SkinToneUtils {
    private SkinToneUtils() {
    }

    /**
     * The emoji with the tone modifier after each of its first {@code count} people: after the
     * first code point of the sequence and of each part joined to it.
     */
    public static String withTone(String emoji, int tone, int count) {
        StringBuilder out = new StringBuilder();
        String[] parts = emoji.split("\u200D", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i > 0) {
                out.append('\u200D');
            }
            if (i < count && !part.isEmpty()) {
                int first = Character.charCount(part.codePointAt(0));
                out.append(part, 0, first).append(CodePointUtils.toText(tone)).append(part.substring(first).replace("\uFE0F", ""));
            } else {
                out.append(part);
            }
        }
        return out.toString();
    }
}
