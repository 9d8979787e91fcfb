/*
 * Keeps a second SQLite file with five tables, each having an autoincrement id plus text columns.
 * onCreate creates all five with if not exists. onUpgrade re-creates four of them inside a
 * transaction and then calls onCreate, so an upgrade from any older version only adds missing
 * tables and never alters existing columns.
 */
package app.elrinor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Separate file "selnelio2_0.sqlite" at version 5, independent of data.db and its versions.
 */
@Deprecated
public class LegacyDbHelper extends SQLiteOpenHelper {

    public LegacyDbHelper(Context context) {
        // Raising this version sends existing files through onUpgrade.
        super(context, "selnelio2_0.sqlite", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "downloadTopic" + "(id integer primary key autoincrement,topic_id varchar(100),topic_content text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "downloadH5Topic" + "(id integer primary key autoincrement,topic_id varchar(100),topic_content text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "jsonObject" + "(id integer primary key autoincrement,object_id varchar(100),object_className varchar(100),json_content text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "umEvent" + "(id integer primary key autoincrement,object_id varchar(128),object_describle varchar(128))");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "letter" + "(id integer primary key autoincrement,object_id varchar(128),object_msg_id varchar(128))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // downloadTopic is not in this list; the onCreate call after the transaction creates
            // it if it is missing.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "jsonObject" + "(id integer primary key autoincrement,object_id varchar(100),object_className varchar(100),json_content text)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "umEvent" + "(id integer primary key autoincrement,object_id varchar(128),object_describle varchar(128))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "letter" + "(id integer primary key autoincrement,object_id varchar(128),object_msg_id varchar(128))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "downloadH5Topic" + "(id integer primary key autoincrement,topic_id varchar(100),topic_content text)");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs outside the transaction, so its five statements commit one by one; each does
        // nothing for a table that already exists.
        onCreate(db);
    }
}
