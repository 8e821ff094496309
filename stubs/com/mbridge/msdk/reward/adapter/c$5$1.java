package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.videocommon.download.g;

/**
 * Stand-in for the Mintegral adapter's template preload of a cached campaign (the SDK is not served
 * here): it preloads the campaign's template and hands the outcome to AltTemplatePreloadCallback.
 */
final class c$5$1 implements Runnable {
    final c$5 this$1;
    final String val$a;

    c$5$1(c$5 load, String url) {
        this.this$1 = load;
        this.val$a = url;
    }

    @Override
    public void run() {
        String templateUrl = this$1.val$a.getRewardTemplateMode().e();
        b.m.a.a(this$1.this$0.H, this$1.this$0.N, this$1.this$0.y, this$1.this$0.z, null, templateUrl, this$1.this$0.x,
                this$1.val$a, this$1.this$0.F, g.a().b(templateUrl), this$1.this$0.z, null, val$a,
                this$1.val$a.getRequestIdNotice(), this$1.this$0.v, new AltTemplatePreloadCallback(this));
    }
}
