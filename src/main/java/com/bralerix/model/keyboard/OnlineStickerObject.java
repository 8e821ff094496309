package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A sticker from the online sticker service: its id, images and preview.
 */
@JsonObject
public class OnlineStickerObject {
    @JsonField
    public String id;
    @JsonField
    public Image small;
    @JsonField
    public Image large;
    @JsonField
    public String preview;

    @JsonObject
    public static class Image {
        @JsonField
        public String url;
        @JsonField
        public int width;
        @JsonField
        public int height;
    }

    /** A page of stickers. */
    @JsonObject
    public static class Stickers {
        @JsonField
        public List<OnlineStickerObject> stickers;
    }
}
