/*
 * Maps upload records to the `UploadRecord` table through Room. Two prepared adapters cover
 * inserts and deletes by id, and a hand-built query finds one record by its seven identifying
 * columns. Writes are each wrapped in their own transaction. The read binds arguments into a
 * pooled query, reads at most one row, and releases the cursor and query in every case.
 */
package app.core.common.module.upload.record;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordDaoImpl implements UploadRecordDao {
    /**
     * Owning Room database; every operation asserts against it and opens its transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor; binds all ten columns in table order.
     */
    public final EntityInsertionAdapter<UploadRecord> insertAdapter;

    /**
     * Built once in the constructor; binds only the id, since deletion matches on `id` alone.
     */
    public final EntityDeletionOrUpdateAdapter<UploadRecord> deleteAdapter;

    public RecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UploadRecord>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a conflicting row, such as a duplicate key, makes the statement
                // fail with an exception instead of replacing the existing row.
                return "INSERT OR ABORT INTO `UploadRecord` (`id`,`sourceFileMD5`,`sourceFilePath`,`fileType`,`fileScene`,`videoStartTime`,`videoEndTime`,`compressParamsHashCode`,`url`,`key`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UploadRecord entity) {
                // Placeholders are 1-based and follow the column list above, so the id is 1, the
                // md5 is 2, and so on up to the key at 10. Nullable fields bind NULL rather than a
                // string.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getSourceFileMD5() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceFileMD5());
                }
                if (entity.getSourceFilePath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSourceFilePath());
                }
                if (entity.getFileType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFileType());
                }
                if (entity.getFileScene() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFileScene());
                }
                // These three fields are primitive ints, so they are always bound as values and
                // never as NULL.
                statement.bindLong(6, entity.getVideoStartTime());
                statement.bindLong(7, entity.getVideoEndTime());
                statement.bindLong(8, entity.getCompressParamsHashCode());
                if (entity.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getKey());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UploadRecord>(database) {
            @Override
            public String createQuery() {
                // Only the id is compared, so a record whose other fields differ from the stored
                // row still deletes that row.
                return "DELETE FROM `UploadRecord` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UploadRecord entity) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting a record
                // that has no id removes nothing.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
    }

    @Override
    public void insert(final UploadRecord record) {
        // Room rejects this blocking call if a coroutine transaction is suspended on this thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(record);
            // Must come before endTransaction; if insert throws, this is skipped and
            // endTransaction rolls the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final UploadRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows deleted; it is ignored, so deleting a missing row
            // is silent.
            deleteAdapter.handle(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public UploadRecord findRecord(final String sourceMd5, final String sourcePath, final String fileType, final String fileScene, final int videoStartTime, final int videoEndTime, final int compressParamsHashCode) {
        // A null string argument is bound as NULL, and `col = NULL` never matches. Any null md5,
        // path, type or scene therefore yields no row and a null result.
        final String _sql = "SELECT * FROM UploadRecord WHERE sourceFileMD5 = ? AND sourceFilePath = ? AND fileType = ? AND fileScene = ? AND videoStartTime = ? AND videoEndTime = ? AND compressParamsHashCode = ?";
        // The pooled query is sized for seven arguments and must be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (sourceMd5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sourceMd5);
        }
        _argIndex = 2;
        if (sourcePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sourcePath);
        }
        _argIndex = 3;
        if (fileType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileType);
        }
        _argIndex = 4;
        if (fileScene == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileScene);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, videoStartTime);
        _argIndex = 6;
        _statement.bindLong(_argIndex, videoEndTime);
        _argIndex = 7;
        _statement.bindLong(_argIndex, compressParamsHashCode);
        database.assertNotSuspendingTransaction();
        UploadRecord _result = null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each lookup throws if the column is absent from the result, so a schema without one
            // of these columns fails here, not later.
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSourceFileMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileMD5");
            final int _cursorIndexOfSourceFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFilePath");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfFileScene = CursorUtil.getColumnIndexOrThrow(_cursor, "fileScene");
            final int _cursorIndexOfVideoStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStartTime");
            final int _cursorIndexOfVideoEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoEndTime");
            final int _cursorIndexOfCompressParamsHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compressParamsHashCode");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            // Only the first row is read. With no ORDER BY, which duplicate comes back is up to
            // SQLite.
            if (_cursor.moveToFirst()) {
                final Integer _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
                }
                final String _tmpSourceFileMD5;
                if (_cursor.isNull(_cursorIndexOfSourceFileMD5)) {
                    _tmpSourceFileMD5 = null;
                } else {
                    _tmpSourceFileMD5 = _cursor.getString(_cursorIndexOfSourceFileMD5);
                }
                final String _tmpSourceFilePath;
                if (_cursor.isNull(_cursorIndexOfSourceFilePath)) {
                    _tmpSourceFilePath = null;
                } else {
                    _tmpSourceFilePath = _cursor.getString(_cursorIndexOfSourceFilePath);
                }
                final String _tmpFileType;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmpFileType = null;
                } else {
                    _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                }
                final String _tmpFileScene;
                if (_cursor.isNull(_cursorIndexOfFileScene)) {
                    _tmpFileScene = null;
                } else {
                    _tmpFileScene = _cursor.getString(_cursorIndexOfFileScene);
                }
                // The three int columns are read directly, with no null check, matching how insert
                // always binds them.
                final int _tmpVideoStartTime;
                _tmpVideoStartTime = _cursor.getInt(_cursorIndexOfVideoStartTime);
                final int _tmpVideoEndTime;
                _tmpVideoEndTime = _cursor.getInt(_cursorIndexOfVideoEndTime);
                final int _tmpCompressParamsHashCode;
                _tmpCompressParamsHashCode = _cursor.getInt(_cursorIndexOfCompressParamsHashCode);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result = new UploadRecord(_tmpRecordId, _tmpSourceFileMD5, _tmpSourceFilePath, _tmpFileType, _tmpFileScene, _tmpVideoStartTime, _tmpVideoEndTime, _tmpCompressParamsHashCode, _tmpUrl, _tmpKey);
            }
            // Stays null when the cursor had no rows.
            return _result;
        } finally {
            // Runs on both the return and the exception path, so the cursor is closed and the
            // pooled query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
