/*
 * A menu item set up by MenuItemBuilder. An optional drawable replaces the resource icon, and the
 * mark and the tap are handed to the optional badge check and listener. The badge check runs at
 * each bind, so the mark follows it.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A plain menu item: a tap runs its listener. It is drawn marked while highlighted or while its
 * badge check asks for the badge.
 */
public class MenuItem extends MenuItemModel {
    public interface MenuItemClickListener {
        void onClick(MenuItem item);
    }

    public interface MenuItemBadgeCheck {
        boolean shouldShowBadge();
    }

    private final Drawable icon;
    private final boolean highlighted;
    private final MenuItemBadgeCheck badgeCheck;
    private final MenuItemClickListener listener;

    MenuItem(String title, int iconRes, Drawable icon, boolean highlighted,
              MenuItemBadgeCheck badgeCheck, MenuItemClickListener listener) {
        super(title, iconRes);
        this.icon = icon;
        this.highlighted = highlighted;
        this.badgeCheck = badgeCheck;
        this.listener = listener;
    }

    @Override
    Drawable getIcon(Context context) {
        // A set drawable wins. Otherwise the parent loads iconRes, which gives null when it is 0.
        return icon != null ? icon : super.getIcon(context);
    }

    @Override
    boolean isMarked() {
        // A highlighted item is always marked. Otherwise the badge check decides, and with no
        // check the item is unmarked.
        return highlighted || (badgeCheck != null && badgeCheck.shouldShowBadge());
    }

    @Override
    void onClick() {
        // Without a listener, a tap does nothing.
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
