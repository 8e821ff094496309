/*
 * Holds a campaign's notice id, component entry URL, reward template and check-rule list; a null
 * template URL gives no template mode.
 */
package com.mbridge.msdk.foundation.entity;

import java.util.List;

/** Stand-in for Mintegral's campaign (the SDK is not served here): the parts the reward preload reads. */
public class CampaignEx {
    /** The campaign's reward template; e() is its URL. */
    public static final class RewardTemplateMode {
        private final String url;

        public RewardTemplateMode(String url) {
            this.url = url;
        }

        public String e() {
            return url;
        }
    }

    private final String requestIdNotice;
    private final String cmptEntryUrl;
    private final RewardTemplateMode rewardTemplateMode;
    private final List<Integer> rsIgnoreCheckRule;

    public CampaignEx(String requestIdNotice, String cmptEntryUrl, String templateUrl, List<Integer> rsIgnoreCheckRule) {
        this.requestIdNotice = requestIdNotice;
        this.cmptEntryUrl = cmptEntryUrl;
        this.rewardTemplateMode = templateUrl == null ? null : new RewardTemplateMode(templateUrl);
        this.rsIgnoreCheckRule = rsIgnoreCheckRule;
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }

    public String getCMPTEntryUrl() {
        return cmptEntryUrl;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public List<Integer> getRsIgnoreCheckRule() {
        return rsIgnoreCheckRule;
    }
}
