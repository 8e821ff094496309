/*
 * Wraps an AppOpenAd from the Google Mobile Ads library as an AdWrapper. show() attaches a content
 * callback that forwards to FullScreenAdCallback, attaches a paid-event listener, then displays
 * the ad. Each paid event goes to AdRevenueReporter, tagged with the ad unit id and the mediation
 * adapter class name. The event is reported under overrideOid if setOid was called, otherwise
 * under the oid given to the constructor.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.kk.adpack.config.AdUnit;

public final class AppOpenAdWrapper extends AdWrapper {

    private final AppOpenAd appOpenAd;
    /**
     * Null until setOid is called. When set, it replaces getOid() in revenue reports.
     */
    private String overrideOid;

    public AppOpenAdWrapper(AppOpenAd appOpenAd, String oid, AdUnit adUnit) {
        super(appOpenAd, oid, adUnit);
        ParamChecks.checkParameterNotNull(appOpenAd, "appOpenAd");
        ParamChecks.checkParameterNotNull(oid, "oid");
        ParamChecks.checkParameterNotNull(adUnit, "adUnit");
        this.appOpenAd = appOpenAd;
    }

    /**
     * The oid is chosen when the event fires, not when show() ran, so a setOid call after show
     * still applies to later paid events.
     */
    private static final void onPaidEvent(AppOpenAdWrapper wrapper, AdValue adValue) {
        ParamChecks.checkParameterNotNull(wrapper, "wrapper");
        ParamChecks.checkParameterNotNull(adValue, "adValue");
        String oid = wrapper.overrideOid == null ? wrapper.getOid() : wrapper.overrideOid;
        AppOpenAd ad = wrapper.appOpenAd;
        String adUnitId = ad.getAdUnitId();
        ParamChecks.checkExpressionNotNull(adUnitId, "appOpenAd.adUnitId");
        AdRevenueReporter.INSTANCE.reportPaidEvent(oid, adValue, ad, adUnitId, wrapper.appOpenAd.getResponseInfo().getMediationAdapterClassName());
    }

    @Override
    public void setOid(String delegateOid) {
        ParamChecks.checkParameterNotNull(delegateOid, "delegateOid");
        // Only stores the value. Nothing is reported here, and a later call replaces an earlier
        // one.
        this.overrideOid = delegateOid;
    }

    @Override
    public void show(Activity activity, FullScreenAdCallback callback) {
        ParamChecks.checkParameterNotNull(activity, "activity");
        ParamChecks.checkParameterNotNull(callback, "callback");
        // Both listeners are attached before show(activity) so that events raised while the ad
        // shows reach them. Each show call replaces the listeners from the previous call.
        this.appOpenAd.setFullScreenContentCallback(new FullScreenCallbackAdapter(callback));
        this.appOpenAd.setOnPaidEventListener(adValue -> AppOpenAdWrapper.onPaidEvent(this, adValue));
        this.appOpenAd.show(activity);
    }
}
