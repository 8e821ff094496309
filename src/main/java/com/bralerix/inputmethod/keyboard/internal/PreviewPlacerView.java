/*
 * Holds a list of KeyPreview objects and draws them all shifted by one shared offset.
 * layoutPreviews stores that offset and passes it, with the pointer position, to each preview.
 * onDraw shifts the canvas by the stored offset, lets each preview draw itself, then shifts back
 * and logs the draw time. Detaching from the window clears every preview.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.chartboost.heliumsdk.impl.KeyPreview;
import com.chartboost.heliumsdk.impl.CoordinateUtils;
import com.chartboost.heliumsdk.impl.DrawTimeLogger;
import com.chartboost.heliumsdk.impl.CollectionUtils;

import java.util.ArrayList;

/**
 * A view that draws its registered preview elements at the current offset.
 */
public final class PreviewPlacerView extends RelativeLayout {
    /**
     * Last offset passed to layoutPreviews, read by onDraw.
     */
    private final int[] mOffsets = CoordinateUtils.newInstance();

    private final ArrayList<KeyPreview> previews = CollectionUtils.newArrayList();

    public PreviewPlacerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this makes the previews draw.
        setWillNotDraw(false);
    }

    public void addPreview(final KeyPreview p) {
        previews.add(p);
    }

    public void layoutPreviews(final int[] offsets, final int pointerX, final int pointerY) {
        // Copied into this view's own array, so onDraw keeps the value even if the caller later
        // changes its array.
        CoordinateUtils.copy(mOffsets, offsets);

        final int size = previews.size();
        for (int i = 0; i < size; i++) {
            previews.get(i).setPreviewPosition(offsets, pointerX, pointerY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        final int size = previews.size();
        for (int i = 0; i < size; i++) {
            previews.get(i).clear();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final long start = SystemClock.elapsedRealtime();
        super.onDraw(canvas);
        final int x = CoordinateUtils.x(mOffsets);
        final int y = CoordinateUtils.y(mOffsets);
        canvas.translate(x, y);

        final int size = previews.size();
        for (int i = 0; i < size; i++) {
            previews.get(i).drawPreview(canvas);
        }
        // Restores the canvas so the offset does not leak past this view's drawing.
        canvas.translate(-x, -y);
        DrawTimeLogger.logPreviewsDrawn(start);
    }

    /**
     * Only enabling has an effect: false leaves the current layer type as it is.
     */
    public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
        if (!enabled) return;
        final Paint layerPaint = new Paint();
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        setLayerType(LAYER_TYPE_HARDWARE, layerPaint);
    }
}
