/*
 * Runnable that ResourceDownloadListener posts for each campaign whose template URL lacks cmpt=1.
 * It starts that template's preload through b.m.a.a and passes a new TemplatePreloadCallback to
 * receive the result.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.download.g;

import java.util.concurrent.CopyOnWriteArrayList;

final class TemplatePreloadTask implements Runnable {
    final CampaignEx campaign;
    final String resourceKey;
    final CopyOnWriteArrayList campaigns;
    final ResourceDownloadListener listener;
    final String unitId;
    final String url;

    TemplatePreloadTask(ResourceDownloadListener listener, CampaignEx campaign, String unitId, String resourceKey, String url, CopyOnWriteArrayList campaigns) {
        this.listener = listener;
        this.campaign = campaign;
        this.unitId = unitId;
        this.resourceKey = resourceKey;
        this.url = url;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        // The template URL from this.campaign is passed both directly and through g.a().b. The
        // request id also comes from this.campaign, while the campaign argument is the listener's
        // campaign. null is passed as given.
        b.m.a.a(this.listener.adapter.H, this.listener.adapter.N, this.listener.adapter.y, this.listener.adapter.z, null, this.campaign.getRewardTemplateMode().e(), this.listener.adapter.x, this.listener.campaign, this.listener.adapter.F, g.a().b(this.campaign.getRewardTemplateMode().e()), this.unitId, this.resourceKey, this.url, this.campaign.getRequestIdNotice(), this.listener.adapter.v, new TemplatePreloadCallback(this));
    }
}
