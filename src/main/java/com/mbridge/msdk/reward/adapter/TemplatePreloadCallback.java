/*
 * Handles the outcome of a per-campaign template preload that TemplatePreloadTask starts, working
 * on the listener and adapter c the task carries. On success, the adapter's a(F, isTemplate,
 * requestType) check picks a branch. The ready branch runs access$31000 with the task's campaigns
 * and calls u.a(F) once under i_3. The not-ready branch runs access$31100 and calls u.a(F,
 * message) once under j_3. On failure, a campaign whose ignore list holds 1 only logs, and others
 * call u.a(R, message) once under j_3.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.videocommon.a_2;

final class TemplatePreloadCallback implements b.j {
    final TemplatePreloadTask task;

    TemplatePreloadCallback(TemplatePreloadTask task) {
        this.task = task;
    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource) {
        try {
            // The elapsed time is the milliseconds since P: with P at 2000 and the clock at 2600
            // it passes 600. An empty task.campaigns list throws on get(0) inside this try, and
            // the catch lets the branch below still run.
            com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.campaigns.get(0), this.task.listener.adapter.l_3, "preload template success is tpl :" + this.task.listener.isTemplate, this.task.listener.adapter.m_3, this.task.listener.adapter.z, this.task.url, this.task.listener.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.task.listener.adapter.P);
        } catch (Exception ignored) {
        }

        // A template that loaded can still fail this check, which leads to the 3502 not-ready
        // error.
        if (this.task.listener.adapter.a(this.task.listener.adapter.F, this.task.listener.isTemplate, this.task.listener.requestType)) {
            c.access$31000(this.task.listener.adapter, this.task.listener.adapter.m_3, this.task.campaigns, this.task.listener.adapter.S, this.task.listener.adapter.z);
            if(this.task.listener.adapter.N!=null) {
                this.task.listener.adapter.N.removeMessages(5);
            }

            if(this.task.listener.adapter.u!=null && !this.task.listener.adapter.i_3) {
                // i_3 is set before the call, so several TemplatePreloadTasks from one download
                // succeeding together still reach u.a(F) at most once while i_3 stays true.
                this.task.listener.adapter.i_3 = true;
                this.task.listener.adapter.u.a(this.task.listener.adapter.F);
            }
        } else {
            c.access$31100(this.task.listener.adapter, resourceKey, this.task.listener.adapter.R, this.task.listener.adapter.z);
            if(this.task.listener.adapter.N!=null) {
                this.task.listener.adapter.N.removeMessages(5);
            }

            if(this.task.listener.adapter.u!=null && !this.task.listener.adapter.j_3) {
                this.task.listener.adapter.j_3 = true;
                e error = new e(15, "errorCode: 3502 errorMessage: temp preload success but isReady false");
                // The not-ready path reads F for both the detail call and u.a, while access$31100
                // above is given R.
                if (!TextUtils.isEmpty(this.task.listener.adapter.m_3) && this.task.listener.adapter.F != null && this.task.listener.adapter.F.size() > 0) {
                    try {
                        com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.listener.adapter.F.get(0), this.task.listener.adapter.l_3, error, this.task.listener.adapter.m_3, this.task.listener.adapter.z, url, this.task.listener.campaign.getRequestIdNotice());
                    } catch (Exception ignored) {
                    }
                }

                this.task.listener.adapter.u.a(this.task.listener.adapter.F, error.e());
            }
        }

    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource, e error) {
        try {
            // Unlike the component callback, the failure text here does not append error.e().
            com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.campaigns.get(0), this.task.listener.adapter.l_3, "preload template failed is tpl :" + this.task.listener.isTemplate + " ", this.task.listener.adapter.m_3, this.task.listener.adapter.z, this.task.url, this.task.listener.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.task.listener.adapter.P);
        } catch (Exception ignored) {
        }

        // Rule 1 in the ignore list lets the campaign go on without its template
        if (this.task.listener.campaign.getRsIgnoreCheckRule() != null && this.task.listener.campaign.getRsIgnoreCheckRule().size() > 0 && this.task.listener.campaign.getRsIgnoreCheckRule().contains(1)) {
            // Example: a rule list of [1] or [1, 3] lands here, while [3] alone takes the else
            // branch. u is not called and neither i_3 nor j_3 changes.
            aa.b("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
        } else {
            c.access$31100(this.task.listener.adapter, resourceKey, this.task.listener.adapter.R, this.task.listener.adapter.z);
            if(this.task.listener.adapter.N!=null) {
                this.task.listener.adapter.N.removeMessages(5);
            }

            if(this.task.listener.adapter.u!=null && !this.task.listener.adapter.j_3) {
                this.task.listener.adapter.j_3 = true;
                if (!TextUtils.isEmpty(this.task.listener.adapter.m_3) && this.task.listener.adapter.R != null && this.task.listener.adapter.R.size() > 0) {
                    try {
                        // Inside the try, so an exception from error.b or the detail call still
                        // lets u.a below run.
                        error.b("errorCode: 3301 errorMessage: temp preload failed: " + error.e());
                        com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.listener.adapter.R.get(0), this.task.listener.adapter.l_3, error, this.task.listener.adapter.m_3, this.task.listener.adapter.z, url, this.task.listener.campaign.getRequestIdNotice());
                    } catch (Exception ignored) {
                    }
                }

                // The failure path passes R to u.a, while the not-ready path on success passes F.
                this.task.listener.adapter.u.a(this.task.listener.adapter.R, error.e());
            }

        }
    }
}
