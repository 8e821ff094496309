package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The home tabs' selection look: a selected tab shows its background and indicator and its icon
 * pops; a deselected one hides them.
 */
public class pq3 {
    private final Map<zj5, View[]> tabs = new EnumMap<>(zj5.class);

    public pq3(Context context) {
    }

    public void a(ImageView bg, View indicator, ImageView icon) {
        tabs.put(zj5.Content, new View[]{bg, indicator, icon});
    }

    public void b(ImageView bg, View indicator, ImageView icon) {
        tabs.put(zj5.Store, new View[]{bg, indicator, icon});
    }

    public void c(ImageView bg, View indicator, ImageView icon) {
        tabs.put(zj5.User, new View[]{bg, indicator, icon});
    }

    public void d(ImageView bg, View indicator, ImageView icon) {
        tabs.put(zj5.Vip, new View[]{bg, indicator, icon});
    }

    /** Deselects the tab. */
    public void e(zj5 tab) {
        show(tab, false);
    }

    /** Selects the tab. */
    public void f(zj5 tab) {
        show(tab, true);
        View[] views = tabs.get(tab);
        if (views != null && views[2] != null) {
            views[2].setScaleX(0.8f);
            views[2].setScaleY(0.8f);
            views[2].animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    private void show(zj5 tab, boolean selected) {
        View[] views = tabs.get(tab);
        if (views == null) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            if (views[i] != null) {
                views[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
