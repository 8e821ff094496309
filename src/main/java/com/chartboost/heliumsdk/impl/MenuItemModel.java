package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * An item of the keyboard menu: its title and icon, and what a tap on it does.
 */
public abstract class MenuItemModel {
    private final String title;
    private final int iconRes;

    MenuItemModel(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    /** The icon shown now. */
    Drawable getIcon(Context context) {
        return iconRes == 0 ? null : ContextCompat.getDrawable(context, iconRes);
    }

    /** Whether the item is drawn marked: switched on, highlighted or with its badge. */
    boolean isMarked() {
        return false;
    }

    /** The item's view shows it again, as after a tap. */
    void onBind(View view) {
    }

    /** The item was tapped. */
    abstract void onClick();
}
