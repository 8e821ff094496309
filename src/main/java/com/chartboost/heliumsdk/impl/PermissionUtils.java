package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Runtime permissions asked from the keyboard, which has no activity to ask from: the user grants
 * them on the app's page of the system settings.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return RuntimePermissions.isGranted(context, permission);
    }

    /** Tells why the permissions are needed, then opens the app's settings page to grant them. */
    public static void requestPermissions(String[] permissions, String rationale, String title) {
        Context context = AppContextHolder.getInstance().getContext();
        Toast.makeText(context, title + "\n" + rationale, Toast.LENGTH_LONG).show();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
