/*
 * Round-trips a DrawNode through an Android Parcel under Robolectric and checks that its node type
 * is read back. The constant written and the Companion constant compared are expected to be equal.
 */
package com.bralerix.handwriting.model.node;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawNodeTest {
    @Test
    public void nodeTypeSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        new DrawNode(NodeType.NODE_QUAD_TO).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DrawNode read = DrawNode.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(NodeType.Companion.NODE_QUAD_TO, read.getType());
    }
}
