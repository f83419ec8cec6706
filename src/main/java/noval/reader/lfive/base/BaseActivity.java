/*
 * Base for the app's QMUI activities. onCreate sets the status bar text colour, stores self
 * references and plays the push-left entry animation, then runs setContentViewBefore,
 * setContentView with getContentViewId, ButterKnife binding and init, in that order. Subclasses
 * supply the layout id and init, and may override isStatusTextBlack, setContentViewBefore and
 * turnSystemPermissionBack. It also manages one loading dialog and one timed tip dialog, offers
 * EventBus registration that onDestroy undoes, and shows long toasts.
 */
package noval.reader.lfive.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import noval.reader.lfive.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Milliseconds a tip dialog stays visible before its delayed dismiss.
     */
    public static final int TIP_DURATION = 1000;

    /**
     * These three fields all point to this instance and are set in onCreate, so they are null
     * until then.
     */
    protected Context mContext;
    protected BaseActivity mActivity;
    protected BaseActivity activity;
    /**
     * Holds the most recent loading dialog; each showLoading or showLoadingC call overwrites it,
     * and hideLoading dismisses only the one held here.
     */
    private QMUITipDialog loadingDialog;
    /**
     * The tip last shown by a show*Tip method; dismissTip closes it before a new one replaces it.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light mode gives dark status bar text, matching the rule that true means black.
        if(isStatusTextBlack()){
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        mActivity = this;
        activity = this;
        // Applies the push-left animation pair to the transition that opened this activity.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentViewBefore();
        // ButterKnife.bind must come after setContentView because it looks up views in the
        // inflated layout, and init runs last so subclasses can use the bound fields.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    /**
     * title 文字颜色切换，
     * 默认黑色
     * true 黑色 false 白色
     * @return
     */
    protected boolean isStatusTextBlack(){
        return true;
    }


    protected void setContentViewBefore(){

    }
    protected abstract int getContentViewId();
    protected abstract void init();

    /**
     * 从系统权限界面返回后执行方法
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // XXPermissions opens the system permission screen with this request code.
        if(requestCode == XXPermissions.REQUEST_CODE){
            turnSystemPermissionBack();
        }

    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so this guard makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check makes this a no-op for activities that never called
        // registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and the references dropped so no dialog stays tied to the
        // destroyed activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back animation pair replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected void showLoading(String msg) {
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loadingDialog.show();
    }

    protected void showLoadingC(String msg) {
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showErrorTip(View view, String tip) {
        // Closes any tip still showing so the new tip does not stack on top of an older one.
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip).create();
        tipDialog.show();
        // The view only provides a handler to post on. After TIP_DURATION (1000 ms), dismissTip
        // closes whichever tip is current at that moment, which may be a newer one.
        view.postDelayed(() -> dismissTip(), TIP_DURATION);
    }

    protected void showSuccessTip(View view, String tip) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip).create();

        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);
    }

    protected void showNormalTip(View view, String tip) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip).create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);
    }

    protected void showNoIconTip(View view, String tip) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(tip).create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), TIP_DURATION);
    }

    private void dismissTip() {
        // The isShowing check skips a tip that an earlier call has already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // Uses mActivity, so this works only after onCreate has run.
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

}
