package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Other installed apps. */
public final class u44 {
    private u44() {
    }

    /** Opens the app of this package, with extras; false when it can't be opened. */
    public static boolean u(Context context, String packageName, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
