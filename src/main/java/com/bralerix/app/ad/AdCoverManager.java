package com.bralerix.app.ad;

/**
 * Told when keyboard setup, which sends the user to the system settings and back, starts and ends,
 * so that no ad covers the setup on return. No ad network is built in (see README, stand-ins), so
 * nothing here covers the app at all.
 */
public final class AdCoverManager {

    private AdCoverManager() {
    }

    public static void onSetupStart() {
    }

    public static void onSetupFinish() {
    }
}
