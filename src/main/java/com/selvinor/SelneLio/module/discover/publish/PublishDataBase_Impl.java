/*
 * Concrete Room implementation of the publish database. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the DBPublishEntity table and the master table on first open, drops the
 * table on a destructive migration, and on every open checks the live table against an expected
 * 33-column description. createInvalidationTracker registers DBPublishEntity for change tracking.
 * clearAllTables empties the table off the main thread and compacts the file, and getPublishDao
 * lazily builds one shared DAO with double-checked locking.
 */
package com.selvinor.SelneLio.module.discover.publish;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.publish.PublishDao;
import app.publish.PublishEntityDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PublishDataBase_Impl extends PublishDataBase {
    // Volatile so that a DAO assigned inside the synchronized block is fully visible to threads
    // that read it outside the lock.
    private volatile PublishDao _publishDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 4 equals the @Database version. The two trailing strings are the
        // identity hash and the legacy hash, which RoomOpenHelper compares with the value stored
        // in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Creates the whole version-4 table in one statement; its names, types, NOT NULL
                // flags and defaults must agree with onValidateSchema and with the columns the
                // migrations add, otherwise a fresh file and an upgraded file would differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DBPublishEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `userId` TEXT NOT NULL, `startPublishTime` INTEGER NOT NULL, `videoOssKey` TEXT NOT NULL, `coverOssKey` TEXT NOT NULL, `bigImageSourceAndOssKey` TEXT NOT NULL, `publishAction` INTEGER NOT NULL, `brief` TEXT NOT NULL DEFAULT '', `publishEvents` TEXT NOT NULL DEFAULT '{}', `attachInfo` TEXT NOT NULL DEFAULT '{}', `groupId` TEXT NOT NULL DEFAULT '', `groupWorkId` TEXT NOT NULL DEFAULT '', `edit_audio_musicId` TEXT, `edit_audio_musicUrl` TEXT, `edit_audio_musicSource` TEXT, `edit_audio_musicLocalPath` TEXT, `edit_video_filepath` TEXT, `edit_video_albumPath` TEXT, `edit_video_coverPath` TEXT, `edit_video_coverPosition` INTEGER NOT NULL, `edit_video_title` TEXT, `edit_video_brief` TEXT, `edit_video_width` INTEGER NOT NULL, `edit_video_height` INTEGER NOT NULL, `edit_video_durationMs` INTEGER NOT NULL, `edit_video_enableIntime` INTEGER NOT NULL, `edit_video_imageUrl` TEXT, `edit_video_imageKey` TEXT, `edit_video_videoUrl` TEXT, `edit_video_videoKey` TEXT, `edit_video_topicId` TEXT, `edit_video_intimeOriginId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the same identity hash that is passed to RoomOpenHelper, so a
                // freshly created file passes the hash check on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e5b0da2e52fb669670e571fa48281ebc')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped, and the registered callbacks are then told
                // that a destructive migration took place.
                _db.execSQL("DROP TABLE IF EXISTS `DBPublishEntity`");
                // The loop is guarded because the callback list may be null when no callbacks were
                // registered.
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
                // The open database is stored before the invalidation tracker is set up on it and
                // before the user callbacks run, so those callbacks can already use this instance.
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
                // Runs before migrations to remove FTS sync triggers; no FTS table is declared in
                // this schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 33 matches the number of columns put below.
                final HashMap<String, TableInfo.Column> _columnsDBPublishEntity = new HashMap<String, TableInfo.Column>(33);
                // id is the only column with a primary-key position (1); every other column uses
                // 0. The boolean is the NOT NULL flag.
                _columnsDBPublishEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("startPublishTime", new TableInfo.Column("startPublishTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("videoOssKey", new TableInfo.Column("videoOssKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("coverOssKey", new TableInfo.Column("coverOssKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("bigImageSourceAndOssKey", new TableInfo.Column("bigImageSourceAndOssKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("publishAction", new TableInfo.Column("publishAction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Defaults are kept as SQL text including the quotes, such as "''" and "'{}'", and
                // must equal what the live table reports or validation fails.
                _columnsDBPublishEntity.put("brief", new TableInfo.Column("brief", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("publishEvents", new TableInfo.Column("publishEvents", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("attachInfo", new TableInfo.Column("attachInfo", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("groupWorkId", new TableInfo.Column("groupWorkId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                // The edit text columns are nullable (false flag), while the integer edit columns
                // such as width, height, durationMs, coverPosition and enableIntime are NOT NULL.
                _columnsDBPublishEntity.put("edit_audio_musicId", new TableInfo.Column("edit_audio_musicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_audio_musicUrl", new TableInfo.Column("edit_audio_musicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_audio_musicSource", new TableInfo.Column("edit_audio_musicSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_audio_musicLocalPath", new TableInfo.Column("edit_audio_musicLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_filepath", new TableInfo.Column("edit_video_filepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_albumPath", new TableInfo.Column("edit_video_albumPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_coverPath", new TableInfo.Column("edit_video_coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_coverPosition", new TableInfo.Column("edit_video_coverPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_title", new TableInfo.Column("edit_video_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_brief", new TableInfo.Column("edit_video_brief", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_width", new TableInfo.Column("edit_video_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_height", new TableInfo.Column("edit_video_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_durationMs", new TableInfo.Column("edit_video_durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_enableIntime", new TableInfo.Column("edit_video_enableIntime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_imageUrl", new TableInfo.Column("edit_video_imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_imageKey", new TableInfo.Column("edit_video_imageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_videoUrl", new TableInfo.Column("edit_video_videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_videoKey", new TableInfo.Column("edit_video_videoKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_topicId", new TableInfo.Column("edit_video_topicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDBPublishEntity.put("edit_video_intimeOriginId", new TableInfo.Column("edit_video_intimeOriginId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // With no foreign keys or indices expected, the existing table must have none
                // either for the comparison to succeed.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBPublishEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBPublishEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBPublishEntity = new TableInfo("DBPublishEntity", _columnsDBPublishEntity, _foreignKeysDBPublishEntity, _indicesDBPublishEntity);
                // Reads the schema from the database file as it actually is; equals then compares
                // columns, foreign keys and indices.
                final TableInfo _existingDBPublishEntity = TableInfo.read(_db, "DBPublishEntity");
                if (!_infoDBPublishEntity.equals(_existingDBPublishEntity)) {
                    // A failed result carries the expected and found descriptions, and Room
                    // refuses to open the database with that message.
                    return new RoomOpenHelper.ValidationResult(false, "DBPublishEntity(com.selvinor.SelneLio.module.discover.publish.DBPublishEntity).\n"
                            + " Expected:\n" + _infoDBPublishEntity + "\n"
                            + " Found:\n" + _existingDBPublishEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e5b0da2e52fb669670e571fa48281ebc", "882b5df4480d1fd3fc1e3ab033522ee8");
        // The same file name and the callback go to the configured open-helper factory, whose
        // helper calls back into the delegate on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The maps are empty because there are no FTS shadow tables and no views, so only
        // DBPublishEntity itself is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DBPublishEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a Room transaction, and endTransaction in the finally block runs
            // even if the delete throws, so the transaction is always closed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DBPublishEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint writes committed pages back before VACUUM. VACUUM is skipped
            // while a transaction is still open because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }


    @Override
    public PublishDao getPublishDao() {
        // Once the DAO is set, this path returns without locking; the recheck inside the
        // synchronized block ensures that two racing threads create only one PublishEntityDaoImpl.
        if (_publishDao != null) {
            return _publishDao;
        } else {
            synchronized (this) {
                if(_publishDao == null) {
                    _publishDao = new PublishEntityDaoImpl(this);
                }
                return _publishDao;
            }
        }
    }
}
