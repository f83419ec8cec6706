// Plain stand-in for the ad SDK's init config: holds the app id and the personalised-ads state.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;
    private final boolean personalized;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        personalized = b.personalized;
    }

    public static class Builder {
        private String appId;
        private boolean personalized = true;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder personalized(boolean personalized) {
            this.personalized = personalized;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
