/*
 * A menu item for key sound whose icon level and selected flag are fixed when built, while a given
 * check is asked anew each time the item's marking is read. A click hands the item itself to the
 * listener, if one was set.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The key-sound item: drawn marked while its check finds the sound on (else while selected), its
 * icon at the given drawable level.
 */
public class SoundMenuItem extends MenuItemModel {
    public interface SoundEnabledCheck {
        boolean isEnabled();
    }

    public interface SoundMenuClickListener {
        void onClick(SoundMenuItem item);
    }

    private final int level;
    private final boolean selected;
    private final SoundEnabledCheck enabledCheck;
    private final SoundMenuClickListener listener;

    SoundMenuItem(String title, int iconRes, int level, boolean selected, SoundEnabledCheck enabledCheck,
                  SoundMenuClickListener listener) {
        super(title, iconRes);
        this.level = level;
        this.selected = selected;
        this.enabledCheck = enabledCheck;
        this.listener = listener;
    }

    @Override
    Drawable getIcon(Context context) {
        Drawable icon = super.getIcon(context);
        if (icon != null) {
            // mutate first so changing the level touches only this icon, not other drawables
            // loaded from the same resource that share its state; with level 2, only this item's
            // icon shows level 2.
            icon.mutate().setLevel(level);
        }
        return icon;
    }

    @Override
    boolean isMarked() {
        return enabledCheck != null ? enabledCheck.isEnabled() : selected;
    }

    @Override
    void onClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
