/*
 * Turns taps on RecyclerView children into adapter positions. onInterceptTouchEvent finds the
 * child under each event and feeds the event to a GestureDetector, whose TapGestureListener
 * reports single tap-ups. On a tap it calls itemClick with that child's adapter position. It never
 * intercepts, so scrolling and the children's own touch handling carry on as normal.
 */
package com.bralerix.app.ext;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.heliumsdk.impl.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final Function1<Integer, Unit> itemClick;
    private final TapGestureListener simpleOnGestureListener;
    private final Context context;
    private final GestureDetector gestureDetector;

    public ItemTouchListener(Function1<? super Integer, Unit> itemClick) {
        Intrinsics.checkNotNullParameter(itemClick, "itemClick");
        this.itemClick = (Function1<Integer, Unit>) itemClick;
        simpleOnGestureListener = new TapGestureListener();
        context = AppContextHolder.getInstance().getContext();
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(e, "event");
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, only events over a child reach the detector; a touch that
        // starts over empty space gives it no down event.
        if (view != null && gestureDetector.onTouchEvent(e)) {
            // A child that is being removed can report RecyclerView.NO_POSITION (-1), and that
            // value is passed to itemClick as is.
            int position = recyclerView.getChildAdapterPosition(view);
            itemClick.invoke(position);
        }
        // Returning false keeps the gesture stream with the RecyclerView, which is why
        // onTouchEvent is never called with anything to do.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(e, "event");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
