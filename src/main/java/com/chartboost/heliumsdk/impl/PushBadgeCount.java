package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** Unread silent-push count shown as the app's badge. */
public final class PushBadgeCount {
    private PushBadgeCount() {
    }

    public static void setUnreadCount(Context context, int count) {
        DefaultPrefs.putLong(context, "push_unread_count", count);
    }

    /** The unread count, 0 when none is kept. */
    public static long getUnreadCount(Context context) {
        return DefaultPrefs.getLong(context, "push_unread_count", 0);
    }
}
