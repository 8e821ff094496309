/*
 * Keeps three views for each home tab, registered by the set…Tab methods: its background,
 * indicator and icon. select and deselect show or hide the first two, and select also grows the
 * icon from 80% to full size over 200 ms. A tab that was never registered is ignored.
 */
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
public class HomeTabAnimator {
    /**
     * Each array holds the background, indicator and icon at indices 0, 1 and 2, and show and
     * select rely on that order.
     */
    private final Map<HomeTab, View[]> tabs = new EnumMap<>(HomeTab.class);

    public HomeTabAnimator(Context context) {
    }

    public void setContentTab(ImageView bg, View indicator, ImageView icon) {
        tabs.put(HomeTab.Content, new View[]{bg, indicator, icon});
    }

    public void setStoreTab(ImageView bg, View indicator, ImageView icon) {
        tabs.put(HomeTab.Store, new View[]{bg, indicator, icon});
    }

    public void setUserTab(ImageView bg, View indicator, ImageView icon) {
        tabs.put(HomeTab.User, new View[]{bg, indicator, icon});
    }

    public void setVipTab(ImageView bg, View indicator, ImageView icon) {
        tabs.put(HomeTab.Vip, new View[]{bg, indicator, icon});
    }

    /** Deselects the tab. */
    public void deselect(HomeTab tab) {
        show(tab, false);
    }

    /** Selects the tab. */
    public void select(HomeTab tab) {
        show(tab, true);
        View[] views = tabs.get(tab);
        if (views != null && views[2] != null) {
            views[2].setScaleX(0.8f);
            views[2].setScaleY(0.8f);
            views[2].animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    private void show(HomeTab tab, boolean selected) {
        View[] views = tabs.get(tab);
        if (views == null) {
            return;
        }
        // Only indices 0 and 1 are toggled. INVISIBLE rather than GONE keeps the space they take,
        // so the tab's layout does not shift.
        for (int i = 0; i < 2; i++) {
            if (views[i] != null) {
                views[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
