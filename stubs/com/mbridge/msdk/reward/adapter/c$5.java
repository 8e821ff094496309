package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;

/** Stand-in for the Mintegral adapter's cached-campaign load step (the SDK is not served here). */
final class c$5 {
    final c this$0;
    final CampaignEx val$a;
    final boolean val$b;
    final int val$c;

    c$5(c adapter, CampaignEx campaign, boolean template, int requestType) {
        this.this$0 = adapter;
        this.val$a = campaign;
        this.val$b = template;
        this.val$c = requestType;
    }
}
