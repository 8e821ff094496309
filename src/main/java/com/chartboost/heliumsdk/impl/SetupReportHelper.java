package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Bundle;

/** Report fields of the setup screens. */
public final class SetupReportHelper {

    private SetupReportHelper() {
    }

    /** A fresh event extra holding a copy of the setup's report fields. */
    public static PageViewTracker.Extra buildEvent(Bundle reportBundle, Context context) {
        return new PageViewTracker.Extra(new Bundle(reportBundle));
    }
}
