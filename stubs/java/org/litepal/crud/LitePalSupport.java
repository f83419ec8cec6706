// Working replacement for LitePal's model base: save() writes the model's fields and sets its id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts the row and sets the model's id; a model that has an id already is updated. */
    public boolean save() {
        Class<?> k = getClass();
        try {
            ContentValues cv = new ContentValues();
            for (Field f : LitePal.fields(k)) LitePal.put(cv, f.getName(), f.get(this));
            Field idField = LitePal.idField(k);
            Object id = idField == null ? null : idField.get(this);
            SQLiteDatabase db = LitePal.db(k);
            if (id != null && ((Number) id).longValue() > 0) {
                return db.update(LitePal.table(k), cv, "id=?", new String[]{id.toString()}) > 0;
            }
            long rowId = db.insert(LitePal.table(k), null, cv);
            if (rowId == -1) return false;
            LitePal.setId(this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
