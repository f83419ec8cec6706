/*
 * Robolectric tests for TurnBookActivity, the text reader. The activity is opened either from a
 * shelf row or directly with a "path" extra. The shown page is read from the reader view's content
 * description, and page turns are driven by taps on the left or right side of the view. Separate
 * cases cover a GBK-encoded file and a missing file.
 */
package noval.reader.lfive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;
import noval.reader.lfive.entity.BookModel;
import noval.reader.lfive.fragment.ReadFramentTest;

@RunWith(RobolectricTestRunner.class)
public class TurnBookActivityTest {

    @Before
    public void setUp() {
        TestSupport.adsOff();
    }

    /**
     * Opens the reader with only the "path" extra, without going through the shelf.
     */
    private static TurnBookActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnBookActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(TurnBookActivity.class, intent).setup().get();
    }

    /**
     * The text loads after setup returns, so this polls until the content description, which holds
     * the current page text, has been set.
     */
    private static String page(TurnBookActivity activity) {
        TestSupport.waitFor(() -> activity.nurReaderView.getContentDescription() != null);
        return activity.nurReaderView.getContentDescription().toString();
    }

    /**
     * Sends a DOWN and then an UP at the given fraction of the view's width and y = 10. A part of
     * 0.1 taps the left side and 0.9 taps the right side.
     */
    private static void tap(View view, float part) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * part, 10, 0));
        }
    }

    @Test
    public void shelfBookOpensOnFirstPageAndTurns() throws Exception {
        StringBuilder text = new StringBuilder();
        // Three hundred numbered lines make the book longer than one page, so a forward turn has
        // somewhere to go.
        for (int i = 1; i <= 300; i++) text.append("第").append(i).append("行\n");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "long.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        BookModel model = new BookModel();
        model.setPath(file.getAbsolutePath());
        model.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the first shelf row starts TurnBookActivity, and the test rebuilds it from that
        // intent.
        RecyclerView shelf = ReadFramentTest.openShelf(main).requireView().findViewById(R.id.rv);
        shelf.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TurnBookActivity activity = Robolectric.buildActivity(TurnBookActivity.class, intent).setup().get();

        String first = page(activity);
        assertTrue(first, first.startsWith("第1行\n第2行"));
        tap(activity.nurReaderView, 0.1f);
        // A left tap on the first page must leave the page unchanged.
        assertEquals(first, page(activity));
        tap(activity.nurReaderView, 0.9f);
        String second = page(activity);
        assertTrue(second, second.startsWith("第" + (first.split("\n").length + 1) + "行"));
        // One entry under log tag "8899" appears after the forward turn and a second after the
        // turn back. The earlier left tap on the first page logged nothing.
        assertEquals(1, ShadowLog.getLogsForTag("8899").size());
        tap(activity.nurReaderView, 0.1f);
        assertEquals(first, page(activity));
        assertEquals(2, ShadowLog.getLogsForTag("8899").size());
    }

    @Test
    public void gbkFileReads() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gbk.txt");
        // The bytes are GBK-encoded, so the page matches only if the reader decodes them as GBK
        // rather than UTF-8.
        Files.write(file.toPath(), "你好，世界".getBytes(Charset.forName("GBK")));
        assertEquals("你好，世界", page(open(file.getAbsolutePath())));
    }

    @Test
    public void missingFileShowsFailure() {
        open("/missing/book.txt");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A missing path must open a dialog showing the "file does not exist" failure text.
        assertTrue(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败：文件不存在") != null);
    }
}
