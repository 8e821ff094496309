/*
 * Writes its five fields in a fixed order in writeToParcel and reads them back in the same order
 * in the Parcel constructor. CREATOR uses that constructor to rebuild an instance when it is
 * unparcelled.
 */
package com.bralerix.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An intent to one of this app's screens, packed as plain fields so it can travel as an extra and
 * be rebuilt later (IntentPacker.Codec).
 */
public class IntentPack implements Parcelable {
    public String className;
    public String action;
    public Uri data;
    public int flags;
    public Bundle extras;

    public IntentPack() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two steps on one side shifts
     * every field after them.
     */
    protected IntentPack(Parcel in) {
        className = in.readString();
        action = in.readString();
        data = in.readParcelable(Uri.class.getClassLoader());
        flags = in.readInt();
        extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(action);
        dest.writeParcelable(data, flags);
        // this.flags is the stored intent flag value; the parameter flags is only the parcel write
        // mode passed to writeParcelable.
        dest.writeInt(this.flags);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentPack> CREATOR = new Creator<IntentPack>() {
        @Override
        public IntentPack createFromParcel(Parcel in) {
            return new IntentPack(in);
        }

        @Override
        public IntentPack[] newArray(int size) {
            return new IntentPack[size];
        }
    };
}
