/*
 * Robolectric tests for LogFrament, the tab3 list of saved LogModel rows. The static helpers, also
 * used by another test class, start MainActivity, open a tab and find its fragment, click views by
 * their text, and lay out a RecyclerView so its rows exist. Writings are added through
 * EditActivity, which collects content from LogActivity as an activity result. Tapping a row opens
 * LogActivity to edit that row's content, and a confirmed long press deletes the row. The database
 * is checked through LitePal ordered by id descending, so the newest row is first.
 */
package noval.reader.lfive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;
import noval.reader.lfive.activity.EditActivity;
import noval.reader.lfive.activity.LogActivity;
import noval.reader.lfive.entity.LogModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogFramentTest {

    @Before
    public void adsOff() {
        TestSupport.adsOff();
    }

    // ---- steps shared with Tab4FragmentTest ----

    static ActivityController<MainActivity> main;

    /** Starts MainActivity as the app does and clicks the tab that shows the fragment. */
    static <F extends Fragment> F openTab(int tab, Class<F> kind) {
        // Keeps the controller in the static main so a test can later pause and resume the
        // activity to make the fragment refresh.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        // Fails the test when no fragment of the requested class is attached after the tab click.
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view showing this text, e.g. a top-bar or dialog button. */
    static void clickText(View root, String text) {
        View view = TestSupport.find(root, text);
        // Throws an AssertionError instead of a NullPointerException so a missing label shows up
        // clearly in the failure.
        if (view == null) throw new AssertionError("no " + text);
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so the list is
        // given a fixed 1080x1920 size first. Without this, findViewHolderForAdapterPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- writing tab ----

    private static LogModel saved(String title, String content) {
        LogModel model = new LogModel();
        model.setTitle(title);
        model.setContent(content);
        model.save();
        return model;
    }

    @Test
    public void newWritingTakesContentFromLogActivityAndComesFirst_emptyNameOrContentRefused() {
        // An existing row lets the test show that the new writing is listed ahead of it.
        saved("旧作", "旧文");
        LogFrament log = openTab(R.id.tab3, LogFrament.class);
        log.getView().findViewById(R.id.add).performClick();
        idle();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, nextStarted()).setup().get();

        edit.findViewById(R.id.save).performClick();
        idle();
        // Saving with no name is refused with a toast; saving with a name but no content is
        // refused as well, and the database still holds only the one existing row.
        assertEquals("请输入书名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tv_name)).setText("新书");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.order("id desc").find(LogModel.class).size());

        edit.findViewById(R.id.btn_book).performClick();
        idle();
        // The btn_book click starts LogActivity for a result with type 0, which means new content.
        Intent toLog = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(0, toLog.getIntExtra("type", -1));
        LogActivity write = Robolectric.buildActivity(LogActivity.class, toLog).setup().get();
        ((EditText) write.findViewById(R.id.content)).setText("第一章");
        clickText(write.getWindow().getDecorView(), "保存");
        assertTrue(write.isFinishing());
        // Passes LogActivity's result code and data back to EditActivity, standing in for the
        // framework's result delivery.
        shadowOf(edit).receiveResult(toLog, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        edit.findViewById(R.id.save).performClick();
        idle();
        assertTrue(edit.isFinishing());

        // A pause and resume of MainActivity makes the fragment reload, after which the list shows
        // two rows with the new book on top.
        main.pause().resume();
        RecyclerView list = log.getView().findViewById(R.id.list1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新书", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("第一章", LitePal.order("id desc").find(LogModel.class).get(0).getContent());
    }

    @Test
    public void typeOneUpdatesOnlyThatContent_confirmedLongPressDeletes() {
        saved("甲", "一");
        saved("乙", "二");
        LogFrament log = openTab(R.id.tab3, LogFrament.class);
        RecyclerView list = log.getView().findViewById(R.id.list1);
        // Row 0 is 乙, the newest row, so the editor must open on its content "二" with type 1.
        row(list, 0).performClick();
        idle();
        Intent toLog = nextStarted();
        assertEquals(1, toLog.getIntExtra("type", -1));
        LogActivity write = Robolectric.buildActivity(LogActivity.class, toLog).setup().get();
        EditText content = write.findViewById(R.id.content);
        assertEquals("二", content.getText().toString());
        content.setText("二改");
        clickText(write.getWindow().getDecorView(), "保存");
        List<LogModel> rows = LitePal.order("id desc").find(LogModel.class);
        assertEquals("乙", rows.get(0).getTitle());
        assertEquals("二改", rows.get(0).getContent());
        // Only the edited row changes; the older row keeps its content "一".
        assertEquals("一", rows.get(1).getContent());

        row(list, 0).performLongClick();
        idle();
        // Choosing cancel in the long-press dialog must leave both rows in place.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(2, LitePal.order("id desc").find(LogModel.class).size());
        row(list, 0).performLongClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        rows = LitePal.order("id desc").find(LogModel.class);
        assertEquals(1, rows.size());
        assertEquals("甲", rows.get(0).getTitle());
        // The adapter's data must drop the deleted row as well as the database, leaving 甲 at
        // position 0.
        assertEquals("甲", ((LogModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getTitle());
    }
}
