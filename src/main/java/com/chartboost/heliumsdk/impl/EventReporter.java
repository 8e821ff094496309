/*
 * Base for reporters of a named event. Subclasses supply the event name and handle finish and
 * result, with progress optional. reportShow logs the event's show analytics.
 */
package com.chartboost.heliumsdk.impl;

public abstract class EventReporter {
    protected abstract String getEvent();

    public abstract void onFinish();

    public abstract void onResult(int resultCode, String result, boolean fallback);

    public void onProgress(int progress) {
    }

    public void reportShow() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();

        if ("keyboard_gif".equals(getEvent())) {
            extra.put("gif_api_source", GifApiConfig.getInstance().getSource().name());
        }

        if ("keyboard_emoji".equals(getEvent()) &&
                "1".equals(FeatureConfigManager.getInstance().getString("p_open", "0"))) {
            extra.put("p", PageViewTracker.currentScreen);
        }

        // The logged name is the event plus "_show", e.g. "keyboard_gif_show"; for
        // "keyboard_emoji" nothing is logged here.
        if (!"keyboard_emoji".equals(getEvent())) {
            Analytics.getInstance()
                    .logEvent(getEvent() + "_show", extra.getBundle(), 2);
        }
    }
}
