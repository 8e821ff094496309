package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Whether a newer version of the app is out: the remote config's "latest_version_code" is above
 * the installed version code.
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    public static boolean hasUpdate(Context context) {
        try {
            long installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            return FeatureConfigManager.getInstance().getInt("latest_version_code", 0) > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
