package com.mbridge.msdk.reward.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.videocommon.download.g;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Mintegral's reward-video adapter (the SDK is not served here; no ad service is
 * rebuilt): the load state its resource and template callbacks read and set, its ready check, and the
 * listener it reports to.
 */
public class c {
    /** Told once when the campaigns are ready to show, or once why they are not. */
    public interface LoadListener {
        void a(CopyOnWriteArrayList<CampaignEx> campaigns);

        void a(CopyOnWriteArrayList<CampaignEx> campaigns, String message);
    }

    final Context H;
    final Context l_3;
    final String z;
    final String m_3;
    String n_3;
    boolean x;
    boolean y;
    int v;
    boolean S;
    Handler N;
    LoadListener u;
    final CopyOnWriteArrayList<CampaignEx> F = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<CampaignEx> R = new CopyOnWriteArrayList<>();
    final Object d_3 = new Object();
    final long P = System.currentTimeMillis();
    volatile boolean f_3;
    volatile boolean g_3;
    volatile boolean h_3;
    volatile boolean i_3;
    volatile boolean j_3;

    public c(Context context, String unitId, String localRequestId, Handler handler, LoadListener listener) {
        this.H = context;
        this.l_3 = context;
        this.z = unitId;
        this.m_3 = localRequestId;
        this.N = handler;
        this.u = listener;
    }

    /**
     * Loads campaigns: their resource (at url) is downloaded when the download cache has it, and the
     * resource listener is told so; a template load then also preloads the component template once.
     */
    public void load(CopyOnWriteArrayList<CampaignEx> campaigns, boolean template, int requestType, String resourceKey, String url) {
        F.clear();
        F.addAll(campaigns);
        R.clear();
        R.addAll(campaigns);
        g_3 = template;
        ResourceDownloadListener listener = new ResourceDownloadListener(this, template, campaigns.get(0), requestType);
        if (g.a().b(url) != null) {
            listener.a(z, resourceKey, url, campaigns);
        } else {
            listener.a(z, resourceKey, url, campaigns, new e(3, "resource not downloaded: " + url));
        }
    }

    /** Preloads one campaign's template on the handler, as a load from the campaign cache does. */
    public void preloadTemplate(CampaignEx campaign, boolean template, int requestType, String url) {
        N.post(new c$5$1(new c$5(this, campaign, template, requestType), url));
    }

    /** Ready when every campaign's template (and, for a template load, component template) is downloaded. */
    boolean a(CopyOnWriteArrayList<CampaignEx> campaigns, boolean template, int requestType) {
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (CampaignEx campaign : campaigns) {
            CampaignEx.RewardTemplateMode mode = campaign.getRewardTemplateMode();
            if (mode != null && !TextUtils.isEmpty(mode.e()) && g.a().b(mode.e()) == null) {
                return false;
            }
            if (template && !TextUtils.isEmpty(campaign.getCMPTEntryUrl()) && g.a().b(campaign.getCMPTEntryUrl()) == null) {
                return false;
            }
        }
        return true;
    }

    static void access$31000(c adapter, String localRequestId, CopyOnWriteArrayList campaigns, boolean bid, String unitId) {
        aa.b("RewardMVVideoAdapter", unitId + " ready: " + campaigns.size() + " campaign(s)");
    }

    static void access$31100(c adapter, String resourceKey, CopyOnWriteArrayList campaigns, String unitId) {
        aa.b("RewardMVVideoAdapter", unitId + " not ready: " + resourceKey);
    }
}
