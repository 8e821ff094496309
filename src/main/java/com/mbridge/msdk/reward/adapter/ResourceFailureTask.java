/*
 * Runnable that ResourceDownloadListener posts to N after a resource download fails. It runs
 * access$31100 with the adapter's R, calls N.removeMessages(5), and sends the failure to u once,
 * guarded by j_3.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;

import java.util.concurrent.CopyOnWriteArrayList;

final class ResourceFailureTask implements Runnable {
    final CopyOnWriteArrayList campaigns;
    final e error;
    final ResourceDownloadListener listener;
    final String resourceKey;
    final String url;

    ResourceFailureTask(ResourceDownloadListener listener, String resourceKey, CopyOnWriteArrayList campaigns, e error, String url) {
        this.listener = listener;
        this.resourceKey = resourceKey;
        this.campaigns = campaigns;
        this.error = error;
        this.url = url;
    }

    @Override
    public final void run() {
        c.access$31100(this.listener.adapter, this.resourceKey, this.listener.adapter.R, this.listener.adapter.z);
        if(this.listener.adapter.N!=null) {
            this.listener.adapter.N.removeMessages(5);
        }

        // j_3 is tested and set here rather than in the download callback, so the check and the
        // set happen in the same step on the thread that runs N's posted tasks.
        if(!this.listener.adapter.j_3 && this.listener.adapter.u!=null) {
            this.listener.adapter.j_3 = true;
            // The detail call needs a non-empty m_3 and campaigns. u.a still runs without it, and
            // receives this task's campaigns rather than the adapter's R.
            if (!TextUtils.isEmpty(this.listener.adapter.m_3) && this.campaigns != null && this.campaigns.size() > 0) {
                try {
                    // Kept inside the try, so an exception from error.b or the detail call does
                    // not keep u.a below from running.
                    this.error.b("errorCode: 3201 errorMessage: campaign resource download failed");
                    com.mbridge.msdk.reward.c.a.a((CampaignEx)this.campaigns.get(0), this.listener.adapter.l_3, this.error, this.listener.adapter.m_3, this.listener.adapter.z, this.url, this.listener.campaign.getRequestIdNotice());
                } catch (Exception ignored) {
                }
            }

            this.listener.adapter.u.a(this.campaigns, this.error.e());
        }

    }
}
