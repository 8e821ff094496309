package com.chartboost.heliumsdk.impl;

import android.os.Bundle;

/**
 * Requests waiting for the keyboard's panels.
 */
public final class PanelRequests {
    private PanelRequests() {
    }

    /** What the fun panel was asked to open (kaomoji type, hashtag group, Halloween). */
    public static final class FunPanel {
        private static Bundle pending;

        private FunPanel() {
        }

        /** Leaves a request for the fun panel's next opening. */
        public static void put(Bundle bundle) {
            pending = bundle;
        }

        /** Takes the pending request, or null. */
        public static Bundle take() {
            Bundle bundle = pending;
            pending = null;
            return bundle;
        }
    }
}
