/*
 * Opens the shared SQLite file data.db at schema version 17 and gives read, insert and delete
 * access to one table chosen when the helper is built. On first creation every table in
 * CREATE_SQLS is created. On an older file, onUpgrade adds columns version by version inside one
 * transaction, then runs onCreate so any table still missing is created. The database is opened,
 * and so created or upgraded, only on the first getWritableDatabase call made by delete2, insert2
 * or query2.
 */
package app.elrinor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.common.repository.db.TableName;

import app.log2.Logger;

public class DraftDbHelper extends SQLiteOpenHelper {

    /**
     * Six statements, each guarded by if not exists, so running them again after an upgrade only
     * adds missing tables and never changes the columns of a table that exists. A column added
     * here for new installs also needs an ALTER in onUpgrade for existing files. Only the Actions
     * table has a primary key.
     */
    public static final String[] CREATE_SQLS = new String[] {
                                                             " create table if not exists " +
                                                                     TableName.KeywordHistory.getTableName() +
                                                                     " (  id varchar(30), keyword varchar(50), " + " type int  )",
                                                             " create table if not exists " +
                                                                     TableName.CacheManager.getTableName() +
                                                                     " (  path varchar(100),  size long,  time long,  type int  )",
                                                             " create table if not exists " +
                                                                     TableName.PublishDraft.getTableName() +
                                                                     " (  task_id varchar(50),  video_path varchar(100),  video_url varchar(100),  snap_path varchar(100),  snap_url varchar(100), " +
                                                                             " channel_id varchar(50),  topic_id varchar(50),  desc varchar(50), sina int, wechat int, " +
                                                                             "time long,  status int,  error varchar(50),  user_id varchar(50),  pub_status int,  snap_index int, " +
                                                                             " channel_name varchar(50),  password varchar(10),  is_drafts int,  is_uploading int,  is_save_to_album int, " +
                                                                             " locale int,  audio_id varchar(100),  audio_music varchar(50),  music_id varchar(100),  " +
                                                                             "music_name varchar(100),  music_artist varchar(100),  music_album varchar(100),  music_source int,  " +
                                                                             "music_source_id varchar(100),  video_source int,  meipai int,  order_id varchar(50),  " +
                                                                             "location varchar(50),  file_size int,  sec_key varchar(100),  clip_snap varchar(100), " +
                                                                             " player_data varchar(500),  player_version varchar(100),  theme_json TEXT, " +
                                                                             " lite_path varchar(100),  h5_path varchar(100)  )",
                                                             " create table if not exists " +
                                                                     TableName.Contacts.getTableName() +
                                                                     " (  mobile_phone_number varchar(20),  username varchar(20),  bitmap varchar(100),  is_uploaded int  )",
                                                             " create table if not exists " +
                                                                     TableName.WorkDraft.getTableName() +
                                                                     " (  id varchar(50),  user_id varchar(50)," +
                                                                             "  theme_json TEXT,  theme_serializable_path varchar(150), " +
                                                                             " tpl_path varchar(150),  editor_path varchar(150), " +
                                                                             " preview_path varchar(150),  thumb_uri varchar(150),  create_at int  )",
                                                             " create table if not exists " +
                                                                     TableName.Actions.getTableName() +
                                                                     " (  _id INTEGER PRIMARY KEY AUTOINCREMENT, uid varchar(50), item_type varchar(50), item_id varchar(50), " +
                                                                             " action varchar(50), scene_id varchar(50), source varchar(50), timestamp varchar(50), trace_id varchar(50), share_platform varchar(50), " +
                                                                             "watch_start varchar(50), watch_duration varchar(50), stay_duration varchar(50), content varchar(500), video_duration varchar(500), " +
                                                                             "geo varchar(100), city varchar(100), country varchar(100) )" };

    public final Logger logger = Logger.ofClass(this);

    /**
     * The table used by delete2, insert2 and query2; each helper instance works on this one table
     * of data.db only.
     */
    public TableName table;

    public SQLiteDatabase database;

    public DraftDbHelper(Context context, TableName table) {
        // Database file data.db at version 17 with the default cursor factory; raising this number
        // sends existing files through onUpgrade, which then needs a case for the previous
        // version.
        super(context, "data.db", null, 17);
        this.table = table;
    }

