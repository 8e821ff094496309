/*
 * Opens the store listing of a package with a utm_source install referrer. It tries the market:
 * scheme first and falls back to the Play web page when no activity handles that scheme.
 */
package com.chartboost.heliumsdk.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The app store's page of an app, with an install referrer. */
public final class StorePageOpener {
    private StorePageOpener() {
    }

    public static void open(Context context, String packageName, String referrer) {
        // Only the referrer value is encoded, so "utm_source=menu" becomes "utm_source%3Dmenu" and
        // stays inside the one referrer parameter. The package name goes in unencoded.
        String query = "id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + referrer);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?" + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
