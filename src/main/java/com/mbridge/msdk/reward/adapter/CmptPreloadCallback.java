/*
 * Handles the outcome of the component template preload that CmptPreloadTask starts, working on
 * the ResourceDownloadListener and adapter c that the task carries. On success, the adapter's a(F,
 * isTemplate, requestType) check picks a branch. The ready branch runs access$31000 with the
 * task's campaigns and calls u.a(F) once under i_3. The not-ready branch runs access$31100 and
 * calls u.a(R, message) once under j_3. On failure, a campaign whose ignore list holds 3 only
 * logs, and every other campaign takes the not-ready branch.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.videocommon.a_2;

final class CmptPreloadCallback implements b.j {
    final CmptPreloadTask task;

    CmptPreloadCallback(CmptPreloadTask task) {
        this.task = task;
    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource) {
        try {
            // get(0) runs without a size check. An empty or null task.campaigns throws inside this
            // try, and the catch lets the branch below still run.
            com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.campaigns.get(0), this.task.listener.adapter.l_3, "preload template success is tpl :" + this.task.listener.isTemplate, this.task.listener.adapter.m_3, this.task.listener.adapter.z, this.task.url, this.task.listener.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.task.listener.adapter.P);
        } catch (Exception ignored) {
        }

        // ResourceDownloadListener posts CmptPreloadTask from its isTemplate branch, so when
        // started that way isTemplate is true in this check.
        if (this.task.listener.adapter.a(this.task.listener.adapter.F, this.task.listener.isTemplate, this.task.listener.requestType)) {
            // The ready branch hands the task's campaigns to access$31000, while the not-ready
            // branch below hands the adapter's R to access$31100.
            c.access$31000(this.task.listener.adapter, this.task.listener.adapter.m_3, this.task.campaigns, this.task.listener.adapter.S, this.task.listener.adapter.z);
            if(this.task.listener.adapter.N!=null) {
                this.task.listener.adapter.N.removeMessages(5);
            }

            if(this.task.listener.adapter.u!=null && !this.task.listener.adapter.i_3) {
                // Setting i_3 before calling u.a means that, while i_3 stays true, no later
                // success from any of these callbacks reaches u.a(F) again.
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
                e error = new e(15, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                // The detail call needs both a non-empty m_3 and a non-empty R. When either is
                // missing, u.a(R, message) still runs below.
                if (!TextUtils.isEmpty(this.task.listener.adapter.m_3) && this.task.listener.adapter.R != null && this.task.listener.adapter.R.size() > 0) {
                    try {
                        com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.listener.adapter.R.get(0), this.task.listener.adapter.l_3, error, this.task.listener.adapter.m_3, this.task.listener.adapter.z, url, this.task.listener.campaign.getRequestIdNotice());
                    } catch (Exception ignored) {
                    }
                }

                this.task.listener.adapter.u.a(this.task.listener.adapter.R, error.e());
            }
        }

    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource, e error) {
        try {
            // The failure is passed to c.a.a before the ignore rule is checked, so ignored
            // failures are still passed on as well.
            com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.campaigns.get(0), this.task.listener.adapter.l_3, "preload template failed is tpl :" + this.task.listener.isTemplate + " " + error.e(), this.task.listener.adapter.m_3, this.task.listener.adapter.z, this.task.url, this.task.listener.campaign.getRequestIdNotice(), System.currentTimeMillis() - this.task.listener.adapter.P);
        } catch (Exception ignored) {
        }

        // Rule 3 in the ignore list lets the campaign go on without its component template
        if (this.task.listener.campaign.getRsIgnoreCheckRule() != null && this.task.listener.campaign.getRsIgnoreCheckRule().size() > 0 && this.task.listener.campaign.getRsIgnoreCheckRule().contains(3)) {
            // Example: a rule list of [1, 3] lands here. [1] or an empty list goes to the else
            // branch. On this path u is not called, N is left alone, and neither i_3 nor j_3
            // changes.
            aa.b("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
        } else {
            c.access$31100(this.task.listener.adapter, resourceKey, this.task.listener.adapter.R, this.task.listener.adapter.z);
            if(this.task.listener.adapter.N!=null) {
                this.task.listener.adapter.N.removeMessages(5);
            }

            if(this.task.listener.adapter.u!=null && !this.task.listener.adapter.j_3) {
                this.task.listener.adapter.j_3 = true;
                if (this.task.listener.adapter.R != null && this.task.listener.adapter.R.size() > 0) {
                    try {
                        // Because this sits inside the try, an exception from error.b or the
                        // detail call is caught and u.a below is still reached.
                        error.b("errorCode: 3303 errorMessage: tpl temp preload failed: " + error.e());
                        com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.listener.adapter.R.get(0), this.task.listener.adapter.l_3, error, this.task.listener.adapter.m_3, this.task.listener.adapter.z, url, this.task.listener.campaign.getRequestIdNotice());
                    } catch (Exception ignored) {
                    }
                }

                // u receives the adapter's R, not the task's campaigns, together with error.e() as
                // read after the b call above.
                this.task.listener.adapter.u.a(this.task.listener.adapter.R, error.e());
            }

        }
    }
}
