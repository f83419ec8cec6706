package noval.reader.lfive.util;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import noval.reader.lfive.entity.ApiConfig;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp with one OkHttp client. The base address comes from the System property
 * "api.baseUrl" and defaults to ApiConfig.baseUrl.
 */
public class RxHttpManager {

    private static String baseUrl = ApiConfig.baseUrl;

    public static void init(Context context) {
        baseUrl = System.getProperty("api.baseUrl", ApiConfig.baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, baseUrl);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
