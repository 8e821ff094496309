/*
 * Holds remote feature flags in memory and keeps them refreshed. fetchConfigWithDelay runs
 * loadConfig on a single background thread, which reads the cached config text, or fetches it
 * remotely and rewrites the cache once the cache is older than the given delay. The parsed result
 * is posted to the main thread, where nextFetchTime is set and applyConfig replaces the maps under
 * configLock. getInt and getString read under the same lock and fall back to the caller's default.
 * The cache location comes from ConfigSettings, so setConfigSettings has to run before the first
 * load.
 */
package com.chartboost.heliumsdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FeatureConfigManager {
    private ConfigSettings settings;
    private ConfigCacheClient cache;
    /**
     * failureCount and nextFetchTime are written only inside runnables posted to mainHandler.
     */
    private int failureCount = 0;
    private long nextFetchTime = 0;
    /**
     * configLock makes the clear-and-refill in applyConfig atomic with respect to getInt and
     * getString, which take the same lock.
     */
    private final Object configLock = new Object();
    private final Object listenerLock = new Object();

    private static class InstanceHolder {
        public static FeatureConfigManager instance = new FeatureConfigManager();
    }

    private static final String TAG = "FC";
    /**
     * 8 hours in milliseconds (28,800,000): the cache age past which fetchConfig goes to the
     * remote instead of the cache.
     */
    private static final long FEATURE_CACHE_INTERVAL = 8 * 60 * 60 * 1000;
    private static final Executor fetchExecutor = Executors.newSingleThreadExecutor();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConcurrentMap<String, FeatureConfig.Item> configValues =
            new ConcurrentHashMap<>();
    private ConcurrentMap<FeatureConfig.RuleKey, Set<FeatureConfig.Item>> ruleValues =
            new ConcurrentHashMap<FeatureConfig.RuleKey, Set<FeatureConfig.Item>>();
    private List<ConfigListener> listeners = new ArrayList<>();
    public interface ConfigListener {
        void onConfigApplied();
    }

    public static FeatureConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public void fetchConfig() {
        fetchConfigWithDelay(FEATURE_CACHE_INTERVAL);
    }

    /**
     * delay is a maximum cache age in milliseconds, not a wait before fetching. A delay of 0 goes
     * remote for any cache written before now.
     */
    public void fetchConfigWithDelay(final long delay) {
        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "get config start!");
                }
                try {
                    final FeatureConfig config = loadConfig(delay);
                    // Results are posted rather than applied here, so nextFetchTime, failureCount
                    // and the listener callbacks all change on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 表示上次刷新配置成功，那么4小时后刷新
                            nextFetchTime = System.currentTimeMillis() + 4 * 60 * 60 * 1000;
                            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                                Log.v(TAG, "get config OnSuccessListener write to memory");
                            }
                            applyConfig(config);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 表示上次刷新配置失败，按失败次数线性延后重试，以3分钟为单位，超过20次后重新计数
                            failureCount++;
                            if (failureCount > 20) {
                                failureCount = 1;
                            }
                            // Failures 1 to 3 wait 3 minutes, the 4th waits 6, the 10th 24 and the
                            // 20th 54; the 21st resets to 1 and waits 3 again. A success does not
                            // reset failureCount.
                            nextFetchTime = System.currentTimeMillis() +
                                    (failureCount > 3 ? failureCount - 2 : 1) * 3 * 60 * 1000L;
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, "get config failed", e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A null config, or one with no items, empties both maps, so every getter returns its default
     * until the next apply.
     */
    void applyConfig(FeatureConfig config) {
        synchronized (configLock) {
            configValues.clear();
            ruleValues.clear();
            if (config != null) {
                if (config.items != null && config.items.size() > 0) {
                    configValues.putAll(config.items);
                }
                if (config.rules != null && config.rules.size() > 0) {
                    ruleValues.putAll(config.rules);
                }
            }
        }

        if (listeners.isEmpty()) {
            return;
        }
        synchronized (listenerLock) {
            try {
                // move these to main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners are one-shot: each is removed right after it is called, so it
                        // hears only the first apply after it was added.
                        for (Iterator<ConfigListener> iterator = listeners.iterator(); iterator.hasNext();) {
                            iterator.next().onConfigApplied();
                            iterator.remove();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    synchronized ConfigSettings getConfigSettings() {
        if (settings == null) {
            throw new NullPointerException("Please call setConfigSettings first!");
        }
        return settings;
    }

    /**
     * Synchronized on the manager, so two loads never overlap. With the 8-hour delay, a cache
     * written 9 hours ago triggers a remote fetch and one written 2 hours ago is read back. An
     * empty remote response is neither cached nor replaced by the cached copy, and empty text from
     * either source returns null.
     */
    synchronized FeatureConfig loadConfig(long delay)
            throws FeatureConfigException, IOException {
        ConfigCacheClient configCacheClient = getConfigCache();
        long cachedTime = configCacheClient.getCachedTime();
        String feature = null;
        if (cachedTime + delay < System.currentTimeMillis()) {
            long start = System.currentTimeMillis();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "read feature config from remote start!");
            }
            feature = RemoteConfigFetcher.fetch();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, String.format("read feature config from remote end! cost %1$sms " +
                        "result[%2$s]", String.valueOf(System.currentTimeMillis() - start),
                        TextUtils.isEmpty(feature) ? "empty" : "done"));
            }

            if (!TextUtils.isEmpty(feature)) {
                start = System.currentTimeMillis();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "write feature config to cache start!");
                }
                boolean result = configCacheClient.write(feature);
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, String.format("write feature config to cache end! cost %1$sms " +
                            "result[%2$s]", String.valueOf(System.currentTimeMillis() - start), String.valueOf(result)));
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "read feature config from cache start!");
            }
            feature = configCacheClient.read();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, String.format("read feature config from cache end! cost %1$sms " +
                        "result[%2$s]", String.valueOf(System.currentTimeMillis() - start),
                        TextUtils.isEmpty(feature) ? "empty" : "done"));
            }
        }
        FeatureConfig config = null;
        if (!TextUtils.isEmpty(feature)) {
            config = FeatureConfig.parse(feature);
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, String.format("Feature config is %n\t %1$s",
                    config != null ? config.toString() : "None"));
        }
        return config;
    }

    /**
     * Created lazily and kept, so changing settings afterwards does not move the cache.
     */
    ConfigCacheClient getConfigCache() {
        if (cache == null) {
            cache = new ConfigCacheClient(settings.getCacheLocation());
        }
        return cache;
    }

    /**
     * "42" returns 42, while "1.5" or "abc" is logged and the default is returned.
     */
    public int getInt(String key, int defaultValue) {
        synchronized (configLock) {
            if (configValues.containsKey(key)) {
                FeatureConfig.Item data = configValues.get(key);
                if (data.value != null) {
                    try {
                        return Integer.parseInt(data.value);
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "getBoolean convert value failed!", e);
                        }
                    }
                }
            }
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        String value;
        synchronized (configLock) {
            if (configValues.containsKey(key) && (value = configValues.get(key).value) != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public void setConfigSettings(ConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * nextFetchTime starts at 0, so the first call fetches. After that it waits 4 hours from a
     * success or the backoff from a failure. A call made while a fetch is still running queues
     * another one, since nextFetchTime moves only once a result is posted.
     */
    public void fetchIfExpired() {
        if (System.currentTimeMillis() < nextFetchTime) {
            return;
        }
        fetchConfig();
    }
}
