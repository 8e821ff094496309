package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** Stand-in for Mintegral's log helper (the SDK is not served here). */
public final class aa {
    private aa() {
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
