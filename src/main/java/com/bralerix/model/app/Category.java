/*
 * Holds one store category's key, name and icon, and writes them to and reads them from a Parcel
 * so the category can be passed where a Parcelable is required.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/** A theme category of the store, as the theme API lists it. */
public class Category implements Parcelable {
    public String key;
    public String name;
    public String icon;

    public Category() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them: key, name, icon. Changing one
     * order without the other swaps the fields.
     */
    protected Category(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
