/*
 * Immutable node that holds one int type code and is written to a Parcel as that single int.
 */
package com.bralerix.handwriting.model.node;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DrawNode implements Parcelable {
    private final int type;

    public static final Creator<DrawNode> CREATOR = new Creator<DrawNode>() {
        @Override
        public DrawNode createFromParcel(Parcel parcel) {
            // Reads back the one int that writeToParcel writes.
            return new DrawNode(
                    parcel.readInt()
            );
        }

        @Override
        public DrawNode[] newArray(int size) {
            return new DrawNode[size];
        }
    };

    public DrawNode(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
    }
}
