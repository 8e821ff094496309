package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The key-sound tab: one row that turns the keys' click sound on or off (preference "sound_on",
 * on by default). The keyboard reads the state taken by {@link #refreshState()}.
 */
public class SoundMenuTab extends MenuTab {
    private static final String PREF_SOUND_ON = "sound_on";
    private static volatile boolean soundOn = true;

    /** Takes the preference again. */
    public static void refreshState() {
        soundOn = DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), PREF_SOUND_ON, true);
    }

    public static boolean isSoundOn() {
        return soundOn;
    }

    @Override
    protected void onCreateContent(Context context, ViewGroup content) {
        refreshState();
        TextView row = addRow(content, context.getString(R.string.menu_sound), null);
        row.setActivated(soundOn);
        row.setOnClickListener(v -> {
            DefaultPrefs.putBoolean(context, PREF_SOUND_ON, !soundOn);
            refreshState();
            row.setActivated(soundOn);
        });
    }
}
