/*
 * Abstract receiver for four item events: added, removed, applied and downloaded. Each event gets
 * a StateReportBuilder and the item's name, and subclasses decide what to record in the builder.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.data.StateReportBuilder;

public abstract class KeyboardDataHandler {
    public abstract void onItemAdded(StateReportBuilder stateReportBuilder, String itemName);

    public abstract void onItemRemoved(StateReportBuilder stateReportBuilder, String itemName);

    public abstract void onItemApplied(StateReportBuilder stateReportBuilder, String itemName);

    public abstract void onItemDownloaded(StateReportBuilder stateReportBuilder, String itemName);
}
