/*
 * Handles the two outcomes of a template preload started from c$5$1, reaching the adapter's fields
 * through task.this$1.this$0 and the request's campaign through task.this$1.val$a. On success, the
 * adapter's a(F, val$b, val$c) check picks a branch. The ready branch runs access$31000 and calls
 * u.a(F) once, guarded by i_3. The not-ready branch runs access$31100 and calls u.a(R, message)
 * once, guarded by j_3. Failure always takes the not-ready path, since no ignore rule is consulted
 * here. Each branch first calls N.removeMessages(5) when N is not null.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.videocommon.a_2;

final class AltTemplatePreloadCallback implements b.j {
    final c$5$1 task;

    AltTemplatePreloadCallback(c$5$1 task) {
        this.task = task;
    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource) {
        try {
            // The last argument is the milliseconds since P: with P at 1000 and the clock at 1750
            // it passes 750. The catch keeps any exception from c.a.a from stopping the branch
            // choice below.
            com.mbridge.msdk.reward.c.a.a(this.task.this$1.val$a, this.task.this$1.this$0.l_3, "preload template success is tpl :" + this.task.this$1.val$b, this.task.this$1.this$0.m_3, this.task.this$1.this$0.z, this.task.val$a, this.task.this$1.val$a.getRequestIdNotice(), System.currentTimeMillis() - this.task.this$1.this$0.P);
        } catch (Exception ignored) {
        }

        // A finished preload still counts as not ready when this check returns false, which leads
        // to the 3505 error below.
        if (this.task.this$1.this$0.a(this.task.this$1.this$0.F, this.task.this$1.val$b, this.task.this$1.val$c)) {
            // Unlike the component and template callbacks, this ready branch passes the adapter's
            // R to access$31000 rather than a task-held campaign list.
            c.access$31000(this.task.this$1.this$0, this.task.this$1.this$0.m_3, this.task.this$1.this$0.R, this.task.this$1.this$0.S, this.task.this$1.this$0.z);
            if(this.task.this$1.this$0.N!=null) {
                this.task.this$1.this$0.N.removeMessages(5);
            }

            if(this.task.this$1.this$0.u!=null && !this.task.this$1.this$0.i_3) {
                // i_3 is set before u.a is called, so a second success arriving while it stays
                // true makes no second call.
                this.task.this$1.this$0.i_3 = true;
                this.task.this$1.this$0.u.a(this.task.this$1.this$0.F);
            }
        } else {
            c.access$31100(this.task.this$1.this$0, resourceKey, this.task.this$1.this$0.R, this.task.this$1.this$0.z);
            if(this.task.this$1.this$0.N!=null) {
                this.task.this$1.this$0.N.removeMessages(5);
            }

            if(this.task.this$1.this$0.u!=null && !this.task.this$1.this$0.j_3) {
                this.task.this$1.this$0.j_3 = true;
                // This not-ready error is built with code 8, while the not-ready errors in the
                // other callbacks here use 15.
                e error = new e(8, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                // The detail call needs a non-empty R, and unlike the other callbacks it does not
                // check m_3. u.a below runs with R either way.
                if (this.task.this$1.this$0.R != null && this.task.this$1.this$0.R.size() > 0) {
                    try {
                        com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.this$1.this$0.R.get(0), this.task.this$1.this$0.l_3, error, this.task.this$1.this$0.m_3, this.task.this$1.this$0.z, url, this.task.this$1.val$a.getRequestIdNotice());
                    } catch (Exception ignored) {
                    }
                }

                this.task.this$1.this$0.u.a(this.task.this$1.this$0.R, error.e());
            }
        }

    }

    @Override
    public final void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource, e error) {
        // On failure, access$31100 runs before the detail call, which is the reverse of the order
        // in the success path.
        c.access$31100(this.task.this$1.this$0, resourceKey, this.task.this$1.this$0.R, this.task.this$1.this$0.z);

        try {
            com.mbridge.msdk.reward.c.a.a(this.task.this$1.val$a, this.task.this$1.this$0.l_3, "preload template failed is tpl :" + this.task.this$1.val$b + " " + error.e(), this.task.this$1.this$0.m_3, this.task.this$1.this$0.z, this.task.val$a, this.task.this$1.val$a.getRequestIdNotice(), System.currentTimeMillis() - this.task.this$1.this$0.P);
        } catch (Exception ignored) {
        }

        if(this.task.this$1.this$0.N!=null) {
            this.task.this$1.this$0.N.removeMessages(5);
        }

        if(this.task.this$1.this$0.u!=null && !this.task.this$1.this$0.j_3) {
            this.task.this$1.this$0.j_3 = true;
            // The prefixed 3303 text and the detail call run only when R has an entry. u.a below
            // still receives R and error.e() either way.
            if (this.task.this$1.this$0.R != null && this.task.this$1.this$0.R.size() > 0) {
                error.b("errorCode: 3303 errorMessage: tpl temp preload failed: " + error.e());
                com.mbridge.msdk.reward.c.a.a((CampaignEx)this.task.this$1.this$0.R.get(0), this.task.this$1.this$0.l_3, error, this.task.this$1.this$0.m_3, this.task.this$1.this$0.z, url, this.task.this$1.val$a.getRequestIdNotice());
            }

            this.task.this$1.this$0.u.a(this.task.this$1.this$0.R, error.e());
        }

    }
}
