package com.bralerix.inputmethod.keyboard.ui.data;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.Analytics;

/** One state report: values put under a state key, sent as one event by commit(). */
public class StateReportBuilder {
    private final String stateKey;
    private final Bundle values = new Bundle();

    public StateReportBuilder(String reporter, String stateKey) {
        this.stateKey = stateKey;
        values.putString("reporter", reporter);
    }

    public StateReportBuilder put(String name, boolean value) {
        values.putBoolean(name, value);
        return this;
    }

    public void commit() {
        Analytics.getInstance().logEvent(stateKey, values, 2);
    }
}
