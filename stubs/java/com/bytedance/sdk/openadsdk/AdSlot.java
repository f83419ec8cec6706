// Plain stand-in for the ad SDK's ad request: the accepted express height.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private float expressHeight;

    /** Accepted express height in dp; 0 when not given. */
    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
