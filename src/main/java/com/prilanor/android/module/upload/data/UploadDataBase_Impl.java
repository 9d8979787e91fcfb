/*
 * Builds the pieces Room needs for the upload records database: an open helper that creates,
 * validates and opens the single UploadRecord table, an invalidation tracker that watches that
 * table, and one shared RecordDaoImpl. createOpenHelper wraps a version 1 RoomOpenHelper.Delegate
 * in the configuration's open helper factory. createAllTables runs when the file is first created,
 * onOpen runs on every open, and onValidateSchema checks the table on disk against the expected
 * columns. The identity hash written into room_master_table must equal the one passed to
 * RoomOpenHelper, because RoomOpenHelper compares the two when the database is opened.
 */
package com.prilanor.android.module.upload.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.common.module.upload.record.RecordDaoImpl;
import app.core.common.module.upload.record.UploadRecordDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of UploadDataBase (version 1, one table UploadRecord), written out in the
 * form Room 2.2 generates, since this build runs no annotation processor. Room.databaseBuilder
 * finds it by the name UploadDataBase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadDataBase_Impl extends UploadDataBase {
    // Volatile so that the unlocked first check in recordDao sees only a fully built DAO from
    // another thread.
    private volatile UploadRecordDao _uploadRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the number SQLite's open helper compares with the file's stored version to
        // choose between create, open and migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column types and defaults here must match those built in onValidateSchema,
                // for example videoStartTime DEFAULT -1 here and "-1" there. The url and key
                // columns have no default, so every insert must supply them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sourceFileMD5` TEXT NOT NULL DEFAULT '', `sourceFilePath` TEXT NOT NULL DEFAULT '', `fileType` TEXT NOT NULL DEFAULT '', `fileScene` TEXT NOT NULL DEFAULT '', `videoStartTime` INTEGER NOT NULL DEFAULT -1, `videoEndTime` INTEGER NOT NULL DEFAULT -1, `compressParamsHashCode` INTEGER NOT NULL DEFAULT -1, `url` TEXT NOT NULL, `key` TEXT NOT NULL)");
                // room_master_table stores the identity hash in the file itself, so a later open
                // can tell whether the file was made with this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c94aed4302a0e91e2237c39476f4a23')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only UploadRecord is dropped; each registered callback is then told about the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `UploadRecord`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored for the base class, and change tracking is set up on
                // this connection before any user callback receives it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 10 matches the ten columns put below.
                final HashMap<String, TableInfo.Column> _columnsUploadRecord = new HashMap<String, TableInfo.Column>(10);
                // id is the only primary key column (position 1) and is checked as nullable
                // because its CREATE statement has no NOT NULL. Every other column is NOT NULL
                // with position 0.
                _columnsUploadRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("sourceFileMD5", new TableInfo.Column("sourceFileMD5", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("sourceFilePath", new TableInfo.Column("sourceFilePath", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("fileScene", new TableInfo.Column("fileScene", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("videoStartTime", new TableInfo.Column("videoStartTime", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("videoEndTime", new TableInfo.Column("videoEndTime", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("compressParamsHashCode", new TableInfo.Column("compressParamsHashCode", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadRecord.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadRecord = new TableInfo("UploadRecord", _columnsUploadRecord, _foreignKeysUploadRecord, _indicesUploadRecord);
                final TableInfo _existingUploadRecord = TableInfo.read(_db, "UploadRecord");
                // Any difference in a column's name, type, nullability, key position or default
                // fails validation. For example, a file whose videoEndTime lacks DEFAULT -1
                // returns false here, with both table descriptions in the message.
                if (!_infoUploadRecord.equals(_existingUploadRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "UploadRecord(app.core.common.module.upload.record.UploadRecord).\n"
                            + " Expected:\n" + _infoUploadRecord + "\n"
                            + " Found:\n" + _existingUploadRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3c94aed4302a0e91e2237c39476f4a23");
        // The database file name comes from the configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only UploadRecord is tracked, with no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadRecord");
    }

    @Override
    public void clearAllTables() {
        // Clearing is refused on the main thread, because it runs a delete, a checkpoint and
        // VACUUM synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, and endTransaction always runs in finally,
            // even if the delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UploadRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs, then VACUUM to shrink the
            // file. VACUUM runs only when no outer transaction is still open, since SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UploadRecordDao recordDao() {
        // This fast path takes no lock. The synchronized block below re-checks the field, so only
        // one RecordDaoImpl is ever created.
        if (_uploadRecordDao != null) {
            return _uploadRecordDao;
        } else {
            synchronized (this) {
                if (_uploadRecordDao == null) {
                    _uploadRecordDao = new RecordDaoImpl(this);
                }
                return _uploadRecordDao;
            }
        }
    }
}
