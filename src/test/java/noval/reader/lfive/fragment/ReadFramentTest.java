/*
 * Robolectric tests for ReadFrament, the tab2 book shelf. openShelf, also used by the reader
 * tests, opens the tab and returns the fragment. Importing goes through InputActivity: save is
 * refused without a name or a book, a picked file that does not exist is ignored, and a real file
 * is copied into the app's files directory. Its BookModel row is then listed on the shelf. A
 * confirmed long press removes the row from both the database and the list.
 */
package noval.reader.lfive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;
import noval.reader.lfive.activity.InputActivity;
import noval.reader.lfive.entity.BookModel;

@RunWith(RobolectricTestRunner.class)
public class ReadFramentTest {

    @Before
    public void setUp() {
        TestSupport.adsOff();
    }

    /**
     * Clicks tab2, drains the looper so the fragment transaction has completed, and returns the
     * first ReadFrament attached.
     */
    public static ReadFrament openShelf(MainActivity main) {
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadFrament) return (ReadFrament) f;
        }
        throw new AssertionError("no shelf");
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void importedBookIsSavedAndShelved() throws Exception {
        // Granting read access lets a click on btn_book start the picker instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReadFrament shelf = openShelf(main);
        Intent add = click(main, shelf.add);
        assertEquals(InputActivity.class.getName(), add.getComponent().getClassName());
        InputActivity input = Robolectric.buildActivity(InputActivity.class, add).setup().get();
        TextView name = input.findViewById(R.id.tv_name);
        TextView book = input.findViewById(R.id.btn_book);

        click(input, input.findViewById(R.id.save));
        assertEquals("请输入书名", ShadowToast.getTextOfLatestToast());
        name.setText("三体");
        click(input, input.findViewById(R.id.save));
        assertEquals("请添加书籍", ShadowToast.getTextOfLatestToast());
        // Neither refused save may create a BookModel row.
        assertTrue(LitePal.order("id desc").find(BookModel.class).isEmpty());

        String none = book.getText().toString();
        Intent picker = click(input, book);
        shadowOf(input).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(input.getCacheDir(), "gone.txt"))));
        // A result that points at a file that does not exist leaves the button's label as it was.
        assertEquals(none, book.getText().toString());

        File picked = new File(input.getCacheDir(), "santi.txt");
        Files.write(picked.toPath(), "第一章\n正文".getBytes(StandardCharsets.UTF_8));
        picker = click(input, book);
        shadowOf(input).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A real file's name replaces the label, so the button shows which book was picked.
        assertEquals("santi.txt", book.getText().toString());

        click(input, input.findViewById(R.id.save));
        assertTrue(input.isFinishing());
        List<BookModel> books = LitePal.order("id desc").find(BookModel.class);
        assertEquals(1, books.size());
        File copy = new File(input.getFilesDir(), "santi.txt");
        // The stored path is a copy with the same name in getFilesDir, not the picked file in the
        // cache, and the copy has the same byte length.
        assertEquals(copy.getAbsolutePath(), books.get(0).getPath());
        assertEquals(picked.length(), copy.length());

        // Drains the looper so the shelf has refreshed before it is searched for the new title.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.find(shelf.rv, "三体") != null);
    }

    @Test
    public void confirmedLongPressDeletes() {
        BookModel model = new BookModel();
        model.setTitle("旧书");
        // The path points to no file, so deleting depends only on the database row, not on
        // anything on disk.
        model.setPath("/nowhere.txt");
        model.save();
        ReadFrament shelf = openShelf(Robolectric.buildActivity(MainActivity.class).setup().get());
        shelf.rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LitePal.order("id desc").find(BookModel.class).isEmpty());
        // After the delete, the title is gone from both the database and the shelf's RecyclerView.
        assertEquals(null, TestSupport.find(shelf.rv, "旧书"));
    }
}
