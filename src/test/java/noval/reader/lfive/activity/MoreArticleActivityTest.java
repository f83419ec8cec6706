/*
 * Robolectric test of MainActivity's tab3 list launchers. Each of the three images starts
 * MoreArticleActivity with a "type" extra from 0 to 2, and the test rebuilds that screen from the
 * captured intent. It then checks the row count and the first row's text. Tapping the third row
 * must put that row's text on the clipboard and show the "copied" toast.
 */
package noval.reader.lfive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreArticleActivityTest {

    @Test
    public void writingTabOpensEachSliceAndTapCopiesRow() {
        TestSupport.adsOff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab3).performClick();
        // Drains the main looper so work posted by the tab click has run before the images are
        // looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        int[] imgs = {R.id.img1, R.id.img2, R.id.img3};
        // The three arrays are indexed by type. For type 1, the list must hold 109 rows, row 0
        // must read firsts[1] and row 2 must read thirds[1].
        int[] counts = {110, 109, 40};
        String[] firsts = {"名言 11：这是第 11 条名言。", "文案 2：这是第 2 条文案。", "文案 261：这是第 261 条文案。"};
        String[] thirds = {"名言 13：这是第 13 条名言。", "文案 4：这是第 4 条文案。", "文案 263：这是第 263 条文案。"};
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        for (int type = 0; type < 3; type++) {
            main.findViewById(imgs[type]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent started by this pass's click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(type, intent.getIntExtra("type", -1));
            MoreArticleActivity more = Robolectric.buildActivity(MoreArticleActivity.class, intent).setup().get();
            RecyclerView list = more.findViewById(R.id.list1);
            assertEquals(counts[type], list.getAdapter().getItemCount());
            assertEquals(firsts[type], ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

            // Position 2 is the third row, which is why the clipboard is compared with thirds
            // rather than firsts.
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(thirds[type], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        }
    }
}
