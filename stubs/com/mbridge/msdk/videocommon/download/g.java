package com.mbridge.msdk.videocommon.download;

import com.mbridge.msdk.videocommon.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Mintegral's template download cache (the SDK is not served here; it downloads from ad
 * servers, which are not rebuilt): the templates at hand, by URL.
 */
public final class g {
    private static final g INSTANCE = new g();

    private final Map<String, a_2.a> templates = new ConcurrentHashMap<>();

    public static g a() {
        return INSTANCE;
    }

    /** Keeps a downloaded template. */
    public void a(a_2.a template) {
        templates.put(template.getUrl(), template);
    }

    /** The downloaded template at this URL, or null. */
    public a_2.a b(String url) {
        return url == null ? null : templates.get(url);
    }
}
