package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

/** Key-press feedback: sound and vibration. */
public final class ig {
    private static final ig INSTANCE = new ig();
    private AudioManager audioManager;
    private Vibrator vibrator;

    public static ig h() {
        return INSTANCE;
    }

    /** Gets the system services feedback plays through. */
    public void j() {
        Context context = AppContextHolder.getInstance().getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
