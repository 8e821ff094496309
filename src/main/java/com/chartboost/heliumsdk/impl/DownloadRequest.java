package com.chartboost.heliumsdk.impl;

import java.io.File;

/** A file download: from where to which file. */
public class DownloadRequest {
    public final String url;
    public final File file;

    public DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
