/*
 * Shows a static about screen: the layout comes from getContentViewId, and init sets the title, a
 * back button that closes the activity, and a fixed version label.
 */
package noval.reader.lfive.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;
import noval.reader.lfive.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_right_text)
                .setOnClickListener(v -> finish());
        version.setText("V1.1");
    }
}
