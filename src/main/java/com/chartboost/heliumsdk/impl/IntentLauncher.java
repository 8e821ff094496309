package com.chartboost.heliumsdk.impl;

import android.content.Intent;

import com.bralerix.app.track.TrackSpec;

/**
 * Starts the app's screens from the keyboard, whose context is no activity, and reports each
 * start.
 */
public final class IntentLauncher {
    public static final IntentLauncher INSTANCE = new IntentLauncher();

    private IntentLauncher() {
    }

    /**
     * Starts the screen in a new task, with page as its TrackSpec's page name, and reports the
     * event. clearTask drops the other screens of the task; noAnimation skips the transition.
     */
    public static void launch(Intent intent, String page, String event, boolean clearTask, boolean noAnimation) {
        TrackSpec spec = (TrackSpec) intent.getSerializableExtra(TrackSpecs.KEY_TRACK_SPEC);
        TrackSpecPageSetter.attach(intent, TrackSpecPageSetter.apply(spec == null ? new TrackSpec() : spec, page));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0)
                | (noAnimation ? Intent.FLAG_ACTIVITY_NO_ANIMATION : 0));
        Analytics.getInstance().reportEvent(event, 2);
        AppContextHolder.getInstance().getContext().startActivity(intent);
    }

    public static void launchTracked(Intent intent, TrackParams params, boolean clearTask) {
        launch(intent, params.page, params.event, clearTask, false);
    }
}
