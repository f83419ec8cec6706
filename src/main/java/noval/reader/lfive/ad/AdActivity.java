/*
 * Base activity that decides whether to show video, dialog, banner and feed ads. It goes by
 * AdConfig's switches, its vacation mode and the app channel, and limits each ad type to once per
 * AdDelay using timestamps kept in the "adsp" preferences. The activity registers with EventBus
 * between onCreate and onDestroy. An ADCloseEvent then reaches it, and only the class saved in
 * curVideoClass runs adCloseCallBack, which subclasses override to continue.
 */
package noval.reader.lfive.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms, one hour; AdFragment reads this same field, and since it
     * is not final, a change applies to both.
     */
    public static long AdDelay = 1 * 60 * 60 * 1000 ;
    /**
     * 上次看视频的时间
     */
    public static long lastWatchVideo = 0 ;
    /**
     * 上次显示弹框广告的时间
     */
    public static long lastShowDialog = 0 ;
    /**
     * 是否弹窗过
     */
    public static boolean onlyOneVideo = true;

    public static String curVideoClass ;

    /**
     * Every path that shows no video calls adCloseCallBack at once, so callers always get that
     * callback; when a video is shown, it comes later through adClose. A delta of 3,599,999 ms
     * skips the video and 3,600,000 ms shows it.
     */
    protected void showVideoAd(){
        if(AdConfig.adDisable){
            adCloseCallBack();
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        long delta = System.currentTimeMillis() - sp.getvideoad();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdDelay ) {
            sp.setvideoad();
            curVideoClass = getClass().getName() ;
            // 放假
            if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
                AdManager.getInstance().setActivity(this).showVideoAdOnce();
                // 非假日,华为渠道直接关闭
            } else if (AdConfig.isHuawei()) {
                adCloseCallBack();
            } else {
                AdManager.getInstance().setActivity(this).showVideoAdOnce();
            }
        } else {
            adCloseCallBack();
        }
    }

    /**
     *显示弹框广告
     */
    private void loadDialogAd(){
        // 上班时不显示弹窗广告
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        // 华为渠道禁止弹窗广告
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) {
            return;
        }
        //加载弹窗广告
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    private void showBannerAd(ViewGroup adContainerBottom) {
        //华为渠道禁止横幅广告时不显示banner广告
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD){

        }else {
            AdManager.getInstance().setActivity(this).showBannerBottom(adContainerBottom);
        }
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup adContainerTop, ViewGroup adContainerBottom){
        if(AdConfig.adDisable){
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        // Shares the banner timestamp with showSecondPage_OneBanner, so a call to either within
        // AdDelay blocks both.
        long delta = System.currentTimeMillis() - sp.getbanner();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdDelay ) {
            sp.setbanner();
            // Marks a dialog as shown now even when loadDialogAd returns early, which makes
            // showFeedAd skip its load for the next AdDelay.
            lastShowDialog = System.currentTimeMillis();
            //弹窗广告dialogAd
            loadDialogAd();
            //非上班时段显示第二个banner
            if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
                showBannerAd(adContainerBottom);
            }
            showBannerAd(adContainerTop);
        }
    }

    protected void showSecondPage_OneBanner(ViewGroup adContainerBottom) {
        if(AdConfig.adDisable){
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        long delta = System.currentTimeMillis() - sp.getbanner();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdDelay ) {
            sp.setbanner();
            //弹窗广告dialogAd
            loadDialogAd();
            showBannerAd(adContainerBottom);
        }
    }

    protected void showFeedAd(ViewGroup view){
        if(AdConfig.adDisable){
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        long delta = System.currentTimeMillis() - sp.getfeed();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdDelay ) {
            // The feed timestamp is saved even when the dialog check below stops the load, so a
            // skipped feed also waits a full AdDelay.
            sp.setfeed();
            // 距上次弹框广告也需超过AdDelay
            if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
                AdManager.getInstance().setActivity(this).loadExpressAd(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event){
        // Clearing curVideoClass before the callback lets only one matching registered instance
        // continue per video.
        if(getClass().getName().equals(curVideoClass)) {
            curVideoClass = null ;
            adCloseCallBack() ;
        }
    }

    protected void adCloseCallBack() {
    }

    protected boolean isShowDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event){
        // Clears the flag that loadDialogAd set, so subclasses reading isShowDialog see whether a
        // dialog ad is still pending.
        if(isShowDialog){
            isShowDialog = false;
        }
    }
}
