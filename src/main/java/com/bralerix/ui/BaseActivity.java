package com.bralerix.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.heliumsdk.impl.PageViewTracker;

/**
 * Base of the app's screens: a main-thread handler, the status-bar colour, one held dialog, and
 * the page view report (page name, item id, time on screen).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /** The theme's colorPrimaryDark unless a screen overrides it. */
    protected int getStatusBarColor() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true);
        return value.data;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageItemId() {
        return null;
    }

    /** Dismisses the dialog held before, then holds and shows this one. */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /** The page's time on screen is reported from here to onPause. */
    @Override
    protected void onResume() {
        super.onResume();
        PageViewTracker.startActivityTimer(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        if (getPageItemId() != null) {
            extra.put("item", getPageItemId());
        }
        PageViewTracker.endActivityTimer(this, getPageName(), extra, false);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
