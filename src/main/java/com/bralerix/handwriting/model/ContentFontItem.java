/*
 * Wraps a font key and its FontInfo as a list item that can be sent in a Parcel. Each call to
 * getTypeface looks up the Typeface from HandwritingFonts by key. The sticker background and color
 * keys come from the sticker design info in the FontInfo extra, and either is null when the extra
 * or the design info is missing. writeToParcel writes the key and then FontInfo, which is the
 * order CREATOR reads them back in.
 */
package com.bralerix.handwriting.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import com.chartboost.heliumsdk.impl.HandwritingFonts;
import com.bralerix.handwriting.model.path.FontInfo;
import com.bralerix.handwriting.model.path.FontInfoExtra;

public final class ContentFontItem implements BaseFontItem, Parcelable {
    private final String fontKey;
    private final FontInfo fontInfo;

    /**
     * This flag is not written to the parcel, so a restored item always starts with isEdit false.
     */
    private boolean isEdit;

    public static final Creator<ContentFontItem> CREATOR = new Creator<ContentFontItem>() {
        @Override
        public ContentFontItem createFromParcel(Parcel parcel) {
            return new ContentFontItem(
                    parcel.readString(),
                    FontInfo.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public ContentFontItem[] newArray(int size) {
            return new ContentFontItem[size];
        }
    };

    public ContentFontItem(String fontKey, FontInfo fontInfo) {
        this.fontKey = fontKey;
        this.fontInfo = fontInfo;
        this.isEdit = false;
    }

    public final FontInfo getFontInfo() {
        return this.fontInfo;
    }

    public final String getFontKey() {
        return this.fontKey;
    }

    @Override
    public Typeface getTypeface() {
        // Not cached: each call asks HandwritingFonts again for this key.
        return HandwritingFonts.INSTANCE.getTypeface(this.fontKey);
    }

    @Override
    public String getKey() {
        // Returns the same value as getFontKey; this is the accessor the interface exposes.
        return this.fontKey;
    }

    @Override
    public String getStickerFontBgKey() {
        FontInfoExtra fontInfoExtra = this.fontInfo.getExtra();
        if (fontInfoExtra == null) {
            return null;
        }
        return fontInfoExtra.getStickerDesignInfo() != null ? fontInfoExtra.getStickerDesignInfo().getBgKey() : null;
    }

    @Override
    public String getStickerFontColorKey() {
        FontInfoExtra fontInfoExtra = this.fontInfo.getExtra();
        if (fontInfoExtra == null) {
            return null;
        }
        return fontInfoExtra.getStickerDesignInfo() != null ? fontInfoExtra.getStickerDesignInfo().getColorKey() : null;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fontKey);
        // FontInfo writes itself right after the key string. If the order on either side changes,
        // CREATOR reads wrong data.
        this.fontInfo.writeToParcel(parcel, flags);
    }
}
