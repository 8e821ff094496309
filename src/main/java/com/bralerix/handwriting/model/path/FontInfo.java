/*
 * Immutable handwritten font with getters. writeToParcel writes key, name, time, characters, lock
 * and then extra, and CREATOR reads them in that same order. The extra travels as JSON from
 * FontsRepository's Gson and is parsed back by FontsJsonKt.toFontInfoExtra.
 */
package com.bralerix.handwriting.model.path;

import android.os.Parcel;
import android.os.Parcelable;

import com.chartboost.heliumsdk.impl.FontsJsonKt;
import com.chartboost.heliumsdk.impl.FontsRepository;

import java.util.List;

/**
 * A handwritten font: key, name, creation time, its characters, lock state and extra data. The
 * extra goes into a parcel as the same JSON that the fonts database stores.
 */
public final class FontInfo implements Parcelable {
    private final String key;
    private final String name;
    private final long time;
    private final List<CharInfo> fonts;
    private final int lock;
    private final FontInfoExtra extra;

    public static final Creator<FontInfo> CREATOR = new Creator<FontInfo>() {
        @Override
        public FontInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so these reads follow the write order
            // exactly.
            return new FontInfo(parcel.readString(), parcel.readString(), parcel.readLong(),
                    parcel.createTypedArrayList(CharInfo.CREATOR), parcel.readInt(),
                    FontsJsonKt.toFontInfoExtra(parcel.readString()));
        }

        @Override
        public FontInfo[] newArray(int size) {
            return new FontInfo[size];
        }
    };

    public FontInfo(String key, String name, long time, List<CharInfo> fonts, int lock, FontInfoExtra extra) {
        this.key = key;
        this.name = name;
        this.time = time;
        this.fonts = fonts;
        this.lock = lock;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public List<CharInfo> getFonts() {
        return fonts;
    }

    public int getLock() {
        return lock;
    }

    public FontInfoExtra getExtra() {
        return extra;
    }

    /**
     * True when the font has no characters yet, whatever its name or extra hold.
     */
    public boolean isEmpty() {
        return fonts.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(name);
        parcel.writeLong(time);
        // Each CharInfo writes itself, and CREATOR reads them back with CharInfo.CREATOR.
        parcel.writeTypedList(fonts);
        parcel.writeInt(lock);
        // A null extra is written as a null string, not as the JSON text of null.
        parcel.writeString(extra == null ? null : FontsRepository.INSTANCE.getGson().toJson(extra));
    }
}
