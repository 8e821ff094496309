package com.mbridge.msdk.videocommon;

/** Stand-in for Mintegral's template holder (the SDK is not served here). */
public final class a_2 {
    private a_2() {
    }

    /** A downloaded reward template: its URL and content. */
    public static final class a {
        private final String url;
        private final String content;

        public a(String url, String content) {
            this.url = url;
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
