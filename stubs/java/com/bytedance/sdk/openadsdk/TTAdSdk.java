// Plain stand-in for the ad SDK entry point: init always succeeds, with no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, Callback callback) {
        post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Every callback of the stand-in is delivered later on the main looper. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
