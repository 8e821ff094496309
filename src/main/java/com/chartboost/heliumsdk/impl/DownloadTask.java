package com.chartboost.heliumsdk.impl;

import com.bralerix.model.app.DictDownloadData;

/**
 * A listener of one dictionary download ({@link DictionaryDownloader#download}); the callbacks come on the main thread.
 */
public class DownloadTask {

    public DownloadTask(DictDownloadData dictDownloadData) {
    }

    public void onDownloadProgress(DownloadProgress progress) {
    }

    public void onDownloadComplete(DownloadRequest request, DownloadProgress progress) {
    }

    public void onDownloadCancel(DownloadRequest request, DownloadProgress progress) {
    }

    public void onDownloadError(DownloadRequest request, DownloadProgress progress, int code) {
    }
}
