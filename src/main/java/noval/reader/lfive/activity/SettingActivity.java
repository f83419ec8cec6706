/*
 * Settings screen with entries that open feedback, the privacy policy, the user agreement and the
 * about page, plus a toggle for personalised recommendations whose state is held by
 * TTAdManagerHolder. init shows the toggle icon that matches the stored state and shows the toggle
 * only when the channel string resource is "vivo". viewClick dispatches on view id; for the
 * toggle, the icon, the stored state and a toast change together.
 */
package noval.reader.lfive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.ad.TTAdManagerHolder;

public class SettingActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The icon matches the stored state when the screen opens. Later clicks keep it in step by
        // changing the icon and the state in the same branch.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * The ButterKnife binding routes clicks from these five ids here, and the switch picks the
     * action by the clicked view's id.
     */
    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice, R.id.about})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            // layoutPrivacy opens the privacy policy, while the policy id opens the user
            // agreement.
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement);

                break;
            case R.id.about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.qib_user_notice:
                // The stored state is read fresh on every click. Example: when it is true, the
                // icon switches to closed, false is stored and the "closed" toast is shown.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
