/*
 * Both overloads only log one line: a timed message, or an error's message.
 */
package com.mbridge.msdk.reward.c;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.foundation.tools.aa;

/** Stand-in for Mintegral's reward-load reporting (the SDK is not served here): it logs each report. */
public final class a {
    private a() {
    }

    public static void a(CampaignEx campaign, Context context, String message, String localRequestId, String unitId, String url, String requestIdNotice, long elapsedMs) {
        aa.b("RewardReport", unitId + " " + requestIdNotice + ": " + message + " after " + elapsedMs + " ms (" + url + ")");
    }

    public static void a(CampaignEx campaign, Context context, e error, String localRequestId, String unitId, String url, String requestIdNotice) {
        aa.b("RewardReport", unitId + " " + requestIdNotice + ": " + error.e() + " (" + url + ")");
    }
}