    @Override
    public void close() {
        // database is set only in onCreate, which also runs after an upgrade. For an instance that
        // did neither, only the connection held by the helper is closed.
        if (null != database) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;
        // Statements run in array order, each on its own, outside any explicit transaction.
        for (String sql : CREATE_SQLS) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged at ERROR level; for example an upgrade from 10 prints "Upgrade sqlite3: V10---->
        // V17".
        logger.log(LoggerLevel.ERROR, "Upgrade sqlite3: V" + oldVersion + "----> V" + newVersion);
        // All ALTER statements share this transaction. If one throws, setTransactionSuccessful is
        // skipped, endTransaction rolls every change back, and the exception leaves the method
        // before onCreate runs.
        db.beginTransaction();
        try {
            // The older name of the publish draft table, which case 10 renames to the PublishDraft
            // name.
            final TableName older = TableName.OlderDraft;
            // each step falls through to the later ones
            switch (oldVersion) {
                case 6:
                    db.execSQL(" alter table " + older.getTableName() + " add music_id varchar(100) ");
                    db.execSQL(" alter table " + older.getTableName() + " add music_name varchar(100) ");
                    db.execSQL(" alter table " + older.getTableName() + " add music_artist varchar(100) ");
                    db.execSQL(" alter table " + older.getTableName() + " add music_album varchar(100) ");
                    db.execSQL(" alter table " + older.getTableName() + " add music_source int ");
                    db.execSQL(" alter table " + older.getTableName() + " add music_source_id varchar(100) ");
                case 7:
                    db.execSQL(" alter table " + older.getTableName() + " add video_source int ");
                case 8:
                    db.execSQL(" alter table " + older.getTableName() + " add meipai int ");
                case 9:
                    db.execSQL(" alter table " + older.getTableName() + " add order_id varchar(50) ");
                    db.execSQL(" alter table " + older.getTableName() + " add location varchar(50) ");
                    db.execSQL(" alter table " + older.getTableName() + " add file_size int ");
                    db.execSQL(" alter table " + older.getTableName() + " add sec_key varchar(100) ");
                    db.execSQL(" alter table " + older.getTableName() + " add clip_snap varchar(100) ");
                case 10:
                    // The rename must come first, because the ALTERs that follow address the table
                    // by its new PublishDraft name.
                    db.execSQL(" alter table " + older.getTableName() + " rename to " + TableName.PublishDraft.getTableName());
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add player_data varchar(500) ");
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add player_version varchar(100) ");
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add lite_path varchar(100) ");
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add h5_path varchar(100) ");
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add theme_json TEXT ");
                // The Actions table must already exist at this point; an ALTER on a missing table
                // throws and rolls back the whole upgrade.
                case 13:
                    final TableName table = TableName.Actions;
                    db.execSQL(" alter table " + table.getTableName() + " add scene_id varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add source varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add uid varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add item_type varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add item_id varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add trace_id varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add share_platform varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add watch_start varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add watch_duration varchar(50) ");
                    db.execSQL(" alter table " + table.getTableName() + " add stay_duration varchar(50) ");
                // Audio columns go under the PublishDraft name, which case 10 set for files older
                // than version 10.
                case 14:
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add audio_id varchar(50) ");
                    db.execSQL(" alter table " + TableName.PublishDraft.getTableName() + " add audio_music varchar(50) ");
                case 16:
                    final TableName actions = TableName.Actions;
                    db.execSQL(" alter table " + actions.getTableName() + " add content varchar(500) ");
                    db.execSQL(" alter table " + actions.getTableName() + " add video_duration varchar(500) ");
                    db.execSQL(" alter table " + actions.getTableName() + " add geo varchar(100) ");
                    db.execSQL(" alter table " + actions.getTableName() + " add city varchar(100) ");
                    db.execSQL(" alter table " + actions.getTableName() + " add country varchar(100) ");
                    break;
                default:
                    break;
            }
            // Reached only when every statement above has succeeded, and marks the transaction to
            // commit at endTransaction.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        logger.log(LoggerLevel.ERROR, "Upgrade complete");
        // Runs the create statements after the commit, so any table from CREATE_SQLS that the
        // older file lacks is created; tables that exist stay as they are because of if not
        // exists.
        onCreate(db);
    }

    public int delete2(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        // A non-null clause is padded with a space on each side; null is passed through unchanged,
        // which deletes every row of the table.
        return db.delete(table.getTableName(), whereClause == null ? null : " " + whereClause + " ", whereArgs);
    }

    public long insert2(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row ID, or -1 if the insert fails.
        return db.insert(table.getTableName(), null, values);
    }

    public Cursor query2(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase db = getWritableDatabase();
        // Opens the writable database even for reading and selects all columns without DISTINCT;
        // the caller owns the returned Cursor and must close it.
        return db.query(false, table.getTableName(), null, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
