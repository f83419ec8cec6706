/*
 * Holds process-wide ad settings as mutable static fields: feature switches, the ad app id and
 * per-format unit ids behind getters and setters, the vacation mode and a channel check.
 * AdActivity and AdFragment read vacation, adDisable and isHuawei on each ad request, so a change
 * made at runtime affects every later request.
 */
package noval.reader.lfive.ad;

import noval.reader.lfive.App;
import noval.reader.lfive.R;

/**
 * 广告配置变量
 */
public class AdConfig {
    /** 广告tag */
    public static final String AD_LOG_TAG = "广告TAG";
    /** 是否显示广告 **/
    public static boolean isShowAd = true;
    /** 是否显示开屏广告 **/
    public static boolean isShowSplashAd = true;
    /** appKey*/
    public static String UmengId = "YOUR_UMENG_APPKEY";
    /** App Id **/
    private static String AD_APP_ID = "1";

    /** 开屏广告ID **/
    private static String SplashCodeId = "";
    /** 全屏激励视频广告ID **/
    private static String VideoCodeId = "";
    /** 弹窗广告ID **/
    private static String DialogCodeId = "";
    /** 横幅广告ID **/
    private static String BannerCodeId = "";
    /** 横幅广告ID 宽高比例：600x150**/
    private static String BannerCodeId_600x150 = "";
    /** 信息流feed广告ID **/
    private static String FeedCodeId = "";

    /**
     * These are the values 0–5 for vacation. In the shown ad code, WORKING blocks dialog ads and
     * the bottom banner of showSecondPageAd_TwoBanner, and HOLIDAY shows video even on the Huawei
     * channel. NOPOPAD blocks dialog ads and NOBANNERAD blocks banners only when isHuawei is true.
     */
    public static final int VACATION_WORKING = 0; //上班
    public static final int VACATION_OFF_WORK = 1; //下班
    public static final int VACATION_HOLIDAY = 2; //假日
    public static final int VACATION_OFF_WORK_NOSPLASHAD = 3; //上班种不显示开屏广告
    public static final int VACATION_OFF_WORK_NOPOPAD = 4; //上班种不显示弹窗广告
    public static final int VACATION_OFF_WORK_NOBANNERAD = 5;//上班种不显示横幅广告

    public static boolean Bannershow = true; //横幅
    public static boolean Dialogshow = true; //弹框
    public static boolean Feedshow = true; //信息流
    public static boolean Videoshow = true; //视频

    /**
     *  vacation = VACATION_WORKING 上班
     *  vacation = VACATION_HOLIDAY 假日
     *  vacation = VACATION_OFF_WORK_NOSPLASHAD 上班种不显示开屏广告
     *  vacation = VACATION_OFF_WORK_NOPOPAD 上班种不显示弹窗广告
     *  vacation = VACATION_OFF_WORK_NOBANNERAD 上班种不显示横幅广告
     * */
    public static int vacation = VACATION_OFF_WORK;

    // 是否禁用全部广告
    public static boolean adDisable = false;

    public static boolean isIsShowSplashAd() {
        return isShowSplashAd;
    }

    public static void setIsShowSplashAd(boolean isShowSplashAd) {
        AdConfig.isShowSplashAd = isShowSplashAd;
    }

    /**
     * Each id getter returns the value its setter last stored, or the initial value until a setter
     * runs.
     */
    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String strBannerCodeId_600x150) {
        BannerCodeId_600x150 = strBannerCodeId_600x150;
    }

    public static String getFeedCodeId() {
        return FeedCodeId; }

    public static void setFeedCodeId(String strFeedCodeId) { FeedCodeId = strFeedCodeId; }

    /**
     * Reads the channel string resource through App.getContext() on every call, so that context
     * must be available. The match is exact and case-sensitive, with the literal on the left.
     */
    public static boolean isHuawei() {
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }
}
