/*
 * Contract for walking a view hierarchy from a root view and its JSON description, handing visited
 * views to a WalkCallback; getViewInfo describes one view as JSON.
 */
package com.chartboost.heliumsdk.impl;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {
    void walk(View rootView, JSONObject rootViewInfo, WalkCallback callback, boolean granted, boolean isFullWalk);

    JSONObject getViewInfo(View view);

    interface WalkCallback {
        void onVisit(View rootView, ViewTreeWalker walker, JSONObject viewInfo, boolean isEnitreTree);
    }
}
