package noval.reader.lfive.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import noval.reader.lfive.App;

/**
 * Starts the ad SDK with AdConfig's app id and the personalised-ads state, which the settings
 * screen switches and which is kept across starts (on by default).
 */
public class TTAdManagerHolder {
    private static final String SP_NAME = "ad_notice";
    private static final String KEY_NOTICE = "notice";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.Callback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .personalized(getNoticeState())
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }

    public static boolean getNoticeState() {
        return sp().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        sp().edit().putBoolean(KEY_NOTICE, open).apply();
    }

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
