/*
 * Collects an item's settings through chained setters, each returning the builder itself, and
 * creates a MenuItem from them. Unset fields stay null, 0 or false. Each build call passes the
 * current values, so later setter calls do not change items already built.
 */
package com.chartboost.heliumsdk.impl;

import android.graphics.drawable.Drawable;

/**
 * Builds a plain menu item, with its icon from a resource ({@link #build()}) or from a drawable
 * ({@link #buildWithDrawable()}).
 */
public class MenuItemBuilder {
    private String title;
    private int iconRes;
    private Drawable iconDrawable;
    private boolean highlighted;
    private MenuItem.MenuItemBadgeCheck badgeCheck;
    private MenuItem.MenuItemClickListener listener;

    public MenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MenuItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MenuItemBuilder setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public MenuItemBuilder setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public MenuItemBuilder setBadgeCheck(MenuItem.MenuItemBadgeCheck badgeCheck) {
        this.badgeCheck = badgeCheck;
        return this;
    }

    public MenuItemBuilder setClickListener(MenuItem.MenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * build passes null for the drawable, so anything set with setIconDrawable is ignored and the
     * icon comes only from iconRes.
     */
    public MenuItem build() {
        return new MenuItem(title, iconRes, null, highlighted, badgeCheck, listener);
    }

    public MenuItem buildWithDrawable() {
        // Passes both icons. MenuItem shows the drawable when it is non-null and falls back to
        // iconRes otherwise.
        return new MenuItem(title, iconRes, iconDrawable, highlighted, badgeCheck, listener);
    }
}
