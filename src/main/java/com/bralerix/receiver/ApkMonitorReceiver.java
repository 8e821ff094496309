package com.bralerix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chartboost.heliumsdk.impl.n04;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the installs and removals of apps on to its listeners.
 */
public class ApkMonitorReceiver extends BroadcastReceiver {
    private static final List<n04> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(n04 listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(n04 listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        for (n04 listener : LISTENERS) {
            listener.OnAPKChanged(intent.getAction(), packageName);
        }
    }
}
