package com.bralerix.model;

import java.util.List;

/** Stickers of the sticker store, and the answers of its upload service. */
public class Sticker2 {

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
