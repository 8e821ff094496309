package com.android.inputmethod.latin;

import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

/**
 * Robolectric has no window manager display areas, so a service's window context cannot attach to
 * the token the system hands an input method; the input method's own window still gets it.
 */
@Implements(className = "android.window.WindowProviderService", isInAndroidSdk = false)
public class ShadowWindowProviderService extends ShadowService {
    @Implementation
    protected void attachToWindowToken(IBinder token) {
    }
}
