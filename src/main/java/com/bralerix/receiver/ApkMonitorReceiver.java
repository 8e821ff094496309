/*
 * Forwards each received broadcast's action and package name to every registered listener. The
 * listener list is static and copy-on-write, so listeners may be added or removed while onReceive
 * iterates, without a ConcurrentModificationException; each loop sees the list as it was when the
 * loop began.
 */
package com.bralerix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chartboost.heliumsdk.impl.ApkChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the installs and removals of apps on to its listeners.
 */
public class ApkMonitorReceiver extends BroadcastReceiver {
    private static final List<ApkChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(ApkChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(ApkChangeListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A package broadcast's data URI has the form package:<name>, and its scheme-specific part
        // is that name. With no data, listeners get null.
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        for (ApkChangeListener listener : LISTENERS) {
            listener.OnAPKChanged(intent.getAction(), packageName);
        }
    }
}
