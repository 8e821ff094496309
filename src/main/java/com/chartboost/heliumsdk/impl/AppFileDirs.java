package com.chartboost.heliumsdk.impl;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files.
 */
public final class AppFileDirs {
    private AppFileDirs() {
    }

    /** The folder at path under the app's files folder, made when missing. */
    public static File getDir(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        dir.mkdirs();
        return dir;
    }
}
