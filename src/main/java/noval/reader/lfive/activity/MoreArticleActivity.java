package noval.reader.lfive.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import noval.reader.lfive.App;
import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.adapter.HomeAdapter;
import noval.reader.lfive.entity.DataModel;
import noval.reader.lfive.util.SQLdm;

public class MoreArticleActivity extends AdActivity {

    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private HomeAdapter homeAdapter = new HomeAdapter(null);
    private DataModel model;//用于获取点击数据
    /**
     * These queries run when the activity object is created, before init, and all three run
     * whatever the type. models2 and models3 are separate results of the same query.
     */
    private List<DataModel> models = SQLdm.queryMingYan();//数据库名言
    private List<DataModel> models2 = SQLdm.queryWenAn();//数据库文案
    private List<DataModel> models3 = SQLdm.queryWenAn();//数据库文案


    /**
     * 页面跳转
     *
     * @param context
     * @param type    0:名言语录 1:小说语录 2:常用话术
     */
    public static void showDetail(Context context, int type) {
        Intent intent = new Intent(context, MoreArticleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_article;
    }

    @Override
    protected void init() {
        // A missing extra gives -1, which hits the default case and leaves the list empty with no
        // title.
        int type = getIntent().getIntExtra("type", -1);
        topBar.addLeftBackImageButton()
                .setOnClickListener(view -> {
                    finish();
                });
        list1.setLayoutManager(new LinearLayoutManager(activity));
        switch (type) {
            case 0:
                topBar.setTitle("名言语录");
                // subList(10, 120) takes indices 10 to 119, which is 110 entries, and throws
                // IndexOutOfBoundsException if fewer than 120 rows exist. The next case takes 109
                // entries and needs 110 rows. The last takes everything from index 260 on and
                // needs at least 260 rows.
                homeAdapter.addData(models.subList(10, 120));
                break;
            case 1:
                topBar.setTitle("小说语录");
                homeAdapter.addData(models2.subList(1, 110));
                break;
            case 2:
                topBar.setTitle("常用话术");
                homeAdapter.addData(models3.subList(260, models3.size()));
                break;
            default:
                break;
        }
        list1.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data, which holds only the slice, not the full
                // query result.
                model = homeAdapter.getItem(position);
                App.getContext().copyText(model.getContent());
                showToast("复制完成");
            }

        });

        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.bannerView2));

    }
}
