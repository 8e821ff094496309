package com.bralerix.model;

import java.util.List;

/** A sticker of the sticker store, the stickers' groups, and the answers of its upload service. */
public class Sticker2 {
    public String key;
    public String name;
    /** -1 for an online sticker kept in the recent ones. */
    public int type;
    public Image image;
    public Image preview;

    /** Stickers are the same when their keys are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Sticker2 && java.util.Objects.equals(key, ((Sticker2) o).key);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(key);
    }

    /** An image of a sticker. */
    public static class Image {
        public String url;
        public int width;
        public int height;
    }

    /** A group of stickers, shown as one tab of the keyboard's sticker panel. */
    public static class StickerGroup {
        public String key;
        public String name;
        public String icon;
        /** "gif" for animated stickers. */
        public String type;
        public List<Sticker2> stickers;

        public boolean isGifType() {
            return "gif".equals(type);
        }
    }

    /** One stored image of an upload. */
    public static class UploadStickerInfo {
        public String url;
        public long size;
        public int width;
        public int height;
        public String md5;
    }

    /** The answer to an image upload: one entry per stored image, in the order sent. */
    public static class UploadStickers {
        public List<UploadStickerInfo> uploadStickerInfos;
    }

    /** The answer to a pack's config: the key the pack is kept under. */
    public static class UploadStickersConfig {
        public String key;
    }
}
