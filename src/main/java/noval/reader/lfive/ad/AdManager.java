/*
 * Requests ads from the SDK for the current screen and shows them. One shared instance is created
 * on first use; setActivity has to come before a load, because every load takes its sizes and its
 * host from that activity. Each load first checks its AdConfig switch, then builds an AdSlot with
 * the kind's code id and a size in dp and asks the ad native for an ad. Full-screen video and the
 * dialog ad are shown by the SDK itself. The express kinds share ExpressListener, which renders
 * the first ad loaded and then passes the rendered view on.
 */
package noval.reader.lfive.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads and shows the ads for the screen set with setActivity, with AdConfig's code ids. A kind
 * switched off in AdConfig (Videoshow, Dialogshow, Bannershow, Feedshow) loads nothing.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Replaced by every setActivity call; loads made afterwards use the new screen.
     */
    private Activity mActivity;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * Video for a gated action: its close (or its absence) lets the asking screen go on.
     */
    public void showVideoAdOnce() {
        // Records the current time in AdActivity.lastWatchVideo and clears onlyOneVideo before the
        // video is requested.
        AdActivity.lastWatchVideo = System.currentTimeMillis();
        AdActivity.onlyOneVideo = false;
        loadFullVideoAd(true);
    }

    /**
     * Loads and shows a full-screen video. With closeEvent, ADCloseEvent is posted when the video
     * closes, fails to load or is switched off.
     */
    public void loadFullVideoAd(final boolean closeEvent) {
        if (!AdConfig.Videoshow) {
            if (closeEvent) {
                EventBus.getDefault().post(new ADCloseEvent());
            }
            return;
        }
        // Taken once, so the callbacks show the ad on the screen that asked for it even if
        // setActivity is called again meanwhile.
        final Activity activity = mActivity;
        // Sizes are in dp. Example: a 1080x2340 px screen at density 3 gives 360x780.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity),
                        UIUtils.px2dip(activity, UIUtils.getScreenHeight(activity)))
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(AdConfig.AD_LOG_TAG, "video: " + code + " " + message);
                        // A load error also posts the close event, so the screen waiting on the
                        // video carries on.
                        if (closeEvent) {
                            EventBus.getDefault().post(new ADCloseEvent());
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(AdConfig.AD_LOG_TAG, "video show");
                            }

                            @Override
                            public void onAdClose() {
                                if (closeEvent) {
                                    EventBus.getDefault().post(new ADCloseEvent());
                                }
                            }
                        });
                        // Shown as soon as it loads.
                        ad.showFullScreenVideoAd(activity);
                    }
                });
    }

    /**
     * Dialog (interstitial) ad; its close posts ADDialogCloseEvent.
     */
    public void loadDialogAdNew() {
        if (!AdConfig.Dialogshow) {
            return;
        }
        final Activity activity = mActivity;
        // Example: a 360 dp wide screen gives a 288x432 dp request, 80% of the width and 1.5 times
        // as tall as wide.
        float width = UIUtils.getScreenWidthDp(activity) * 0.8f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getDialogCodeId())
                .setExpressViewAcceptedSize(width, width * 1.5f)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadInteractionExpressAd(adSlot,
                new ExpressListener() {
                    @Override
                    void onAd(TTNativeExpressAd ad, View view) {
                        ad.showInteractionExpressAd(activity);
                    }

                    @Override
                    public void onAdDismiss() {
                        // Posted on every dismiss of this dialog ad.
                        EventBus.getDefault().post(new ADDialogCloseEvent());
                    }
                });
    }

    /**
     * Banner (600x150) into the given container.
     */
    public void showBannerBottom(ViewGroup container) {
        if (!AdConfig.Bannershow) {
            return;
        }
        // The height is a quarter of the width. Example: 360 dp gives a 360x90 dp request.
        float width = UIUtils.getScreenWidthDp(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setExpressViewAcceptedSize(width, width / 4)
                .build();
        TTAdManagerHolder.get().createAdNative(mActivity).loadBannerExpressAd(adSlot, new ContainerListener(container));
    }

    /**
     * Feed ad into the given container.
     */
    public void loadExpressAd(ViewGroup container) {
        if (!AdConfig.Feedshow) {
            return;
        }
        // Only the width is set here; the height is passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFeedCodeId())
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(mActivity), 0)
                .build();
        TTAdManagerHolder.get().createAdNative(mActivity).loadNativeExpressAd(adSlot, new ContainerListener(container));
    }

    /**
     * Renders the first express ad loaded; onAd gets it once rendered.
     */
    private abstract static class ExpressListener implements TTAdNative.NativeExpressAdListener,
            TTNativeExpressAd.ExpressAdInteractionListener {
        /**
         * The ad being rendered, kept so onRenderSuccess can hand it on; each request gets its own
         * listener, so one field is enough.
         */
        private TTNativeExpressAd mAd;

        abstract void onAd(TTNativeExpressAd ad, View view);

        @Override
        public void onError(int code, String message) {
            Log.e(AdConfig.AD_LOG_TAG, "express: " + code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // With no ad loaded, nothing is rendered and onAd is never called.
            if (ads == null || ads.isEmpty()) {
                return;
            }
            // Only the first ad is used; any others in the list are ignored.
            mAd = ads.get(0);
            // The listener is set before render so that the render result reaches this object.
            mAd.setExpressInteractionListener(this);
            mAd.render();
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Called only after a successful render, with the view to show.
            onAd(mAd, view);
        }

        @Override
        public void onAdShow(View view, int type) {
            Log.d(AdConfig.AD_LOG_TAG, "express show");
        }

        /**
         * Left empty by default; the dialog ad overrides it to post its close event.
         */
        @Override
        public void onAdDismiss() {
        }
    }

    /** Puts the rendered ad view into the container in place of any earlier one. */
    private static class ContainerListener extends ExpressListener {
        private final ViewGroup container;

        ContainerListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        void onAd(TTNativeExpressAd ad, View view) {
            // Clears the container first, so repeated loads replace the ad instead of stacking
            // views.
            container.removeAllViews();
            container.addView(view);
        }
    }
}
