package com.chartboost.heliumsdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the material-dialogs library's MaterialDialog (0.9.x, not served by a registry;
 * this is its R8-renamed name): a plain dialog with the called builder members only.
 */
public class md3 extends Dialog {
    protected md3(d builder) {
        super(builder.context);
        View content = builder.customView;
        if (content != null) {
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(content);
                content = scroll;
            }
            FrameLayout frame = new FrameLayout(builder.context);
            frame.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(frame);
        }
    }

    /** The builder. */
    public static class d {
        final Context context;
        View customView;
        boolean wrapInScrollView;

        public d(Context context) {
            this.context = context;
        }

        /** customView(view, wrapInScrollView) */
        public d i(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** build() */
        public md3 a() {
            return new md3(this);
        }
    }
}
