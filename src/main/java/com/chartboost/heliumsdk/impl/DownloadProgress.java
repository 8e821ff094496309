package com.chartboost.heliumsdk.impl;

/** How much of a download has come: bytes so far and in all (-1 when unknown). */
public class DownloadProgress {
    public final long current;
    public final long total;

    public DownloadProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
