/*
 * Runs the startup sequence: it fetches ad configuration from the server, then the per-feature ad
 * switches, then starts the ad SDK, and finally either shows a splash ad or leaves for the next
 * screen. Each stage hands off to the next from its network or SDK callback, so the methods form
 * one chain rather than a sequence of calls from init. State travels through static fields on
 * AdConfig and AdActivity, which later screens read. Every branch, including errors, ends in
 * goToMainActivity, which opens VerifyActivity when ads are enabled and MainActivity when they are
 * disabled.
 */
package noval.reader.lfive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.List;
import java.util.Map;

import noval.reader.lfive.App;
import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.ad.TTAdManagerHolder;
import noval.reader.lfive.ad.UIUtils;
import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.entity.AdConfigModel;
import noval.reader.lfive.entity.CancelModel;
import noval.reader.lfive.util.EmulatorDetector;
import noval.reader.lfive.util.SharedPreferencesUtils;
import noval.reader.lfive.util.Util;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    /**
     * Attempt counter shared by all three network stages, starting at 1. An error retries only
     * while it is at most 2, so the stages together get two retries. For example, if the config
     * request fails twice and then succeeds, loadCount is 3, and a later queryCloseSwitch error
     * goes straight to initAdSdk.
     */
    private int loadCount = 1;
    private long timeStart = 0;
    private float timeUsed;
    @BindView(R.id.beian_numb)
    TextView beian_numb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Analytics starts before the relaunch check, so it runs even when this instance finishes
        // at once.
        initUmeng();
        // When the launcher intent only brings an existing task to the front, this instance closes
        // instead of repeating the ad flow over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //初始化观看激励视频的时间
        AdActivity.lastWatchVideo = 0;
        //初始化弹出提示框的时间
        AdActivity.lastShowDialog = 0;
        //初始化，这次启动后还未观看视频
        AdActivity.onlyOneVideo = true;
        // With a stored app id other than "1" and a splash code id, config is fetched by that id;
        // otherwise the fixed key is queried. Both paths go on to queryCloseSwitch.
        if (!"1".equals(AdConfig.getAdAppId()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            initAdConfig();
        } else {
            queryAdMethod();
        }
        // Set at once; it does not wait for the network chain.
        beian_numb.setText(Util.getbeianhao());
    }
    private void initUmeng() {
        //参数：上下文，应用key，渠道名，设备类型，密钥
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition when the launcher closes.
        overridePendingTransition(0, 0);
    }

    /**
     * Fetches the per-feature ad switches for this channel. Any reply goes on to initAdSdk; a
     * network error retries only while the shared loadCount is at most 2.
     */
    private void queryCloseSwitch() {
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.get("api/vip/queryCloseSwitch")
                .add("channel", App.getContext().getString(R.string.channel))
                .asClass(CancelModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<CancelModel>() {
                    @Override
                    public void onNext(CancelModel t) {
                        // Only a 200 reply updates the switches. Names "1" to "5" map to
                        // isShowSplashAd, Videoshow, Dialogshow, Bannershow and Feedshow, any
                        // other name is skipped, and each flag becomes true only for isOpen "1".
                        if (t.getCode() == 200) {
                            List<CancelModel.ObjDTO> objs = t.getObj();
                            for (CancelModel.ObjDTO dto : objs) {
                                switch (dto.getSName()) {
                                    case "1":
                                        AdConfig.isShowSplashAd = dto.getIsOpen().equals("1");
                                        break;
                                    case "2":
                                        AdConfig.Videoshow = dto.getIsOpen().equals("1");
                                        break;
                                    case "3":
                                        AdConfig.Dialogshow = dto.getIsOpen().equals("1");
                                        break;
                                    case "4":
                                        AdConfig.Bannershow = dto.getIsOpen().equals("1");
                                        break;
                                    case "5":
                                        AdConfig.Feedshow = dto.getIsOpen().equals("1");
                                        break;
                                }
                            }
                        } else {
                            // A non-200 reply sets adDisable, so the SDK is never started and the
                            // user ends on MainActivity.
                            AdConfig.adDisable=true;
                        }
                        initAdSdk();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) {
                            initAdSdk();
                        } else {
                            loadCount++;
                            queryCloseSwitch();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * With no splash code id, ads are disabled first, even if the server enabled them; the SDK
     * then starts after a 500 ms pause, unless ads are disabled.
     */
    private void initAdSdk() {

        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            AdConfig.adDisable=true;
        }
        // The Handler is bound to the thread that calls this method, the main thread when called
        // from the RxLife callbacks, so the delayed block runs there too.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {//走正常的流程，初始化穿山甲
                Log.i("广告TAG", "开始初始化");
                // The SDK callbacks may arrive off the main thread, which is why the navigation
                // calls below go through runOnUiThread.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        if (AdConfig.isShowSplashAd) {//需要显示开屏
                            // Emulator detection posts its own result to the UI thread, so this
                            // call is not wrapped.
                            detectEmulator();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // A failed SDK start disables ads, so goToMainActivity opens MainActivity
                        // rather than VerifyActivity.
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();//广告关闭，直接进入主页
            }
        }, 500);//延迟500毫秒
    }


    /**
     * 判断广告参数
     */
    private void queryAdMethod() {
        // Queries config for a fixed key; this path runs when no app id is stored or the stored id
        // is "1". Its reply fills in the app id and all five ad code ids, which initAdConfig
        // instead reads from storage.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.htoxagic.ymodnggsknv.xremyczbpc")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> modelObj = adConfigModel.getObj();
                            if (modelObj != null) {
                                // A key missing from the map passes null to its setter.
                                AdConfig.setAdAppId(modelObj.get("appName"));
                                AdConfig.setSplashCodeId(modelObj.get("huawei"));//开屏
                                AdConfig.setVideoCodeId(modelObj.get("vivo"));
                                AdConfig.setDialogCodeId(modelObj.get("xiaomi"));
                                AdConfig.setBannerCodeId(modelObj.get("oppo"));
                                AdConfig.setFeedCodeId(modelObj.get("three"));
                                // In this branch adDisable is only ever set to true, never
                                // cleared.
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // The server's vacation value is the default. An adMode of "1" to
                                // "5" overrides it, and any other adMode keeps it.
                                AdConfig.vacation = adConfigModel.getVacation();
                                String adm = modelObj.get("adMode");
                                if ("1".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                else if ("2".equals(adm)) AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                else if ("3".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                else if ("4".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                else if ("5".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;
                                String adDelay = modelObj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // adDelay is in minutes, e.g. "30" gives 1,800,000 ms. The
                                        // product is long arithmetic, so large values do not wrap.
                                        // Text that is not a number leaves AdDelay unchanged.
                                        AdActivity.AdDelay = (Integer.parseInt(adDelay)) * 60L * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Splash is shown when zol is empty and the mode is not
                                // VACATION_OFF_WORK_NOSPLASHAD; in every other case it is shown
                                // unless AdConfig.isHuawei() is true. For example, zol "x" on a
                                // device where isHuawei() is false still gives isShowSplashAd
                                // true.
                                if (TextUtils.isEmpty(modelObj.get("zol")) && AdConfig.vacation != AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {
                                    AdConfig.isShowSplashAd = true;
                                } else {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                }

                            } else {//obj 为空
                                // Without an obj map, closeAd alone decides, and a value other
                                // than 1 sets adDisable back to false.
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {//code!=200
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }

                        // Every reply, whatever its code, moves on to the switch query.
                        queryCloseSwitch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the retry budget is spent, the chain continues with whatever config
                        // is already stored.
                        if (loadCount > 2) {
                            queryCloseSwitch();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Fetches config by the stored app id. Unlike queryAdMethod, it does not overwrite the ad code
     * ids. It also adds one more disable rule, keyed on the status field and on the entry named
     * after this build's channel string.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> modelObj = adConfigModel.getObj();
                            if (modelObj != null) {
                                // Ads are disabled only when status is exactly "0" and the value
                                // under the channel-named key equals "1.1", ignoring case; a null
                                // for either fails the check.
                                if ("0".equals(modelObj.get("status")) && "1.1".equalsIgnoreCase(modelObj.get(getString(R.string.channel)))){
                                    AdConfig.adDisable=true;
                                }
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                AdConfig.vacation=adConfigModel.getVacation();
                                //放假模式
                                String adm = modelObj.get("adMode");
                                if ("1".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                else if ("2".equals(adm)) AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                else if ("3".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                else if ("4".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                else if ("5".equals(adm)) AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;

                                String adDelay = modelObj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // Same minute-to-millisecond conversion as in
                                        // queryAdMethod.
                                        AdActivity.AdDelay = (Integer.parseInt(adDelay)) * 60L * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //zol为空且不是放假状态(vacation==3)时显示开屏
                                if (TextUtils.isEmpty(modelObj.get("zol")) && AdConfig.vacation != AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {
                                    AdConfig.isShowSplashAd = true;//需要显示开屏
                                } else {//zol有值不为空
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;//不显示开屏，直接去main
                                    } else {
                                        AdConfig.isShowSplashAd = true;

                                    }
                                }

                            } else {//obj 为空
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {//code!=200
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }

                        // As in queryAdMethod, any reply continues the chain.
                        queryCloseSwitch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) {
                            queryCloseSwitch();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Ends the launcher. Emptying the splash container before finish detaches any splash view
     * placed there.
     */
    final void goToMainActivity() {
        if (!AdConfig.adDisable) {
            startActivity(new Intent(LauncherActivity.this, VerifyActivity.class));
        } else {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        }

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();//destroy view
        }
        finish();
    }

    /**
     * Runs the emulator check with debug output and QEMU property checks turned off. The result is
     * handled on the UI thread: an emulator disables ads and goes on to MainActivity, while a real
     * device loads the splash ad.
     */
    final void detectEmulator() {
        EmulatorDetector.with(this)
                .setDebug(false)// 设置是否开启debug 模式
                .setCheckQemuProps(false)
                // 开始检测
                .detect(new EmulatorDetector.OnEmulatorDetectorListener() {
                    @Override
                    public void onResult(final boolean isEmulator) {
                        // 切换到主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isEmulator) {
                                    AdConfig.adDisable = true;
                                    Log.i("8989", "run: " + EmulatorDetector.getDeviceInfo());
                                    goToMainActivity();
                                } else {//真机
                                    loadSplashAd();
                                    Log.i("8989", "run: " + EmulatorDetector.getDeviceInfo());
                                }
                            }
                        });

                    }
                });
    }
    /**
     * Shows a splash ad at most once per AdActivity.AdDelay. If the time since the value stored in
     * the "adsp" preferences is shorter, or ads are disabled, it goes straight on. For example,
     * with AdDelay at 1,800,000 ms and the stored time 600,000 ms ago, no ad is requested.
     */
    private void loadSplashAd(){
        SharedPreferencesUtils preferencesUtils=new SharedPreferencesUtils(activity,"adsp");
        if (System.currentTimeMillis() - preferencesUtils.getsplan() < AdActivity.AdDelay || AdConfig.adDisable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();
                }
            });
            return;
        }
        // The stored value is updated here, before the load starts, so it changes even when the ad
        // later fails.
        preferencesUtils.setsplan();
        int mWidth = UIUtils.getScreenWidthInPx(this);//宽
        int mHeight = UIUtils.getScreenHeight(this);//高
        // The express size is given in dp and the image size in pixels. Both cover the full
        // screen, with the height converted from pixels to dp.
        float fWidth = UIUtils.getScreenWidthDp(this);
        float fHeight = UIUtils.px2dip(this, mHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(fWidth, fHeight)
                .setImageAcceptedSize(mWidth, mHeight)
                .build();

        // Load failure, render failure and ad close each end in goToMainActivity. AD_TIME_OUT
        // bounds how long the SDK waits for the ad.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot,
                new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        if (ad == null){
                            return;
                        }
                        // The container is made visible only once an ad has rendered.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        //把SplashView 添加到ViewGroup中
                        ad.showSplashView(mSplashContainer);
                        //设置开屏广告监听
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG","onAdShow");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG","onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int wholeClick) {
                                goToMainActivity();
                            }
                        });
                    }

                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        goToMainActivity();
                    }
                }, AD_TIME_OUT);// 加载超时时间(毫秒)
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Splash load timeout in milliseconds, passed to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;
    private static final int flashTime=800;

}
