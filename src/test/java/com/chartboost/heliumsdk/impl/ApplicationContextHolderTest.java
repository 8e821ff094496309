/*
 * Checks that the process-wide ApplicationContextHolder keeps the application context instead of
 * the Activity it is handed, and that handing it null clears what it held. Robolectric builds and
 * creates a real Activity so the holder has an application to reach through it.
 */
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
public class ApplicationContextHolderTest {
    @Test
    public void keepsOnlyTheApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ApplicationContextHolder.getInstance().setContext(activity);
        assertSame(ApplicationProvider.<Application>getApplicationContext(), ApplicationContextHolder.getInstance().getContext());
        // Setting null back also leaves the shared singleton empty for any later test.
        ApplicationContextHolder.getInstance().setContext(null);
        assertNull(ApplicationContextHolder.getInstance().getContext());
    }
}
