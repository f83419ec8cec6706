/*
 * Home tab. A gallery banner shows a slice of book rows read from SQLdm, a horizontal row of four
 * category buttons changes which slice the banner shows, and the check button picks the banner's
 * current item and calls showVideoAd. The picked item stays in model until fragmentAdClose opens
 * it in ArticleDetailActivity and clears it. The data field is shared by the banner, the category
 * handler and the check handler.
 */
package noval.reader.lfive.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.Arrays;
import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.activity.ArticleDetailActivity;
import noval.reader.lfive.ad.AdFragment;
import noval.reader.lfive.adapter.BtnAdapter;
import noval.reader.lfive.adapter.ImageAdapter;
import noval.reader.lfive.entity.DataModel;
import noval.reader.lfive.util.SQLdm;

public class HomeFrament extends AdFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tabList)
    RecyclerView btnList;
    @BindView(R.id.check)
    QMUIAlphaButton check;

    private BtnAdapter mBtnAdapter;
    private ImageAdapter imageAdapter;
    private int clickPos = -1;
    /**
     * The position last reported by onPageScrolled, used as the index into data when check is
     * pressed.
     */
    private int showPos = 0;

    private String[] categories = {"玄幻","言情","都市","冒险"};
    /**
     * Queried once when the fragment is constructed; every slice below is a subList view of this
     * list.
     */
    private List<DataModel> models = SQLdm.queryBookData();
    /**
     * The first banner slice. subList throws IndexOutOfBoundsException if fewer than 20 rows come
     * back.
     */
    private List<DataModel> data = models.subList(0, 20);
    private DataModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        imageAdapter = new ImageAdapter(data);
        banner.setAdapter(imageAdapter);
        banner.setBannerGalleryEffect(24, 30);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tracked in onPageScrolled rather than onPageSelected, so the value changes on
                // every scroll callback.
                showPos = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mBtnAdapter = new BtnAdapter(Arrays.asList(categories));
        btnList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        btnList.setAdapter(mBtnAdapter);
        mBtnAdapter.setOnItemClickListener((adapter, view, position) ->{
            // Highlights the tapped category before the banner data is swapped.
            mBtnAdapter.upDate(position);
            // Each tab maps to a fixed half-open range of models. For example, tab 1 takes indexes
            // 32 to 65 (34 rows), and tab 3 needs at least 120 rows in models.
            switch (position){
                case 0:
                    data = models.subList(0, 30);
                    break;
                case 1:
                    data = models.subList(32, 66);
                    break;
                case 2:
                    data = models.subList(70, 90);
                    break;
                case 3:
                    data = models.subList(91, 120);
                    break;
            }
            // Hands the new slice to the banner, and data keeps pointing to it for the check
            // handler.
            banner.setDatas(data);
        } );

        check.setOnClickListener(view -> {
            // Captures the item before the ad so fragmentAdClose can still read it afterwards.
            model = data.get(showPos);
            showVideoAd();
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Runs on the main thread through the banner's queue; the null check skips navigation when
        // no item was picked.
        banner.post(new Runnable() {
            @Override
            public void run() {
                if(model != null){
                    ArticleDetailActivity.showDetail(mContext, model);
                }

                // Clearing both fields means a later fragmentAdClose with no new tap opens
                // nothing.
                clickPos = -1;
                model = null;
            }
        });
    }
}
