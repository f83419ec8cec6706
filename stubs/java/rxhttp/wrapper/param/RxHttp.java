// Working replacement for the RxHttp library: GET or form POST sent with OkHttp, JSON reply parsed with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds each request from the base URL and client set by init, which must run first, and runs it
 * synchronously with OkHttp inside an Observable; parameters keep their insertion order, and a
 * later add with the same key replaces the earlier value.
 */
public class RxHttp {
    private static OkHttpClient client;
    private static String baseUrl;

    private final String path;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(String path, boolean post) {
        this.path = path;
        this.post = post;
    }

    public static void init(OkHttpClient okHttpClient, String url) {
        client = okHttpClient;
        baseUrl = url;
    }

    public static RxHttp get(String path) {
        return new RxHttp(path, false);
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path, true);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /** Sends the request on Schedulers.io(); a non-2xx status or an IO failure gives onError. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + response.request().url());
                T result = new Gson().fromJson(response.body().string(), type);
                if (result == null) throw new IOException("empty reply from " + response.request().url());
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request build() throws IOException {
        HttpUrl url = HttpUrl.get(baseUrl).resolve(path);
        if (url == null) throw new IOException("bad address: " + baseUrl + path);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(query.build()).build();
    }
}
