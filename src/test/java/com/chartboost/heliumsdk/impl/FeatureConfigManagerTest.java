/*
 * Runs FeatureConfigManager against a local RemoteConfigServer whose address reaches the fetcher
 * through a system property, then checks values, the cache and defaults. Each fetch first resets
 * the process-wide manager through reflection, starts a fetch and pumps Robolectric's main looper
 * until values appear, because applying them happens on the main thread. In the test a delay of
 * 60_000 reads the cached copy while -1 goes back to the server.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import server.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureConfigManagerTest {
    private RemoteConfigServer server;

    @Before
    public void startServer() throws Exception {
        // "n_t_g" doubles as the marker fetch() polls for to know the apply has run.
        server = new RemoteConfigServer(Map.of("n_t_g", "1", "setup_toast_duration", "3000")).start();
        System.setProperty(RemoteConfigFetcher.URL_PROPERTY, server.configUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from aiming at the stopped server.
        System.clearProperty(RemoteConfigFetcher.URL_PROPERTY);
    }

    /** Empties the process-wide manager: no values, no cache client, the next fetch due now. */
    public static void reset() throws Exception {
        FeatureConfigManager manager = FeatureConfigManager.getInstance();
        manager.applyConfig(null);
        // Both private fields are reached by name, so renaming either one in FeatureConfigManager
        // makes getDeclaredField throw NoSuchFieldException and fails every test here.
        for (String field : new String[]{"cache", "nextFetchTime"}) {
            java.lang.reflect.Field f = FeatureConfigManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(manager, field.equals("cache") ? null : (Object) 0L);
        }
    }

    /** Runs the fetch and the main-thread apply; the apply clears and refills the values. */
    public static void fetch(long delay) throws Exception {
        FeatureConfigManager manager = FeatureConfigManager.getInstance();
        reset();
        manager.fetchConfigWithDelay(delay);
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds; n_t_g stays null until the
        // apply runs because reset() cleared the values, and a fetch that never applies ends the
        // loop quietly and leaves the failure to the assertions.
        for (int i = 0; i < 500 && manager.getString("n_t_g", null) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void valuesComeFromServerThenFromFreshCache() throws Exception {
        FeatureConfigManager manager = FeatureConfigManager.getInstance();
        fetch(0);
        assertEquals("1", manager.getString("n_t_g", "0"));
        assertEquals(3000, manager.getInt("setup_toast_duration", 5000));
        // A key the server never sent returns the given default.
        assertEquals("d", manager.getString("absent", "d"));

        // a fresh cache is read instead of the server, which now holds another value
        server.putItem("n_t_g", "2");
        fetch(60_000);
        assertEquals("1", manager.getString("n_t_g", "0"));
        // an expired cache goes back to the server
        fetch(-1);
        assertEquals("2", manager.getString("n_t_g", "0"));
    }

    @Test
    public void nonNumericValueFallsBackToDefault() throws Exception {
        // "soon" is not a number, so getInt returns the supplied default of 5000 instead of
        // failing.
        server.putItem("setup_toast_duration", "soon");
        fetch(-1);
        assertEquals(5000, FeatureConfigManager.getInstance().getInt("setup_toast_duration", 5000));
    }
}
