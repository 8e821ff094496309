package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ResponseInfo (the SDK is not served here): which adapter served the ad. */
public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
