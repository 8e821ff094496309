/*
 * Forwards the three full-screen content events from the Google Mobile Ads callback to
 * FullScreenAdCallback: dismissal becomes onAdClosed, a show failure becomes onAdFailedToShow, and
 * showing becomes onAdShowed.
 */
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackAdapter extends FullScreenContentCallback {

    final FullScreenAdCallback callback;

    FullScreenCallbackAdapter(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ParamChecks.checkParameterNotNull(adError, "adError");
        // Only the error's message text is passed on; the error's code and domain do not reach the
        // callback.
        String message = adError.getMessage();
        ParamChecks.checkExpressionNotNull(message, "adError.message");
        this.callback.onAdFailedToShow(message);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.callback.onAdShowed();
    }
}
