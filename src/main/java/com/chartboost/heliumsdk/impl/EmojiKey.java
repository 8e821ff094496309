package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;

/**
 * An emoji key of the emoji panel. A single code point is typed by its code; a longer sequence
 * has the code -4 and is typed as text. Online emoji carry an image and the images of their
 * skin tones.
 */
public class EmojiKey extends Key {
    /** How the key shows: 0 a hint without long press, 1 an emoji, 4 a tip, 7 text only. */
    public int displayType = 1;
    private final String image;
    private final String[] toneImages;
    private final String text;
    private final int toneIndex;

    /**
     * @param toneIndex the emoji's place in {@code EmojiPopups.getInstance().getToneCodes()}, or
     *                  10000 plus its place in {@code getToneSequences()}, or -1 without skin tones
     */
    public EmojiKey(String image, String label, String[] toneImages, int labelRes, int code, String text,
               int x, int y, int width, int height, int horizontalGap, int toneIndex, Resources res) {
        super(code, labelRes != 0 ? res.getString(labelRes) : label, text, x, y, width, height, horizontalGap);
        this.image = image;
        this.toneImages = toneImages;
        this.text = text;
        this.toneIndex = toneIndex;
    }

    /** 0 for an image key, 1 for a text key. */
    public int getContentType() {
        return image == null ? 1 : 0;
    }

    /** The online image, or null. */
    public String getImageUrl() {
        return image;
    }

    /** The online images of the skin tones, lightest first. */
    public String[] getToneImageUrls() {
        return toneImages;
    }

    public int getToneIndex() {
        return toneIndex;
    }

    /** Whether the emoji takes skin tones. */
    public boolean hasSkinTones() {
        return toneIndex >= 0;
    }

    /** Whether the online emoji has skin tone images. */
    public boolean hasToneImages() {
        return toneImages != null && toneImages.length > 0;
    }

    /** The text the key types. */
    public String getText() {
        return text;
    }

    /** The text the key shows. */
    public String getDisplayText() {
        return getLabel();
    }
}
