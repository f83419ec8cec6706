/*
 * Opens a text file in a page-turning reader view. startActivity packs the title, path and id into
 * the intent. init sets the title, puts a loading view into the banner container and hands the
 * path to FileUtils.loadTxt. The success callback removes the loading view, builds the reader from
 * the loaded text and registers this activity for page changes. The error callback removes it and
 * shows the message. onChange receives the page-change notifications and logs the id it is given.
 */
package noval.reader.lfive.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;

import com.soldavan.readbook.buidler.ReaderBuilder;
import com.soldavan.readbook.myInreface.OnChangeListener;
import com.soldavan.readbook.utils.FileUtils;
import com.soldavan.readbook.utils.NurReaderController;
import com.soldavan.readbook.widget.NurReaderView;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;

public class TurnBookActivity extends AdActivity implements OnChangeListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.nurReaderView)
    NurReaderView nurReaderView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    /**
     * Static helper so callers don't need to know the intent extra keys that init reads.
     */
    public static void startActivity(Context context, String title, String path, long id) {
        Intent intent = new Intent(context, TurnBookActivity.class);
        intent.putExtra("path", path)
                .putExtra("title", title)
                .putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_turn_book;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("path");
        getIntent().getLongExtra("id", 0);
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());


        // The loading view goes into bannerView, the same container the banner ad uses, and each
        // loadTxt callback removes it.
        QMUILoadingView loading = new QMUILoadingView(this);
        loading.setTag("正在加载，请稍候...");
        bannerView.addView(loading);

        FileUtils.loadTxt(path, new FileUtils.OnLoadTxtListener() {
            @Override
            public void onSuccess(String content) {
                // 加载成功，隐藏 loading 视图
                bannerView.removeView(loading);

                // 正常初始化阅读器
                ReaderBuilder builder = new ReaderBuilder(TurnBookActivity.this) {
                    @Override
                    public String getData() {
                        return content;
                    }

                    @Override
                    public String getTitle() {
                        return "";
                    }
                };
                builder.setController(new NurReaderController(TurnBookActivity.this));
                builder.setStackFromEnd(false);
                nurReaderView.init(builder);
                // Registers this activity so its onChange receives page-change notifications from
                // the reader view.
                nurReaderView.setmPageChangeListeners(TurnBookActivity.this);
                showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
            }

            @Override
            public void onError(String errorMsg) {
                // 加载失败，隐藏 loading 视图
                bannerView.removeView(loading);

                // 显示错误提示
                showErrorTip(bannerView, "加载失败：" + errorMsg);
                Log.e("TurnBookActivity", "loadTxt error: " + errorMsg);
            }
        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    public void onChange(int id, int current, float totalPage) {
        Log.i("8899", "onChange: " + id);
        getIntent().getLongExtra("id", 0);
    }
}
