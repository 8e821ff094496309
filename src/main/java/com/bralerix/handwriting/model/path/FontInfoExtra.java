package com.bralerix.handwriting.model.path;

/**
 * Extra data of a handwritten font: the sticker design (background and color keys) it was made
 * with, when there is one.
 */
public final class FontInfoExtra {
    private final StickerDesignInfo stickerDesignInfo;

    public FontInfoExtra(StickerDesignInfo stickerDesignInfo) {
        this.stickerDesignInfo = stickerDesignInfo;
    }

    public StickerDesignInfo getStickerDesignInfo() {
        return stickerDesignInfo;
    }

    public static final class StickerDesignInfo {
        private final String bgKey;
        private final String colorKey;

        public StickerDesignInfo(String bgKey, String colorKey) {
            this.bgKey = bgKey;
            this.colorKey = colorKey;
        }

        public String getBgKey() {
            return bgKey;
        }

        public String getColorKey() {
            return colorKey;
        }
    }
}
