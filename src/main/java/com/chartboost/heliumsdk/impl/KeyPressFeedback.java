package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

/** Key-press feedback: sound and vibration. */
public final class KeyPressFeedback {
    private static final KeyPressFeedback INSTANCE = new KeyPressFeedback();
    private AudioManager audioManager;
    private Vibrator vibrator;

    public static KeyPressFeedback getInstance() {
        return INSTANCE;
    }

    /** Gets the system services feedback plays through. */
    public void init() {
        Context context = AppContextHolder.getInstance().getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        SoundMenuTab.refreshState();
    }

    /** A key was pressed: its click sound and a short vibration, as the system's and the keyboard's settings allow. */
    public void playKeyFeedback(int code, View view) {
        if (audioManager != null && SoundMenuTab.isSoundOn()) {
            int effect = code == KeyCodes.CODE_DELETE ? AudioManager.FX_KEYPRESS_DELETE
                    : code == KeyCodes.CODE_SPACE ? AudioManager.FX_KEYPRESS_SPACEBAR
                    : code == KeyCodes.CODE_ENTER ? AudioManager.FX_KEYPRESS_RETURN : AudioManager.FX_KEYPRESS_STANDARD;
            audioManager.playSoundEffect(effect);
        }
        if (vibrator != null && view != null
                && ((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isVibrateOn()) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    /** Lets go of the system services until the next {@link #init()}. */
    public void release() {
        audioManager = null;
        vibrator = null;
    }
}
