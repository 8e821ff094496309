package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An emoji cell of the emoji panel.
 */
public class EmojiCellView extends AppCompatTextView {
    public EmojiCellView(Context context) {
        super(context);
    }

    /** The emoji as drawn now. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
