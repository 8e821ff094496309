/*
 * Opens the system input method picker from a transparent screen, then closes once focus comes
 * back from the picker. onWindowFocusChanged drives the flow. The first focus gain posts a 50 ms
 * delayed call to invokeInputMethodPicker, which sets isShowPicker. A later focus gain logs
 * activate_kb if a keyboard is set up, then finishes. It returns RESULT_OK and posts a
 * KEYBOARD_ACTIVED EventBus event only when focus had been lost in between. mLastFocusState
 * carries the previous focus value from one call to the next.
 */
package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.Analytics;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

public class ChooseKeyboardActivity extends BaseActivity {

    private static final String TAG = "Choose Keyboard";

    private boolean mLastFocusState;
    private String mSource;
    private boolean isShowPicker = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only below API 26; from Android O on, the requested orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mSource = getIntent().getStringExtra("key_source");
        setTitle(null);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static Intent newIntent(@NonNull Context context, String source, String type) {
        Intent intent = new Intent(context, ChooseKeyboardActivity.class);
        intent.putExtra("key_source", source);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugFlags.log("activity", "1");
        if (hasFocus) {
            // First focus shows the picker; focus coming back afterwards closes this screen.
            if (!isShowPicker) {
                // Removing before posting means repeated focus gains before the picker opens still
                // queue only one picker call.
                removeCallbacks(mShowPickerRunnable);
                postDelay(mShowPickerRunnable, 50);
            } else {
                // activate_kb is sent only when !InputSettingsHelper.isKeyboardSetUp(this) is false. source and type are added
                // only when non-empty.
                if (InputSettingsHelper.isKeyboardSetUp(this)) {
                    PageViewTracker.Extra extra = PageViewTracker.createExtra();
                    if (!TextUtils.isEmpty(mSource)) {
                        extra.put("source", mSource);
                    }
                    String type = getIntent().getStringExtra("type");
                    if (!TextUtils.isEmpty(type)) {
                        extra.put("type", type);
                    }
                    Analytics.getInstance().logEvent("activate_kb", extra.getBundle(), 2);
                }
                // Focus true twice in a row means no focus loss was seen since the last call, so
                // the screen closes without a result or event; picker shown (false) then back
                // (true) takes the else path.
                if (mLastFocusState == hasFocus) {
                    finish();
                } else {
                    setResult(Activity.RESULT_OK);
                    KeyboardEvent event = new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_ACTIVED);
                    // The caller's theme bundle rides along as event data and is null when that
                    // extra is absent.
                    event.data = getIntent().getBundleExtra("extra_theme_bundle");
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        }
        // Stored after handling, so the comparison above always sees the previous value.
        mLastFocusState = hasFocus;
    }

    private Runnable mShowPickerRunnable = new Runnable() {
        @Override
        public void run() {
            invokeInputMethodPicker();
        }
    };

    void invokeInputMethodPicker() {
        // Set before the picker opens, so the next focus gain takes the finishing branch instead
        // of showing the picker again.
        isShowPicker = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }
}
