package com.mbridge.msdk.reward.adapter;

import android.content.Context;
import android.os.Handler;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.e;
import com.mbridge.msdk.videocommon.a_2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Mintegral's reward resource and template loader (the SDK is not served here; its ad
 * servers are not rebuilt): its listener types, and a template preload that finds the template among
 * the downloaded ones and tells its callback.
 */
public final class b {
    private b() {
    }

    /** Told when a campaign's resources are downloaded, or are not. */
    interface c {
        void a(String unitId, String resourceKey, String url, CopyOnWriteArrayList<CampaignEx> campaigns);

        void a(String unitId, String resourceKey, String url, CopyOnWriteArrayList<CampaignEx> campaigns, e error);
    }

    /** Told when a template is preloaded, or is not. */
    interface j {
        void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource);

        void a(String unitId, String templateUrl, String resourceKey, String url, String extra, a_2.a resource, e error);
    }

    static final class m {
        private m() {
        }

        static final class a {
            private a() {
            }

            /** Preloads a component (CMPT) template. */
            static void a(Context context, Handler handler, boolean bid, String unitId, String url, String requestIdNotice,
                          String localRequestId, String resourceKey, String templateUrl, boolean template, CampaignEx campaign,
                          CopyOnWriteArrayList campaigns, a_2.a downloaded, String resourceKey2, int adType, j callback,
                          boolean retry) {
                preload(unitId, templateUrl, resourceKey, url, downloaded, callback);
            }

            /** Preloads a campaign's own template. */
            static void a(Context context, Handler handler, boolean bid, String unitId, String extra, String templateUrl,
                          boolean template, CampaignEx campaign, CopyOnWriteArrayList campaigns, a_2.a downloaded,
                          String requestUnitId, String resourceKey, String url, String requestIdNotice, int adType, j callback) {
                preload(requestUnitId, templateUrl, resourceKey, url, downloaded, callback);
            }

            private static void preload(String unitId, String templateUrl, String resourceKey, String url, a_2.a downloaded, j callback) {
                if (downloaded != null && downloaded.getContent() != null && !downloaded.getContent().isEmpty()) {
                    callback.a(unitId, templateUrl, resourceKey, url, null, downloaded);
                } else {
                    callback.a(unitId, templateUrl, resourceKey, url, null, downloaded, new e(8, "template not downloaded: " + templateUrl));
                }
            }
        }
    }
}
