/*
 * Main screen that hosts four fragment pages in a pager switched by a bottom tab bar, and shows
 * ads when it opens. init builds the pages first, then requests ads. The click handler moves the
 * pager to a fixed index and updates every tab icon and indicator together, so exactly one tab
 * looks selected. Swiping is turned off, so the tab bar is the only way to change page, and the
 * tab state cannot drift from the visible page.
 */
package noval.reader.lfive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.ad.AdManager;
import noval.reader.lfive.base.BaseFragment;
import noval.reader.lfive.fragment.HomeFrament;
import noval.reader.lfive.fragment.LogFrament;
import noval.reader.lfive.fragment.ReadFrament;
import noval.reader.lfive.fragment.Tab4Fragment;

public class MainActivity extends AdActivity {
    /**
     * Container for the first banner; the second container, bannerView2, is looked up directly in
     * showDialogAd.
     */
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Indicators shown with the selected tab; their ids skip 4, just as the tab ids do.
     */
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.icon5)
    ImageView icon5;
    /**
     * Page fragments in pager order, kept so the adapter serves these same instances.
     */
    private ArrayList<BaseFragment> mPages;
    @BindView(R.id.tab1)
    ImageView tab1;
    @BindView(R.id.tab2)
    ImageView tab2;
    @BindView(R.id.tab3)
    ImageView tab3;
    @BindView(R.id.tab5)
    ImageView tab5;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        // Layout id supplied to the base activity for this screen.
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Fade animation for entering this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        // Full-screen video ad only in holiday mode; the banners below are requested in either
        // mode.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        // Both banner containers go to the base class's banner helper.
        showSecondPageAd_TwoBanner(this.bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Page order is the index contract used by onClick: Home 0, Read 1, Log 2, Notes 3.
     * Reordering here requires changing the setCurrentItem indices to match.
     */
    private void initPages() {
        this.mPages = new ArrayList<>();
        this.mPages.add(new HomeFrament());
        this.mPages.add(new ReadFrament());
        this.mPages.add(new LogFrament());
        this.mPages.add(new Tab4Fragment());
        // The adapter shares this list, so it never creates pages of its own.
        this.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), this.mPages));
        // The pager stays at index 0 until a tab is clicked.
        this.viewPager.setSwipeable(false);
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab5})
    public void onClick(View view) {
        // Each case jumps to its page without animation, sets its own tab icon to the selected
        // image and the other three to normal, and shows only its indicator. tab5 maps to index 3,
        // the fourth page.
        switch (view.getId()) {
            case R.id.tab1:
                this.viewPager.setCurrentItem(0, false);
                this.tab1.setImageResource(R.mipmap.tab1_sel);
                this.tab2.setImageResource(R.mipmap.tab2_nor);
                this.tab3.setImageResource(R.mipmap.tab3_nor);
                this.tab5.setImageResource(R.mipmap.tab5_nor);
                showView(this.icon1);
                hideView(this.icon2, this.icon3, this.icon5);
                break;
            case R.id.tab2:
                this.viewPager.setCurrentItem(1, false);
                this.tab1.setImageResource(R.mipmap.tab1_nor);
                this.tab2.setImageResource(R.mipmap.tab2_sel);
                this.tab3.setImageResource(R.mipmap.tab3_nor);
                this.tab5.setImageResource(R.mipmap.tab5_nor);
                showView(this.icon2);
                hideView(this.icon1, this.icon3, this.icon5);
                break;
            case R.id.tab3:
                this.viewPager.setCurrentItem(2, false);
                this.tab1.setImageResource(R.mipmap.tab1_nor);
                this.tab2.setImageResource(R.mipmap.tab2_nor);
                this.tab3.setImageResource(R.mipmap.tab3_sel);
                this.tab5.setImageResource(R.mipmap.tab5_nor);
                showView(this.icon3);
                hideView(this.icon1, this.icon2, this.icon5);
                break;
            case R.id.tab5:
                this.viewPager.setCurrentItem(3, false);
                this.tab1.setImageResource(R.mipmap.tab1_nor);
                this.tab2.setImageResource(R.mipmap.tab2_nor);
                this.tab3.setImageResource(R.mipmap.tab3_nor);
                this.tab5.setImageResource(R.mipmap.tab5_sel);
                showView(this.icon5);
                hideView(this.icon1, this.icon3, this.icon2);
                break;
            // Ids outside the four bound tabs change nothing.
            default:
                break;
        }
    }

    private void showView(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }

    private void hideView(ImageView imageView, ImageView imageView2, ImageView imageView3) {
        // GONE rather than INVISIBLE, so hidden indicators take no layout space.
        imageView.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
    }

    /**
     * getItem is called only when the fragment manager has no fragment for that position yet, and
     * it returns the prebuilt instance instead of creating a new one.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.list.get(i);
        }

        /**
         * Stores the caller's list by reference, so the adapter and mPages share one list.
         */
        public PageAdapter(FragmentManager fragmentManager, List<BaseFragment> list) {
            super(fragmentManager);
            this.list = list;
        }
    }
}
