/*
 * Robolectric tests for Tab4Fragment, opened through the tab5 tab: one covers its notes list and
 * one its local-file button. The first test follows a note through the real screens. The add
 * button starts NoteActivity, which write builds from that intent, fills and saves. A row tap
 * reopens it for editing, and a long press with a dialog confirmation deletes the note. Every step
 * is checked against both the Tab2Model table and the RecyclerView. The second test puts files on
 * external storage, follows the local button to CheckFileActivity, checks which files are listed,
 * and checks that a row opens TurnBookActivity with its path.
 */
package noval.reader.lfive.fragment;

import static noval.reader.lfive.fragment.LogFramentTest.clickText;
import static noval.reader.lfive.fragment.LogFramentTest.idle;
import static noval.reader.lfive.fragment.LogFramentTest.nextStarted;
import static noval.reader.lfive.fragment.LogFramentTest.openTab;
import static noval.reader.lfive.fragment.LogFramentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;
import noval.reader.lfive.activity.CheckFileActivity;
import noval.reader.lfive.activity.NoteActivity;
import noval.reader.lfive.activity.TurnBookActivity;
import noval.reader.lfive.entity.Tab2Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Tab4FragmentTest {

    @Before
    public void adsOff() {
        TestSupport.adsOff();
    }

    /**
     * Returns the text of the view with this id inside the first row (position 0); both tests only
     * assert on that row.
     */
    private static String shown(RecyclerView list, int id) {
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    /**
     * Builds a new NoteActivity from the given intent on every call, types the title and content,
     * and taps the button labelled 保存. It returns the activity so callers can read isFinishing,
     * which the tests expect to stay false when a save is refused.
     */
    private static NoteActivity write(Intent intent, String title, String content) {
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        ((EditText) note.findViewById(R.id.title)).setText(title);
        ((EditText) note.findViewById(R.id.content)).setText(content);
        clickText(note.getWindow().getDecorView(), "保存");
        return note;
    }

    @Test
    public void noteIsSavedListedReplacedAndDeleted_bothFieldsEmptyRefused() {
        Tab4Fragment notes = openTab(R.id.tab5, Tab4Fragment.class);
        RecyclerView list = notes.getView().findViewById(R.id.list);
        notes.getView().findViewById(R.id.add).performClick();
        idle();
        Intent toNew = nextStarted();
        // The add button is expected to send pos 0, while a tap on an existing row sends 1
        // (checked below).
        assertEquals(0, toNew.getIntExtra("pos", -1));
        // A title of a single space with empty content must be refused like an all-empty note: the
        // screen stays open and nothing is stored.
        assertFalse(write(toNew, " ", "").isFinishing());
        assertTrue(LitePal.order("id desc").find(Tab2Model.class).isEmpty());

        // The same intent is reused for this retry; a valid save finishes the screen and the list
        // shows the new row without the fragment being reopened.
        NoteActivity note = write(toNew, "读后感", "很好");
        assertTrue(note.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("读后感", shown(list, R.id.title));
        // The list's time text must be exactly what the note screen showed in its own time field.
        assertEquals(((TextView) note.findViewById(R.id.time)).getText().toString(), shown(list, R.id.time));

        row(list, 0).performClick();
        idle();
        Intent toEdit = nextStarted();
        assertEquals(1, toEdit.getIntExtra("pos", -1));
        // Both fields empty is refused on edit too, leaving the single stored row and the single
        // list row unchanged.
        assertFalse(write(toEdit, "", "").isFinishing());
        assertEquals(1, LitePal.order("id desc").find(Tab2Model.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
        // A valid edit replaces the existing row instead of adding one: there is still one row,
        // with the new content in both the table and the list.
        write(toEdit, "读后感", "更好");
        List<Tab2Model> rows = LitePal.order("id desc").find(Tab2Model.class);
        assertEquals(1, rows.size());
        assertEquals("更好", rows.get(0).getContent());
        assertEquals("更好", shown(list, R.id.content));

        // Simulates a long press by hand. A down event is sent, then the main looper advances 100
        // ms past the long-press timeout so the pending long click fires, then an up event is sent
        // at the same point.
        View item = row(list, 0);
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        item.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // Unlike a tap, a long press must not start any screen; it raises a confirmation dialog
        // instead.
        assertNull(nextStarted());
        // Confirming with the positive button must remove the note from the table and from the
        // adapter's backing data list, not only from its item count.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LitePal.order("id desc").find(Tab2Model.class).isEmpty());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void localListsTheTxtFilesOnStorageAndOpensOneInTheReader() throws Exception {
        // Grants MANAGE_EXTERNAL_STORAGE on the shadow application before the tab opens, so a
        // check for that permission succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File book = new File(Environment.getExternalStorageDirectory(), "books/story.txt");
        book.getParentFile().mkdirs();
        Files.write(book.toPath(), "从前".getBytes(StandardCharsets.UTF_8));
        // The test also places an upper-case .TXT at the storage root and a .pdf beside it.
        // Together with the nested books/story.txt, it expects subfolders to be searched, the
        // extension match to ignore case, and other types to be left out.
        File upper = new File(Environment.getExternalStorageDirectory(), "旧书.TXT");
        Files.write(upper.toPath(), "从前".getBytes(StandardCharsets.UTF_8));
        new File(Environment.getExternalStorageDirectory(), "story.pdf").createNewFile();

        Tab4Fragment notes = openTab(R.id.tab5, Tab4Fragment.class);
        notes.getView().findViewById(R.id.local).performClick();
        idle();
        Intent toFiles = nextStarted();
        assertEquals("txt", toFiles.getStringExtra("kind"));
        CheckFileActivity files = Robolectric.buildActivity(CheckFileActivity.class, toFiles).setup().get();
        RecyclerView list = files.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits until it has any row before counting.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Exactly two rows: both text files, without the pdf.
        assertEquals(2, list.getAdapter().getItemCount());
        String first = shown(list, R.id.path);
        // The order of the two files is not asserted, so the first row may be either one.
        assertTrue(first, first.equals(book.getPath()) || first.equals(upper.getPath()));

        row(list, 0).performClick();
        Intent toReader = nextStarted();
        // Tapping a file row opens TurnBookActivity directly, passing the shown path as the path
        // extra.
        assertEquals(TurnBookActivity.class.getName(), toReader.getComponent().getClassName());
        assertEquals(first, toReader.getStringExtra("path"));
    }
}
