// Plain stand-in for the ad SDK's init config: its builder takes the app id and the personalised-ads state.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder personalized(boolean personalized) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
