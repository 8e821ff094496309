/*
 * Contract for a font preview component: callers set text size, colours, dimensions and context,
 * supply a preview bitmap, and ask for an Intent for a font item.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;

import com.bralerix.handwriting.model.BaseFontItem;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface FontPreviewHost {

    public void setTextSize(@DimenRes int textSizeId);

    public void setBackgroundColor(@ColorInt int color);

    public void setTextColor(@ColorInt int color);

    public void setSize(Size size);

    public void setContext(Context context);

    /**
     * A Kotlin suspend function as seen from Java: the continuation receives a Result wrapping the
     * Intent, and the returned Object is either that value or the suspension marker.
     */
    public Object createFontIntent(BaseFontItem fontItem, String theme, Continuation<? super Result<? extends Intent>> continuation);

    public void setPreviewBitmap(Bitmap bitmap);
}
