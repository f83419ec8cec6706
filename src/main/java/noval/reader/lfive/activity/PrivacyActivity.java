/*
 * Shows either the privacy policy or the user agreement in a WebView. showRule starts the screen
 * with a type extra, and init configures the WebView, sets the title and starts the matching
 * request. Each request posts to api/getPolicyInfo with an identifier and the channel id. On code
 * 200 it loads the returned page URL joined to the base URL; on any other code or on an error it
 * loads a bundled asset page. A client attached before loading calls two page functions after
 * every finished load, passing the company name and the app name.
 */
package noval.reader.lfive.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import noval.reader.lfive.R;
import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.entity.ChannelIdConfig;
import noval.reader.lfive.entity.PolicyInfoModel;
import noval.reader.lfive.util.RxHttpManager;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {

    /**
     * These values go in the "type" extra. Only ShowPolicy selects the policy; any other value
     * shows the user agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    /**
     * Static entry point so callers don't need to know the extra's key.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void init() {
        // A missing extra defaults to ShowPolicy.
        int type = getIntent().getIntExtra("type", ShowPolicy);
        // JavaScript must be on for the evaluateJavascript calls made after each page finishes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                // This runs after every finished page, the bundled fallback pages included. The
                // names are placed inside single quotes in the script, and the returned values are
                // ignored.
                webView.evaluateJavascript(
                        "setCompany('" + getString(R.string.companyname) + "')"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                webView.evaluateJavascript(
                        "textModify('" + getString(R.string.app_name) + "')"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
            }
        };
        webView.setWebViewClient(webViewClient);
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();

        }
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());


    }

    private void getUserRule() {
        showLoading("加载中...");
        // Differs from getPolicyInfo only in the umengid value, the title set in init and the
        // fallback asset, user_agreement.html.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "com.htoxagic.ymodnggsknv.xremyczbpc.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        // Example: a response with code 500 still reaches onNext and loads the
                        // bundled user_agreement.html, and the stream then ends with onComplete.
                        if (policyInfoModel.getCode() == 200) {
                            webView.loadUrl(RxHttpManager.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        // Either onError or onComplete ends the stream, so hideLoading is called
                        // in both.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });

    }

    private void getPolicyInfo() {
        showLoading("加载中...");
        // Same flow as getUserRule, but with the policy identifier and privacy_policy.html as the
        // fallback page.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "com.htoxagic.ymodnggsknv.xremyczbpc")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        if (policyInfoModel.getCode() == 200) {
                            webView.loadUrl(RxHttpManager.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

}
