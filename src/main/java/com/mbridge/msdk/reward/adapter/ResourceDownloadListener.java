/*
 * Receives the result of a campaign resource download for adapter c and decides which preload or
 * outcome step follows. Success sets f_3. With isTemplate it posts one CmptPreloadTask, guarded by
 * g_3, h_3 and the d_3 lock. Otherwise it walks the campaigns, posting a TemplatePreloadTask for
 * each one with a non-component template and running the adapter's ready check for the rest.
 * Failure clears f_3 and posts a ResourceFailureTask to N. isTemplate and requestType are fixed at
 * construction and feed a(F, isTemplate, requestType).
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;

import java.util.concurrent.CopyOnWriteArrayList;

final class ResourceDownloadListener implements b.c {
    final CampaignEx campaign;
    final c adapter;
    final boolean isTemplate;
    final int requestType;

    ResourceDownloadListener(c adapter, boolean isTemplate, CampaignEx campaign, int requestType) {
        this.adapter = adapter;
        this.isTemplate = isTemplate;
        this.campaign = campaign;
        this.requestType = requestType;
    }

    @Override
    public final void a(String unitId, String resourceKey, String url, CopyOnWriteArrayList<CampaignEx> campaigns) {
        // f_3 becomes true on every success callback and false on every failure, so it holds the
        // latest result these callbacks saw.
        this.adapter.f_3 = true;
        if (campaigns != null && campaigns.size() > 0) {
            try {
                com.mbridge.msdk.reward.c.a.a(campaigns.get(0), this.adapter.l_3, "resource download success is tpl :" + this.isTemplate, this.adapter.m_3, this.adapter.z, url, this.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.adapter.P);
            } catch (Exception ignored) {
            }
        }

        if (this.isTemplate) {
            // The unlocked h_3 test skips the lock once the preload has started. The re-check
            // inside the lock stops two callbacks that both passed the first test from posting
            // twice.
            if (this.adapter.g_3 && !this.adapter.h_3 && this.adapter.N!=null) {
                // Start the component preload only once
                synchronized(this.adapter.d_3) {
                    if (this.adapter.h_3) {
                        return;
                    }

                    this.adapter.h_3 = true;
                }

                // The post happens outside the lock, after h_3 is set. When g_3 is false or N is
                // null nothing is posted.
                this.adapter.N.post(new CmptPreloadTask(this, url, resourceKey, campaigns));
            }

        } else {
            // Example: with A using template "x", B using "y?cmpt=1" and C having no template, A
            // is posted and B and C each run the ready check. The check can run once per such
            // campaign, and i_3 and j_3 limit u to one call for each outcome.
            for (CampaignEx item : campaigns) {
                // Campaigns with a non-component template get it preloaded on the handler
                if (item != null && item.getRewardTemplateMode() != null && !TextUtils.isEmpty(item.getRewardTemplateMode().e()) && !item.getRewardTemplateMode().e().contains("cmpt=1") && this.adapter.N!=null) {
                    this.adapter.N.post(new TemplatePreloadTask(this, item, unitId, resourceKey, url, campaigns));
                    continue;
                }

                if (this.adapter.a(this.adapter.F, this.isTemplate, this.requestType)) {
                    c.access$31000(this.adapter, this.adapter.m_3, campaigns, this.adapter.S, this.adapter.z);
                    if(this.adapter.N!=null) {
                        this.adapter.N.removeMessages(5);
                    }

                    if(this.adapter.u!=null && !this.adapter.i_3) {
                        this.adapter.i_3 = true;
                        this.adapter.u.a(this.adapter.F);
                    }
                } else {
                    c.access$31100(this.adapter, resourceKey, this.adapter.R, this.adapter.z);
                    if(this.adapter.N!=null) {
                        this.adapter.N.removeMessages(5);
                    }

                    if(this.adapter.u!=null && !this.adapter.j_3) {
                        this.adapter.j_3 = true;
                        // The detail call reads F.get(0) and needs a non-empty m_3 and F, even
                        // though access$31100 above was given R.
                        e error = new e(15, "errorCode: 3503 errorMessage: have no temp but isReady false");
                        if (!TextUtils.isEmpty(this.adapter.m_3) && this.adapter.F != null && this.adapter.F.size() > 0) {
                            try {
                                com.mbridge.msdk.reward.c.a.a((CampaignEx)this.adapter.F.get(0), this.adapter.l_3, error, this.adapter.m_3, this.adapter.z, url, this.campaign.getRequestIdNotice());
                            } catch (Exception ignored) {
                            }
                        }

                        this.adapter.u.a(this.adapter.F, error.e());
                    }
                }
            }
        }
    }

    @Override
    public final void a(String unitId, String resourceKey, String url, CopyOnWriteArrayList<CampaignEx> campaigns, e error) {
        // The detail call, like the one on success, runs only for a non-empty campaigns list, and
        // any exception from it is swallowed.
        this.adapter.f_3 = false;
        if (campaigns != null && campaigns.size() > 0) {
            try {
                com.mbridge.msdk.reward.c.a.a(campaigns.get(0), this.adapter.l_3, "resource download failed:  is tpl: " + this.isTemplate, this.adapter.m_3, this.adapter.z, url, this.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.adapter.P);
            } catch (Exception ignored) {
            }
        }

        // When u or N is null, nothing follows beyond clearing f_3 and the detail call above.
        if(this.adapter.u!=null && this.adapter.N!=null) {
            this.adapter.N.post(new ResourceFailureTask(this, resourceKey, campaigns, error, url));
        }

    }
}
