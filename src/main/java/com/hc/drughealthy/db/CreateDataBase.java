/*
 * Creates the medication-reminder table the first time the database file is opened; the caller
 * supplies the file name and version. The columns are an autoincrement id, text fields for drug
 * name, time, start and end date, flag, editor and class, and an integer count. All column names
 * come from InformationColumns constants.
 */
package com.hc.drughealthy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hc.drughealthy.domain.InformationColumns;

/**
 * 创建服药提醒的数据表
 */
public class CreateDataBase extends SQLiteOpenHelper {

    public CreateDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not yet exist, so changing these
        // columns does not alter a table already on a device.
        db.execSQL("create table " + InformationColumns.TABLENAME + " ("
                + InformationColumns.ID + " integer primary key autoincrement, "
                + InformationColumns.TAKEDRUGNAME + " text, "
                + InformationColumns.TAKEDRUGTIME + " text, "
                + InformationColumns.TAKEDRUGDATESTART + " text, "
                + InformationColumns.TAKEDRUGDATEEND + " text, "
                + InformationColumns.FLAG + " text, "
                + InformationColumns.EDITOR + " text, "
                + InformationColumns.TAKEDRUGNUMBER + " integer, "
                + InformationColumns.TAKEDRUGCLASS + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
