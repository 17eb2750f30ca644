/*
 * Reads and writes medication records in the "user" table through CreateDataBase. Each method
 * opens the database, does one operation and closes it, so no connection is held between calls.
 * The Flag column serves as the key for updates and deletes, and rows are mapped to and from
 * Information by column name.
 */
package com.hc.drughealthy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.hc.drughealthy.domain.Information;
import com.hc.drughealthy.domain.InformationColumns;

import java.util.ArrayList;

public class DataBaseManage {

    public CreateDataBase CDB = null;
    public Context context;

    public DataBaseManage(Context context) {

        CDB = new CreateDataBase(context, "druglist", null, 1);
        this.context = context;
    }

    public void insertBill(Information info) {
        SQLiteDatabase db = CDB.getWritableDatabase();

        // All seven mapped columns are written, including Flag; id and Editor are not.
        ContentValues values = getContentValues(info);
        db.insert(InformationColumns.TABLENAME, null, values);
        db.close();
    }

    private ContentValues getContentValues(Information info) {
        ContentValues editor = new ContentValues();
        editor.put(InformationColumns.FLAG, info.getFlag());
        editor.put(InformationColumns.TAKEDRUGNAME, info.getTakeDrugName());
        editor.put(InformationColumns.TAKEDRUGTIME, info.getTakeDrugTime());
        editor.put(InformationColumns.TAKEDRUGDATESTART, info.getTakeDrugDateStart());
        editor.put(InformationColumns.TAKEDRUGDATEEND, info.getTakeDrugDateEnd());
        editor.put(InformationColumns.TAKEDRUGNUMBER, info.getTakeDrugNumber());
        editor.put(InformationColumns.TAKEDRUGCLASS, info.getTakeDrugClass());
        return editor;
    }

    /**
     * Leaves out Flag so that updateInfo keeps the row's key unchanged.
     */
    private ContentValues getContentValues2(Information info) {
        ContentValues editor = new ContentValues();
        editor.put(InformationColumns.TAKEDRUGNAME, info.getTakeDrugName());
        editor.put(InformationColumns.TAKEDRUGTIME, info.getTakeDrugTime());
        editor.put(InformationColumns.TAKEDRUGDATESTART, info.getTakeDrugDateStart());
        editor.put(InformationColumns.TAKEDRUGDATEEND, info.getTakeDrugDateEnd());
        editor.put(InformationColumns.TAKEDRUGNUMBER, info.getTakeDrugNumber());
        editor.put(InformationColumns.TAKEDRUGCLASS, info.getTakeDrugClass());
        return editor;
    }

    public void DeleteMemoInfo(Information info) {
        SQLiteDatabase db = CDB.getWritableDatabase();

        // Deletes every row whose Flag equals the record's Flag, so rows sharing a flag are
        // removed together.
        String sql = "delete from user where flag=?";
        Object[] args = {info.getFlag()};
        db.execSQL(sql, args);
        db.close();
    }

    public void updateInfo(Information info, String flag) {
        SQLiteDatabase db = CDB.getWritableDatabase();

        try {
            // Rows are matched by the flag argument, not by info's own Flag; the toast shows
            // whenever update returns without throwing, even if no row matched.
            db.update(InformationColumns.TABLENAME, getContentValues2(info), "Flag = ?", new String[]{flag});
            Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * idFlag is a position in the full list, in the order the unsorted query returns rows; an
     * index outside it makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public Information getItemInfo(int idFlag) {
        ArrayList<Information> list = queryAllMemo();
        return list.get(idFlag);
    }

    /**
     * Loads every row with no filter or ordering; an empty table gives an empty list.
     */
    public ArrayList<Information> queryAllMemo() {
        ArrayList<Information> dataList = new ArrayList<Information>();
        SQLiteDatabase db = CDB.getWritableDatabase();
        Cursor cursor = db.query(InformationColumns.TABLENAME, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Information infor = GetItem(cursor);
                dataList.add(infor);
            }
        }
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * Runs the same unfiltered query as queryAllMemo and returns the same rows.
     */
    public ArrayList<Information> queryRemindAllData() {
        ArrayList<Information> dataList = new ArrayList<Information>();
        SQLiteDatabase db = CDB.getWritableDatabase();
        Cursor cursor = db.query(InformationColumns.TABLENAME, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Information infor = GetItem(cursor);
                dataList.add(infor);
            }
        }
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * Reads the cursor's current row; TakeDrugNumber is read as an int, the other six columns as
     * strings.
     */
    private Information GetItem(Cursor cursor) {
        Information info = new Information();

        info.setFlag(cursor.getString(cursor.getColumnIndex(InformationColumns.FLAG)));
        info.setTakeDrugName(cursor.getString(cursor.getColumnIndex(InformationColumns.TAKEDRUGNAME)));
        info.setTakeDrugTime(cursor.getString(cursor.getColumnIndex(InformationColumns.TAKEDRUGTIME)));
        info.setTakeDrugDateStart(cursor.getString(cursor.getColumnIndex(InformationColumns.TAKEDRUGDATESTART)));
        info.setTakeDrugDateEnd(cursor.getString(cursor.getColumnIndex(InformationColumns.TAKEDRUGDATEEND)));
        info.setTakeDrugNumber(cursor.getInt(cursor.getColumnIndex(InformationColumns.TAKEDRUGNUMBER)));
        info.setTakeDrugClass(cursor.getString(cursor.getColumnIndex(InformationColumns.TAKEDRUGCLASS)));

        return info;
    }

}
