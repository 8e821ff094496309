/*
 * Runnable that the isTemplate branch of ResourceDownloadListener posts to N. It starts the
 * component template preload through b.m.a.a and passes a new CmptPreloadCallback to receive the
 * result.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.videocommon.download.g;

import java.util.concurrent.CopyOnWriteArrayList;

final class CmptPreloadTask implements Runnable {
    final CopyOnWriteArrayList campaigns;
    final ResourceDownloadListener listener;
    final String resourceKey;
    final String url;

    CmptPreloadTask(ResourceDownloadListener listener, String url, String resourceKey, CopyOnWriteArrayList campaigns) {
        this.listener = listener;
        this.url = url;
        this.resourceKey = resourceKey;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        // The component entry URL is passed both directly and looked up through g.a().b.
        // resourceKey appears twice, and the trailing false is passed as given.
        b.m.a.a(this.listener.adapter.H, this.listener.adapter.N, this.listener.adapter.y, this.listener.adapter.z, this.url, this.listener.campaign.getRequestIdNotice(), this.listener.adapter.n_3, this.resourceKey, this.listener.campaign.getCMPTEntryUrl(), this.listener.adapter.x, this.listener.campaign, this.listener.adapter.F, g.a().b(this.listener.campaign.getCMPTEntryUrl()), this.resourceKey, this.listener.adapter.v, new CmptPreloadCallback(this), false);
    }
}
