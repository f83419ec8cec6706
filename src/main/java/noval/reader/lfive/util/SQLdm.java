/*
 * Loads the rows of three tables from the bundled home_data.db into DataModel lists. Each public
 * query goes through query, which opens the database, reads every row in id order, and closes the
 * cursor and the database before returning. No connection is held between calls. openDatabase
 * copies the asset only when the file is missing.
 */
package noval.reader.lfive.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import noval.reader.lfive.App;
import noval.reader.lfive.entity.DataModel;

/**
 * Reads the database shipped in assets. It is copied into the app's database path on first use
 * and opened read-only. Callers run in field initialisers, so the context is App.getContext().
 */
public class SQLdm {
    private static final String DB_NAME = "home_data.db";

    public static List<DataModel> queryBookData() {
        return query("SELECT title, name, content FROM books ORDER BY id");
    }

    public static List<DataModel> queryMingYan() {
        return query("SELECT title, name, content FROM mingyan ORDER BY id");
    }

    public static List<DataModel> queryWenAn() {
        return query("SELECT title, name, content FROM wenan ORDER BY id");
    }

    /**
     * Columns are read by position, so each SELECT must list title, name and content in that
     * order.
     */
    private static List<DataModel> query(String sql) {
        List<DataModel> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase(App.getContext());
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            DataModel model = new DataModel();
            model.setTitle(cursor.getString(0));
            model.setName(cursor.getString(1));
            model.setContent(cursor.getString(2));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    private static SQLiteDatabase openDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Existence alone marks the copy as done, so a later asset never replaces a file that is
        // already present.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the asset.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                // A half-written copy would be taken as done next time.
                file.delete();
                // The IOException is rethrown unchecked, so the query fails instead of returning
                // an empty list.
                throw new RuntimeException(e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
