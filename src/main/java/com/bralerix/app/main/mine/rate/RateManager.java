/*
 * Counts back presses made while the keyboard view is on screen and, at the fifth, marks the
 * prompt as asked and shows a rating prompt over the keyboard. The count and the asked flag are
 * both kept through DefaultPrefs, and once the flag is set onBackPressed returns at once.
 */
package com.bralerix.app.main.mine.rate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.KeyboardPopup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Asks the user once to rate the app: the prompt shows over the keyboard at the fifth back press
 * with the keyboard shown, and never again after it showed.
 */
public class RateManager {
    public static final RateManager instance = new RateManager();
    static final String PREF_BACK_COUNT = "rate_back_count";
    static final String PREF_ASKED = "rate_asked";
    static final int BACKS_BEFORE_PROMPT = 5;

    public void onBackPressed(LatinIME ime) {
        View anchor = KeyboardUiUtils.getKeyboardView();
        // A press does not count when the prompt was already shown, or when the keyboard view is
        // missing or has no window token because it is not attached to a window.
        if (DefaultPrefs.getBoolean(ime, PREF_ASKED, false) || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The count is saved before the check: presses 1 to 4 only store it, and the fifth stores
        // 5, which meets BACKS_BEFORE_PROMPT.
        long count = DefaultPrefs.getLong(ime, PREF_BACK_COUNT, 0) + 1;
        DefaultPrefs.putLong(ime, PREF_BACK_COUNT, count);
        if (count >= BACKS_BEFORE_PROMPT) {
            // The flag is set before the prompt shows, so a later press cannot show it again.
            DefaultPrefs.putBoolean(ime, PREF_ASKED, true);
            AnimationDispatcher.getInstance().show(anchor, new RatePrompt());
        }
    }

    /** The prompt: rate opens the app's store page, later closes it. */
    static final class RatePrompt extends KeyboardPopup {
        @Override
        protected View onCreateContentView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_rate, null);
            view.findViewById(R.id.rate_later).setOnClickListener(v -> AnimationDispatcher.getInstance().dismiss(this));
            view.findViewById(R.id.rate_now).setOnClickListener(v -> {
                // NEW_TASK allows the activity to be started from a context that is not an
                // activity.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app handles the store link, the store's web page is opened instead.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + context.getPackageName()));
                }
                context.startActivity(intent);
                AnimationDispatcher.getInstance().dismiss(this);
            });
            return view;
        }
    }
}
