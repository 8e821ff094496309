package com.chartboost.heliumsdk.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens links from outside an activity: the app store's page of a package, with its referrer.
 */
public final class UrlOpener {
    private UrlOpener() {
    }

    /** The store page of the package; the referrer is given already encoded. */
    public static String buildUrl(String encodedReferrer, String packageName) {
        return "market://details?id=" + packageName + "&referrer=" + encodedReferrer;
    }

    public static void open(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("UrlOpener", "nothing opens " + url, e);
        }
    }
}
