/*
 * Robolectric tests of the main screen with ads off. One test clicks each bottom tab and checks
 * the pager page, the tab images and the indicator visibility. The other switches book categories
 * in the banner and follows the shown book to its detail screen. setUp builds a fully started
 * activity before every test, and idle drains the main looper so posted work finishes before each
 * assertion.
 */
package noval.reader.lfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import noval.reader.lfive.activity.ArticleDetailActivity;
import noval.reader.lfive.entity.DataModel;
import noval.reader.lfive.fragment.Tab4Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before buildActivity, so the flag is already off while the activity is created and
        // started.
        TestSupport.adsOff();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabClicksSwitchPageImagesAndIndicators() {
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab5};
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon5};
        int[] sel = {R.mipmap.tab1_sel, R.mipmap.tab2_sel, R.mipmap.tab3_sel, R.mipmap.tab5_sel};
        int[] nor = {R.mipmap.tab1_nor, R.mipmap.tab2_nor, R.mipmap.tab3_nor, R.mipmap.tab5_nor};
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        // Pages are visited out of order, 1, 2, 0, 3, so each click has a different previously
        // selected tab to reset.
        for (int page : new int[]{1, 2, 0, 3}) {
            activity.findViewById(tabs[page]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            // Exactly one tab shows its selected image and a visible indicator; the other three
            // show the normal image with the indicator GONE.
            for (int j = 0; j < 4; j++) {
                ImageView tab = activity.findViewById(tabs[j]);
                assertEquals(j == page ? sel[j] : nor[j], shadowOf(tab.getDrawable()).getCreatedFromResId());
                assertEquals(j == page ? View.VISIBLE : View.GONE, activity.findViewById(icons[j]).getVisibility());
            }
        }
        // After ending on page 3, which is tab5, a resumed Tab4Fragment must be among the
        // fragments.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Tab4Fragment && f.isResumed()));
    }

    private static TextView shownTitle(Banner banner) {
        // ViewPager2 keeps its pages in a RecyclerView as child 0. The holder at the banner's
        // current item gives the title actually on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.findViewById(R.id.title);
    }

    @Test
    public void categorySwapsBannerFromItsFirstBookAndCheckOpensShownBook() {
        Banner banner = activity.findViewById(R.id.banner);
        BannerAdapter<DataModel, ?> adapter = banner.getAdapter();
        RecyclerView tabList = activity.findViewById(R.id.tabList);
        // The first category starts with 20 books in the banner.
        assertEquals(20, adapter.getRealCount());

        // Selecting category 1 must load 34 books starting with "书名 33" and mark only that tab's
        // btn as selected.
        tabList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(34, adapter.getRealCount());
        assertEquals("书名 33", adapter.getData(0).getTitle());
        assertTrue(tabList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).isSelected());
        assertTrue(!tabList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).isSelected());

        // Moving 22 pages ahead from book 33 must show book 55 (33 + 22), so the pages follow the
        // data order.
        banner.setCurrentItem(banner.getCurrentItem() + 22, false);
        idle();
        assertEquals("书名 55", shownTitle(banner).getText().toString());

        // Category 2 brings 20 books. The shown page must be book 71, fully opaque, and must not
        // keep the earlier offset or a faded state.
        tabList.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(20, adapter.getRealCount());
        TextView shown = shownTitle(banner);
        assertEquals("书名 71", shown.getText().toString());
        assertEquals(1f, ((View) shown.getParent()).getAlpha(), 0.01f);

        // The check button must start ArticleDetailActivity. Building that activity from the
        // captured intent confirms that title, author and summary of book 71 arrive with the
        // intent.
        activity.findViewById(R.id.check).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertEquals("书名 71", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("作者 71", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("简介 71：这是第 71 本书的简介。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }
}
