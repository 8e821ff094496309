/*
 * Puts Robolectric's input-method manager and the default-input-method secure setting into a
 * chosen state for this app's keyboard, so setup screens under test see it as enabled, current,
 * both or neither. Tests call set before building the activity that reads these values.
 */
package com.android.inputmethod.latin.setup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.List;

/** Sets this app's keyboard enabled and current through Robolectric's input-method manager. */
public final class ImeState {

    private ImeState() {
    }

    public static void set(boolean enabled, boolean current) {
        Context context = ApplicationProvider.getApplicationContext();
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(),
                "com.android.inputmethod.latin.LatinIME", "Cool Fonts Keyboard", null);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // The installed list holds only this keyboard, so the enabled list below is either that
        // same single entry or empty.
        shadowOf(imm).setInputMethodInfoList(List.of(info));
        shadowOf(imm).setEnabledInputMethodInfoList(
                enabled ? List.of(info) : Collections.<InputMethodInfo>emptyList());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                current ? info.getId() : "com.android.inputmethod.latin/.LatinIME");
    }
}
