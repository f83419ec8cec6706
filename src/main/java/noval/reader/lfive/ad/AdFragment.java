/*
 * Fragment counterpart of AdActivity for video and feed ads. It uses the same AdDelay, the same
 * "adsp" timestamps and the shared AdActivity.curVideoClass, so ads shown from an activity and
 * from a fragment throttle each other. It registers with EventBus from onCreate to onDestroy, and
 * fragmentAdClose, empty here, is the hook subclasses override to continue after a video closes or
 * is skipped.
 */
package noval.reader.lfive.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import noval.reader.lfive.base.BaseFragment;
import noval.reader.lfive.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    protected void showVideoAd(){
        if(AdConfig.adDisable){
            fragmentAdClose();
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        long delta = System.currentTimeMillis() - sp.getvideoad();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdActivity.AdDelay ) {
            sp.setvideoad();
            AdActivity.curVideoClass = getClass().getName() ;
            // 放假
            if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
                // requireActivity throws if the fragment is not attached, so both show calls need
                // an attached fragment.
                AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
                // 非假日,华为渠道直接关闭
            } else if (AdConfig.isHuawei()) {
                fragmentAdClose();
            } else {
                AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
            }
        } else {
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event){
        // Only an instance of the class that made the request proceeds, and clearing the name
        // first lets one callback run per video.
        if(getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null ;
            fragmentAdClose() ;
        }
    }
    protected void fragmentAdClose() {
    }

    private boolean isShowDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event){
        if(isShowDialog){
            isShowDialog = false;
        }
    }

    protected void showFeedAd(ViewGroup view){
        if(AdConfig.adDisable){
            return;
        }
        SharedPreferencesUtils sp = new SharedPreferencesUtils(mActivity, "adsp");
        long delta = System.currentTimeMillis() - sp.getfeed();

        // 上次看广告时间距离现在时间大于AdDelay
        if (delta  >= AdActivity.AdDelay ) {
            // Unlike AdActivity.showFeedAd, there is no check against lastShowDialog here, so a
            // recent dialog ad does not hold back the feed.
            sp.setfeed();
            AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
