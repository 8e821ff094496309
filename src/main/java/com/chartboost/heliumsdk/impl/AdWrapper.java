package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import com.kk.adpack.config.AdUnit;

/** A loaded full-screen ad of one ad unit, held under the oid it is shown and reported for. */
public abstract class AdWrapper {

    private String oid;

    public AdWrapper(Object ad, String oid, AdUnit adUnit) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public abstract void show(Activity activity, FullScreenAdCallback callback);
}
