package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolder2Test {
    @Test
    public void keepsOnlyTheApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AppContextHolder2.getInstance().setContext(activity);
        assertSame(ApplicationProvider.<Application>getApplicationContext(), AppContextHolder2.getInstance().getContext());
        AppContextHolder2.getInstance().setContext(null);
        assertNull(AppContextHolder2.getInstance().getContext());
    }
}
