/*
 * Holds a character key and its stroke path strings. toDrawPaths wraps each string for drawing.
 * writeToParcel writes the key and then the list, and CREATOR reads them back in the same order,
 * so the two must change together.
 */
package com.bralerix.handwriting.model.path;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One handwritten character of a font: its key (the character) and its strokes, each as SVG path
 * data.
 */
public final class CharInfo implements Parcelable {
    private final String key;
    private final List<String> paths;

    public static final Creator<CharInfo> CREATOR = new Creator<CharInfo>() {
        @Override
        public CharInfo createFromParcel(Parcel parcel) {
            // A list written as null comes back as null.
            return new CharInfo(parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public CharInfo[] newArray(int size) {
            return new CharInfo[size];
        }
    };

    public CharInfo(String key, List<String> paths) {
        this.key = key;
        this.paths = paths;
    }

    public String getKey() {
        return key;
    }

    public List<DrawPath> toDrawPaths() {
        // Gives one DrawPath per string, in the same order; the list is sized up front to match.
        List<DrawPath> result = new ArrayList<>(paths.size());
        for (String path : paths) {
            result.add(new DrawPath(path));
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeStringList(paths);
    }
}
