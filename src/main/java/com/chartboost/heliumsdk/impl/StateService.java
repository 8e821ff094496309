package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.data.StateReportBuilder;

/** The state service: reports of states such as a guide being open. */
public class StateService {
    public StateReportBuilder newReport(String reporter, String stateKey) {
        return new StateReportBuilder(reporter, stateKey);
    }
}
