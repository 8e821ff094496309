package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;

import com.bralerix.app.track.TrackSpec;
import com.bralerix.ui.DiyThemeCreatorActivity;

/** The way into the DIY theme creator, from the keyboard menu and the home screen. */
public final class DiyThemeRouter {
    private DiyThemeRouter() {
    }

    public static Intent createIntent(Context context, TrackSpec spec) {
        return TrackSpecPageSetter.attach(new Intent(context, DiyThemeCreatorActivity.class), spec);
    }
}
