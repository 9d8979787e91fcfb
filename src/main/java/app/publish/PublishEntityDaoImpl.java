/*
 * Stores DBPublishEntity rows in a SQLite table through Room and reads them back as entity
 * objects. The constructor builds three reusable statements on one RoomDatabase. An insert adapter
 * and an update adapter each flatten an entity, including its nested EditAudioInfo and
 * EditVideoInfo, into the same 33 ordered columns, and a third statement deletes by uuid. Each
 * write runs in its own transaction, which commits only if the statement returns normally. The two
 * queries select one user's rows ordered by startPublishTime and rebuild each entity column by
 * column, creating a nested info object only when at least one of its columns is non-NULL. The
 * column list, placeholder order and read mapping appear separately in each method, so a schema
 * change has to be made in every one of them.
 */
package app.publish;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;

import selnelio.medialib.controller.EditAudioInfo;
import selnelio.medialib.controller.EditVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method wraps one statement in Room's calls. The three writes open their own
 * transaction, and the two reads run a plain query. An instance holds only the database and the
 * three statements made in the constructor.
 */
public final class PublishEntityDaoImpl implements PublishDao {
  /**
   * Database that every statement and query runs on. It also supplies the transaction calls used
   * by each write method.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT below. insert(item) binds the entity through bind() and executes the
   * statement.
   */
  public final EntityInsertionAdapter<DBPublishEntity> __insertionAdapterOfDBPublishEntity;

  /**
   * Holds the UPDATE below. handle(item) binds the entity through bind() and runs the statement,
   * matching the row by its id.
   */
  public final EntityDeletionOrUpdateAdapter<DBPublishEntity> __updateAdapterOfDBPublishEntity;

  /**
   * Single DELETE statement shared across calls. deleteByUuid acquires it, binds the uuid, and
   * releases it after each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  /**
   * Only creates the adapters here. Their SQL is compiled when a statement is first acquired, not
   * in the constructor.
   */
  public PublishEntityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indexes 1 to 33 in bind() follow the column order of this INSERT exactly. Adding
    // or moving a column means changing this SQL, both bind methods and both read loops together.
    this.__insertionAdapterOfDBPublishEntity = new EntityInsertionAdapter<DBPublishEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and any nonzero id is inserted as given. On an
        // integer primary key, a NULL makes SQLite pick the next rowid. OR ABORT makes a
        // conflicting row throw, and the table is left as it was before this statement.
        return "INSERT OR ABORT INTO `DBPublishEntity` (`id`,`uuid`,`userId`,`startPublishTime`,`videoOssKey`,`coverOssKey`,`bigImageSourceAndOssKey`,`publishAction`,`brief`,`publishEvents`,`attachInfo`,`groupId`,`groupWorkId`,`edit_audio_musicId`,`edit_audio_musicUrl`,`edit_audio_musicSource`,`edit_audio_musicLocalPath`,`edit_video_filepath`,`edit_video_albumPath`,`edit_video_coverPath`,`edit_video_coverPosition`,`edit_video_title`,`edit_video_brief`,`edit_video_width`,`edit_video_height`,`edit_video_durationMs`,`edit_video_enableIntime`,`edit_video_imageUrl`,`edit_video_imageKey`,`edit_video_videoUrl`,`edit_video_videoKey`,`edit_video_topicId`,`edit_video_intimeOriginId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBPublishEntity value) {
        // The id goes first to match `id` and its nullif placeholder. Binding 0 here is what
        // triggers the NULL substitution.
        stmt.bindLong(1, value.getId());
        // Each nullable String becomes SQL NULL, not an empty string. A null groupId therefore
        // fails the = '' test in findPendingByUser.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // Primitive fields are bound directly with bindLong, so their columns are never NULL when
        // written here.
        stmt.bindLong(4, value.getStartPublishTime());
        if (value.getVideoOssKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoOssKey());
        }
        if (value.getCoverOssKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverOssKey());
        }
        if (value.getBigImageSourceAndOssKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBigImageSourceAndOssKey());
        }
        // publishAction is stored as a plain integer, with no mapping in either direction.
        stmt.bindLong(8, value.getPublishAction());
        if (value.getBrief() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBrief());
        }
        if (value.getPublishEvents() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublishEvents());
        }
        if (value.getAttachInfo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAttachInfo());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        if (value.getGroupWorkId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupWorkId());
        }
        // EditAudioInfo is stored flattened in the edit_audio_* columns 14 to 17. Its fields are
        // read as public fields, not through getters.
        final EditAudioInfo _tmpEdit_audio_musicInfo = value.getEditAudioInfo();
        if (_tmpEdit_audio_musicInfo != null) {
          if (_tmpEdit_audio_musicInfo.musicId == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpEdit_audio_musicInfo.musicId);
          }
          if (_tmpEdit_audio_musicInfo.musicUrl == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpEdit_audio_musicInfo.musicUrl);
          }
          if (_tmpEdit_audio_musicInfo.musicSource == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpEdit_audio_musicInfo.musicSource);
          }
          if (_tmpEdit_audio_musicInfo.musicLocalPath == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEdit_audio_musicInfo.musicLocalPath);
          }
        } else {
          // A missing audio object writes NULL into all four columns, and the read loops turn four
          // NULLs back into a null EditAudioInfo. An object whose four strings are all null is
          // written the same way, so it is also read back as null, not as an empty object.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // EditVideoInfo is flattened the same way into the edit_video_* columns 18 to 33.
        final EditVideoInfo _tmpEdit_video_videoInfo = value.getEditVideoInfo();
        if (_tmpEdit_video_videoInfo != null) {
          if (_tmpEdit_video_videoInfo.filepath == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpEdit_video_videoInfo.filepath);
          }
          if (_tmpEdit_video_videoInfo.albumPath == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpEdit_video_videoInfo.albumPath);
          }
          if (_tmpEdit_video_videoInfo.coverPath == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpEdit_video_videoInfo.coverPath);
          }
          // coverPosition, width, height, durationMs and the flag below are primitives, so a
          // present video object always writes non-NULL values here. That is why the readers
          // always rebuild it, even when all its strings are null.
          stmt.bindLong(21, _tmpEdit_video_videoInfo.coverPosition);
          if (_tmpEdit_video_videoInfo.title == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpEdit_video_videoInfo.title);
          }
          if (_tmpEdit_video_videoInfo.brief == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpEdit_video_videoInfo.brief);
          }
          stmt.bindLong(24, _tmpEdit_video_videoInfo.width);
          stmt.bindLong(25, _tmpEdit_video_videoInfo.height);
          stmt.bindLong(26, _tmpEdit_video_videoInfo.durationMs);
          final int _tmp;
          // SQLite has no boolean type, so enableIntime is stored as 1 for true and 0 for false.
          // The readers map any nonzero value back to true.
          _tmp = _tmpEdit_video_videoInfo.enableIntime ? 1 : 0;
          stmt.bindLong(27, _tmp);
          if (_tmpEdit_video_videoInfo.imageUrl == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEdit_video_videoInfo.imageUrl);
          }
          if (_tmpEdit_video_videoInfo.imageKey == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEdit_video_videoInfo.imageKey);
          }
          if (_tmpEdit_video_videoInfo.videoUrl == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpEdit_video_videoInfo.videoUrl);
          }
          if (_tmpEdit_video_videoInfo.videoKey == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpEdit_video_videoInfo.videoKey);
          }
          if (_tmpEdit_video_videoInfo.topicId == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpEdit_video_videoInfo.topicId);
          }
          if (_tmpEdit_video_videoInfo.intimeOriginId == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpEdit_video_videoInfo.intimeOriginId);
          }
        } else {
          // A missing video object writes NULL into all sixteen columns, the numeric ones
          // included. The readers detect this and return a null EditVideoInfo.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
      }
    };
    // Uses the same binding layout as the insert adapter, then adds the WHERE key as a 34th
    // parameter.
    this.__updateAdapterOfDBPublishEntity = new EntityDeletionOrUpdateAdapter<DBPublishEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten, but because `id` = ? and WHERE `id` = ? get
        // the same value, the id stays unchanged. If no row matches, nothing is updated. OR ABORT
        // makes a constraint conflict throw.
        return "UPDATE OR ABORT `DBPublishEntity` SET `id` = ?,`uuid` = ?,`userId` = ?,`startPublishTime` = ?,`videoOssKey` = ?,`coverOssKey` = ?,`bigImageSourceAndOssKey` = ?,`publishAction` = ?,`brief` = ?,`publishEvents` = ?,`attachInfo` = ?,`groupId` = ?,`groupWorkId` = ?,`edit_audio_musicId` = ?,`edit_audio_musicUrl` = ?,`edit_audio_musicSource` = ?,`edit_audio_musicLocalPath` = ?,`edit_video_filepath` = ?,`edit_video_albumPath` = ?,`edit_video_coverPath` = ?,`edit_video_coverPosition` = ?,`edit_video_title` = ?,`edit_video_brief` = ?,`edit_video_width` = ?,`edit_video_height` = ?,`edit_video_durationMs` = ?,`edit_video_enableIntime` = ?,`edit_video_imageUrl` = ?,`edit_video_imageKey` = ?,`edit_video_videoUrl` = ?,`edit_video_videoKey` = ?,`edit_video_topicId` = ?,`edit_video_intimeOriginId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBPublishEntity value) {
        // Indexes 1 to 33 repeat the insert bindings one for one, so the two adapters must be
        // changed together.
        stmt.bindLong(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        stmt.bindLong(4, value.getStartPublishTime());
        if (value.getVideoOssKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoOssKey());
        }
        if (value.getCoverOssKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverOssKey());
        }
        if (value.getBigImageSourceAndOssKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBigImageSourceAndOssKey());
        }
        stmt.bindLong(8, value.getPublishAction());
        if (value.getBrief() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBrief());
        }
        if (value.getPublishEvents() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublishEvents());
        }
        if (value.getAttachInfo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAttachInfo());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        if (value.getGroupWorkId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupWorkId());
        }
        // Same audio flattening as the insert, into columns 14 to 17.
        final EditAudioInfo _tmpEdit_audio_musicInfo = value.getEditAudioInfo();
        if (_tmpEdit_audio_musicInfo != null) {
          if (_tmpEdit_audio_musicInfo.musicId == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpEdit_audio_musicInfo.musicId);
          }
          if (_tmpEdit_audio_musicInfo.musicUrl == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpEdit_audio_musicInfo.musicUrl);
          }
          if (_tmpEdit_audio_musicInfo.musicSource == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpEdit_audio_musicInfo.musicSource);
          }
          if (_tmpEdit_audio_musicInfo.musicLocalPath == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEdit_audio_musicInfo.musicLocalPath);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Same video flattening as the insert, into columns 18 to 33.
        final EditVideoInfo _tmpEdit_video_videoInfo = value.getEditVideoInfo();
        if (_tmpEdit_video_videoInfo != null) {
          if (_tmpEdit_video_videoInfo.filepath == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpEdit_video_videoInfo.filepath);
          }
          if (_tmpEdit_video_videoInfo.albumPath == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpEdit_video_videoInfo.albumPath);
          }
          if (_tmpEdit_video_videoInfo.coverPath == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpEdit_video_videoInfo.coverPath);
          }
          stmt.bindLong(21, _tmpEdit_video_videoInfo.coverPosition);
          if (_tmpEdit_video_videoInfo.title == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpEdit_video_videoInfo.title);
          }
          if (_tmpEdit_video_videoInfo.brief == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpEdit_video_videoInfo.brief);
          }
          stmt.bindLong(24, _tmpEdit_video_videoInfo.width);
          stmt.bindLong(25, _tmpEdit_video_videoInfo.height);
          stmt.bindLong(26, _tmpEdit_video_videoInfo.durationMs);
          final int _tmp;
          // true becomes 1 and false becomes 0, as in the insert.
          _tmp = _tmpEdit_video_videoInfo.enableIntime ? 1 : 0;
          stmt.bindLong(27, _tmp);
          if (_tmpEdit_video_videoInfo.imageUrl == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEdit_video_videoInfo.imageUrl);
          }
          if (_tmpEdit_video_videoInfo.imageKey == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEdit_video_videoInfo.imageKey);
          }
          if (_tmpEdit_video_videoInfo.videoUrl == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpEdit_video_videoInfo.videoUrl);
          }
          if (_tmpEdit_video_videoInfo.videoKey == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpEdit_video_videoInfo.videoKey);
          }
          if (_tmpEdit_video_videoInfo.topicId == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpEdit_video_videoInfo.topicId);
          }
          if (_tmpEdit_video_videoInfo.intimeOriginId == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpEdit_video_videoInfo.intimeOriginId);
          }
        } else {
          // A null video object clears all sixteen columns to NULL, which also erases any video
          // data the row held before.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        // The WHERE parameter: the entity's id selects the row to overwrite. For an entity
        // returned by the queries below, that is the row it was read from.
        stmt.bindLong(34, value.getId());
      }
    };
    // The DELETE is compiled on first acquire and reused by later calls to deleteByUuid.
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose uuid equals the bound value is removed. A NULL argument matches no row,
        // because NULL = NULL is not true in SQL.
        final String _query = "delete from DBPublishEntity where uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction. A conflict exception from OR ABORT reaches the
   * caller after the transaction is rolled back.
   */
  @Override
  public void insert(final DBPublishEntity item) {
    // Throws if called inside a Room suspending transaction, where a blocking call like this is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // Opens a transaction for this one statement. If the caller already holds one on this thread,
    // this one nests inside it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBPublishEntity.insert(item);
      // Success is marked only after the insert has returned. An exception skips this line.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. It commits if marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row whose id equals item.getId(), using the same transaction pattern as insert.
   */
  @Override
  public void update(final DBPublishEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows changed. The count is dropped here, so the caller
      // cannot tell whether any row matched.
      __updateAdapterOfDBPublishEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose uuid equals the argument, in its own transaction.
   */
  @Override
  public void deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared DELETE statement, which must be handed back with release() in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    // A null uuid binds NULL, which the WHERE clause never matches, so nothing is deleted.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The argument is bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of removed rows, which is ignored here. Deleting a uuid that has no
      // rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even if the delete threw, so the next call can reuse the
      // statement.
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  /**
   * Returns the user's entities that are not tied to a group, ordered by startPublishTime with the
   * smallest first. Returns an empty list when no row matches.
   */
  @Override
  public List<DBPublishEntity> findPendingByUser(final String uid) {
    // groupId and groupWorkId must both equal the empty string exactly. Rows where either is NULL
    // are excluded, because NULL = '' is not true. Rows with the same startPublishTime come back
    // in no guaranteed order.
    final String _sql = "select * from DBPublishEntity where userId = ? and groupId = '' and groupWorkId = '' order by startPublishTime asc";
    // Takes a query object from Room's pool, sized for one argument. It goes back with release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and userId = NULL matches no row, so the result is an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Same guard as the writes: a blocking read is refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the select without opening a transaction. The cursor it returns must be closed in the
    // finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the table's column order. A column absent from the result throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startPublishTime");
      final int _cursorIndexOfVideoOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOssKey");
      final int _cursorIndexOfCoverOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "coverOssKey");
      final int _cursorIndexOfBigImageSourceAndOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bigImageSourceAndOssKey");
      final int _cursorIndexOfPublishAction = CursorUtil.getColumnIndexOrThrow(_cursor, "publishAction");
      final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
      final int _cursorIndexOfPublishEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "publishEvents");
      final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupWorkId");
      // Columns of the embedded audio object carry the edit_audio_ prefix, which the variable
      // names drop.
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicId");
      final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicUrl");
      final int _cursorIndexOfMusicSource = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicSource");
      final int _cursorIndexOfMusicLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicLocalPath");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_filepath");
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_albumPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_coverPath");
      final int _cursorIndexOfCoverPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_coverPosition");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_title");
      // Brief1 is the nested video brief column, separate from the top-level brief column indexed
      // just above.
      final int _cursorIndexOfBrief1 = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_brief");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_height");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_durationMs");
      final int _cursorIndexOfEnableIntime = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_enableIntime");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_imageUrl");
      final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_imageKey");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_videoUrl");
      final int _cursorIndexOfVideoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_videoKey");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_topicId");
      final int _cursorIndexOfIntimeOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_intimeOriginId");
      // The list is presized to the number of rows the cursor holds.
      final List<DBPublishEntity> _result = new ArrayList<DBPublishEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits every row once. An empty cursor
      // yields an empty list.
      while(_cursor.moveToNext()) {
        final DBPublishEntity _item;
        final EditAudioInfo _tmpEdit_audio_musicInfo;
        // The audio object is created only when at least one of its four columns is non-NULL. For
        // example, a row with musicId set and the other three NULL gives an EditAudioInfo with
        // only musicId filled. Four NULLs give null.
        if (! (_cursor.isNull(_cursorIndexOfMusicId) && _cursor.isNull(_cursorIndexOfMusicUrl) && _cursor.isNull(_cursorIndexOfMusicSource) && _cursor.isNull(_cursorIndexOfMusicLocalPath))) {
          // Each string field copies its column, and a NULL stays null.
          _tmpEdit_audio_musicInfo = new EditAudioInfo();
          if (_cursor.isNull(_cursorIndexOfMusicId)) {
            _tmpEdit_audio_musicInfo.musicId = null;
          } else {
            _tmpEdit_audio_musicInfo.musicId = _cursor.getString(_cursorIndexOfMusicId);
          }
          if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
            _tmpEdit_audio_musicInfo.musicUrl = null;
          } else {
            _tmpEdit_audio_musicInfo.musicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
          }
          if (_cursor.isNull(_cursorIndexOfMusicSource)) {
            _tmpEdit_audio_musicInfo.musicSource = null;
          } else {
            _tmpEdit_audio_musicInfo.musicSource = _cursor.getString(_cursorIndexOfMusicSource);
          }
          if (_cursor.isNull(_cursorIndexOfMusicLocalPath)) {
            _tmpEdit_audio_musicInfo.musicLocalPath = null;
          } else {
            _tmpEdit_audio_musicInfo.musicLocalPath = _cursor.getString(_cursorIndexOfMusicLocalPath);
          }
        }  else  {
          // All four columns are NULL, so the entity gets no audio object.
          _tmpEdit_audio_musicInfo = null;
        }
        final EditVideoInfo _tmpEdit_video_videoInfo;
        // The video object is rebuilt when any of its sixteen columns is non-NULL. The bind
        // methods always write the numeric columns of a present object, so a stored video object
        // always comes back, and a stored null comes back as null.
        if (! (_cursor.isNull(_cursorIndexOfFilepath) && _cursor.isNull(_cursorIndexOfAlbumPath) && _cursor.isNull(_cursorIndexOfCoverPath) && _cursor.isNull(_cursorIndexOfCoverPosition) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBrief1) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfDurationMs) && _cursor.isNull(_cursorIndexOfEnableIntime) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageKey) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoKey) && _cursor.isNull(_cursorIndexOfTopicId) && _cursor.isNull(_cursorIndexOfIntimeOriginId))) {
          _tmpEdit_video_videoInfo = new EditVideoInfo();
          if (_cursor.isNull(_cursorIndexOfFilepath)) {
            _tmpEdit_video_videoInfo.filepath = null;
          } else {
            _tmpEdit_video_videoInfo.filepath = _cursor.getString(_cursorIndexOfFilepath);
          }
          if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
            _tmpEdit_video_videoInfo.albumPath = null;
          } else {
            _tmpEdit_video_videoInfo.albumPath = _cursor.getString(_cursorIndexOfAlbumPath);
          }
          if (_cursor.isNull(_cursorIndexOfCoverPath)) {
            _tmpEdit_video_videoInfo.coverPath = null;
          } else {
            _tmpEdit_video_videoInfo.coverPath = _cursor.getString(_cursorIndexOfCoverPath);
          }
          // The numeric columns are read without a NULL check. This branch runs only for rows
          // holding a video object, and the bind methods above always fill these columns for such
          // an object.
          _tmpEdit_video_videoInfo.coverPosition = _cursor.getInt(_cursorIndexOfCoverPosition);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpEdit_video_videoInfo.title = null;
          } else {
            _tmpEdit_video_videoInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfBrief1)) {
            _tmpEdit_video_videoInfo.brief = null;
          } else {
            _tmpEdit_video_videoInfo.brief = _cursor.getString(_cursorIndexOfBrief1);
          }
          _tmpEdit_video_videoInfo.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpEdit_video_videoInfo.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpEdit_video_videoInfo.durationMs = _cursor.getInt(_cursorIndexOfDurationMs);
          final int _tmp;
          // The flag was stored as 1 or 0. Any nonzero value becomes true.
          _tmp = _cursor.getInt(_cursorIndexOfEnableIntime);
          _tmpEdit_video_videoInfo.enableIntime = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpEdit_video_videoInfo.imageUrl = null;
          } else {
            _tmpEdit_video_videoInfo.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          if (_cursor.isNull(_cursorIndexOfImageKey)) {
            _tmpEdit_video_videoInfo.imageKey = null;
          } else {
            _tmpEdit_video_videoInfo.imageKey = _cursor.getString(_cursorIndexOfImageKey);
          }
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmpEdit_video_videoInfo.videoUrl = null;
          } else {
            _tmpEdit_video_videoInfo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          if (_cursor.isNull(_cursorIndexOfVideoKey)) {
            _tmpEdit_video_videoInfo.videoKey = null;
          } else {
            _tmpEdit_video_videoInfo.videoKey = _cursor.getString(_cursorIndexOfVideoKey);
          }
          if (_cursor.isNull(_cursorIndexOfTopicId)) {
            _tmpEdit_video_videoInfo.topicId = null;
          } else {
            _tmpEdit_video_videoInfo.topicId = _cursor.getString(_cursorIndexOfTopicId);
          }
          if (_cursor.isNull(_cursorIndexOfIntimeOriginId)) {
            _tmpEdit_video_videoInfo.intimeOriginId = null;
          } else {
            _tmpEdit_video_videoInfo.intimeOriginId = _cursor.getString(_cursorIndexOfIntimeOriginId);
          }
        }  else  {
          _tmpEdit_video_videoInfo = null;
        }
        // The top-level fields are set through setters once both nested objects have been built.
        _item = new DBPublishEntity();
        final int _tmpId;
        // The id column is read back as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final long _tmpStartPublishTime;
        // startPublishTime is read as a long, matching the bindLong used when writing.
        _tmpStartPublishTime = _cursor.getLong(_cursorIndexOfStartPublishTime);
        _item.setStartPublishTime(_tmpStartPublishTime);
        final String _tmpVideoOssKey;
        if (_cursor.isNull(_cursorIndexOfVideoOssKey)) {
          _tmpVideoOssKey = null;
        } else {
          _tmpVideoOssKey = _cursor.getString(_cursorIndexOfVideoOssKey);
        }
        _item.setVideoOssKey(_tmpVideoOssKey);
        final String _tmpCoverOssKey;
        if (_cursor.isNull(_cursorIndexOfCoverOssKey)) {
          _tmpCoverOssKey = null;
        } else {
          _tmpCoverOssKey = _cursor.getString(_cursorIndexOfCoverOssKey);
        }
        _item.setCoverOssKey(_tmpCoverOssKey);
        final String _tmpBigImageSourceAndOssKey;
        if (_cursor.isNull(_cursorIndexOfBigImageSourceAndOssKey)) {
          _tmpBigImageSourceAndOssKey = null;
        } else {
          _tmpBigImageSourceAndOssKey = _cursor.getString(_cursorIndexOfBigImageSourceAndOssKey);
        }
        _item.setBigImageSourceAndOssKey(_tmpBigImageSourceAndOssKey);
        final int _tmpPublishAction;
        _tmpPublishAction = _cursor.getInt(_cursorIndexOfPublishAction);
        _item.setPublishAction(_tmpPublishAction);
        final String _tmpBrief;
        if (_cursor.isNull(_cursorIndexOfBrief)) {
          _tmpBrief = null;
        } else {
          _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
        }
        _item.setBrief(_tmpBrief);
        final String _tmpPublishEvents;
        if (_cursor.isNull(_cursorIndexOfPublishEvents)) {
          _tmpPublishEvents = null;
        } else {
          _tmpPublishEvents = _cursor.getString(_cursorIndexOfPublishEvents);
        }
        _item.setPublishEvents(_tmpPublishEvents);
        final String _tmpAttachInfo;
        if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
          _tmpAttachInfo = null;
        } else {
          _tmpAttachInfo = _cursor.getString(_cursorIndexOfAttachInfo);
        }
        _item.setAttachInfo(_tmpAttachInfo);
        final String _tmpGroupId;
        // A groupId stored as an empty string stays empty, and only SQL NULL becomes null, so
        // callers can tell the two apart.
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupWorkId;
        if (_cursor.isNull(_cursorIndexOfGroupWorkId)) {
          _tmpGroupWorkId = null;
        } else {
          _tmpGroupWorkId = _cursor.getString(_cursorIndexOfGroupWorkId);
        }
        _item.setGroupWorkId(_tmpGroupWorkId);
        // The nested objects may be null, as decided by the checks above.
        _item.setEditAudioInfo(_tmpEdit_audio_musicInfo);
        _item.setEditVideoInfo(_tmpEdit_video_videoInfo);
        _result.add(_item);
      }
      // A new list of newly created entity objects is built on every call.
      return _result;
    } finally {
      // The cursor and the pooled query are both released whether the loop finished or threw. The
      // query object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's entities belonging to one group and group work, ordered by startPublishTime
   * with the smallest first. The row mapping is the same as in findPendingByUser.
   */
  @Override
  public List<DBPublishEntity> findByGroup(final String uid, final String groupId,
      final String groupWorkId) {
    // All three filters are equality tests, so a null argument matches no row. Passing '' for both
    // group arguments selects the same rows as findPendingByUser.
    final String _sql = "select * from DBPublishEntity where userId = ? and groupId = ? and groupWorkId = ? order by startPublishTime asc";
    // Pool entry sized for three arguments, which are bound below in placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Indexes 2 and 3 follow the order of groupId and groupWorkId in the WHERE clause.
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 3;
    if (groupWorkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupWorkId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the select without a transaction, as findPendingByUser does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup by name, identical to findPendingByUser. A schema change must be mirrored in
      // both methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startPublishTime");
      final int _cursorIndexOfVideoOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOssKey");
      final int _cursorIndexOfCoverOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "coverOssKey");
      final int _cursorIndexOfBigImageSourceAndOssKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bigImageSourceAndOssKey");
      final int _cursorIndexOfPublishAction = CursorUtil.getColumnIndexOrThrow(_cursor, "publishAction");
      final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
      final int _cursorIndexOfPublishEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "publishEvents");
      final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupWorkId");
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicId");
      final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicUrl");
      final int _cursorIndexOfMusicSource = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicSource");
      final int _cursorIndexOfMusicLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_audio_musicLocalPath");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_filepath");
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_albumPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_coverPath");
      final int _cursorIndexOfCoverPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_coverPosition");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_title");
      final int _cursorIndexOfBrief1 = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_brief");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_height");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_durationMs");
      final int _cursorIndexOfEnableIntime = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_enableIntime");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_imageUrl");
      final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_imageKey");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_videoUrl");
      final int _cursorIndexOfVideoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_videoKey");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_topicId");
      final int _cursorIndexOfIntimeOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_video_intimeOriginId");
      // The list is presized from the row count.
      final List<DBPublishEntity> _result = new ArrayList<DBPublishEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBPublishEntity _item;
        final EditAudioInfo _tmpEdit_audio_musicInfo;
        // The audio object is rebuilt only when one of its four columns is non-NULL; otherwise it
        // stays null.
        if (! (_cursor.isNull(_cursorIndexOfMusicId) && _cursor.isNull(_cursorIndexOfMusicUrl) && _cursor.isNull(_cursorIndexOfMusicSource) && _cursor.isNull(_cursorIndexOfMusicLocalPath))) {
          _tmpEdit_audio_musicInfo = new EditAudioInfo();
          if (_cursor.isNull(_cursorIndexOfMusicId)) {
            _tmpEdit_audio_musicInfo.musicId = null;
          } else {
            _tmpEdit_audio_musicInfo.musicId = _cursor.getString(_cursorIndexOfMusicId);
          }
          if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
            _tmpEdit_audio_musicInfo.musicUrl = null;
          } else {
            _tmpEdit_audio_musicInfo.musicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
          }
          if (_cursor.isNull(_cursorIndexOfMusicSource)) {
            _tmpEdit_audio_musicInfo.musicSource = null;
          } else {
            _tmpEdit_audio_musicInfo.musicSource = _cursor.getString(_cursorIndexOfMusicSource);
          }
          if (_cursor.isNull(_cursorIndexOfMusicLocalPath)) {
            _tmpEdit_audio_musicInfo.musicLocalPath = null;
          } else {
            _tmpEdit_audio_musicInfo.musicLocalPath = _cursor.getString(_cursorIndexOfMusicLocalPath);
          }
        }  else  {
          _tmpEdit_audio_musicInfo = null;
        }
        final EditVideoInfo _tmpEdit_video_videoInfo;
        // The video object is rebuilt only when any of its sixteen columns is non-NULL. The bind
        // methods always fill its numeric columns, so a stored object is never lost.
        if (! (_cursor.isNull(_cursorIndexOfFilepath) && _cursor.isNull(_cursorIndexOfAlbumPath) && _cursor.isNull(_cursorIndexOfCoverPath) && _cursor.isNull(_cursorIndexOfCoverPosition) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBrief1) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfDurationMs) && _cursor.isNull(_cursorIndexOfEnableIntime) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageKey) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoKey) && _cursor.isNull(_cursorIndexOfTopicId) && _cursor.isNull(_cursorIndexOfIntimeOriginId))) {
          _tmpEdit_video_videoInfo = new EditVideoInfo();
          if (_cursor.isNull(_cursorIndexOfFilepath)) {
            _tmpEdit_video_videoInfo.filepath = null;
          } else {
            _tmpEdit_video_videoInfo.filepath = _cursor.getString(_cursorIndexOfFilepath);
          }
          if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
            _tmpEdit_video_videoInfo.albumPath = null;
          } else {
            _tmpEdit_video_videoInfo.albumPath = _cursor.getString(_cursorIndexOfAlbumPath);
          }
          if (_cursor.isNull(_cursorIndexOfCoverPath)) {
            _tmpEdit_video_videoInfo.coverPath = null;
          } else {
            _tmpEdit_video_videoInfo.coverPath = _cursor.getString(_cursorIndexOfCoverPath);
          }
          _tmpEdit_video_videoInfo.coverPosition = _cursor.getInt(_cursorIndexOfCoverPosition);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpEdit_video_videoInfo.title = null;
          } else {
            _tmpEdit_video_videoInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfBrief1)) {
            _tmpEdit_video_videoInfo.brief = null;
          } else {
            _tmpEdit_video_videoInfo.brief = _cursor.getString(_cursorIndexOfBrief1);
          }
          _tmpEdit_video_videoInfo.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpEdit_video_videoInfo.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpEdit_video_videoInfo.durationMs = _cursor.getInt(_cursorIndexOfDurationMs);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfEnableIntime);
          // A nonzero stored value means true.
          _tmpEdit_video_videoInfo.enableIntime = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpEdit_video_videoInfo.imageUrl = null;
          } else {
            _tmpEdit_video_videoInfo.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          if (_cursor.isNull(_cursorIndexOfImageKey)) {
            _tmpEdit_video_videoInfo.imageKey = null;
          } else {
            _tmpEdit_video_videoInfo.imageKey = _cursor.getString(_cursorIndexOfImageKey);
          }
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmpEdit_video_videoInfo.videoUrl = null;
          } else {
            _tmpEdit_video_videoInfo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          if (_cursor.isNull(_cursorIndexOfVideoKey)) {
            _tmpEdit_video_videoInfo.videoKey = null;
          } else {
            _tmpEdit_video_videoInfo.videoKey = _cursor.getString(_cursorIndexOfVideoKey);
          }
          if (_cursor.isNull(_cursorIndexOfTopicId)) {
            _tmpEdit_video_videoInfo.topicId = null;
          } else {
            _tmpEdit_video_videoInfo.topicId = _cursor.getString(_cursorIndexOfTopicId);
          }
          if (_cursor.isNull(_cursorIndexOfIntimeOriginId)) {
            _tmpEdit_video_videoInfo.intimeOriginId = null;
          } else {
            _tmpEdit_video_videoInfo.intimeOriginId = _cursor.getString(_cursorIndexOfIntimeOriginId);
          }
        }  else  {
          _tmpEdit_video_videoInfo = null;
        }
        // Same top-level field mapping as in findPendingByUser.
        _item = new DBPublishEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final long _tmpStartPublishTime;
        _tmpStartPublishTime = _cursor.getLong(_cursorIndexOfStartPublishTime);
        _item.setStartPublishTime(_tmpStartPublishTime);
        final String _tmpVideoOssKey;
        if (_cursor.isNull(_cursorIndexOfVideoOssKey)) {
          _tmpVideoOssKey = null;
        } else {
          _tmpVideoOssKey = _cursor.getString(_cursorIndexOfVideoOssKey);
        }
        _item.setVideoOssKey(_tmpVideoOssKey);
        final String _tmpCoverOssKey;
        if (_cursor.isNull(_cursorIndexOfCoverOssKey)) {
          _tmpCoverOssKey = null;
        } else {
          _tmpCoverOssKey = _cursor.getString(_cursorIndexOfCoverOssKey);
        }
        _item.setCoverOssKey(_tmpCoverOssKey);
        final String _tmpBigImageSourceAndOssKey;
        if (_cursor.isNull(_cursorIndexOfBigImageSourceAndOssKey)) {
          _tmpBigImageSourceAndOssKey = null;
        } else {
          _tmpBigImageSourceAndOssKey = _cursor.getString(_cursorIndexOfBigImageSourceAndOssKey);
        }
        _item.setBigImageSourceAndOssKey(_tmpBigImageSourceAndOssKey);
        final int _tmpPublishAction;
        _tmpPublishAction = _cursor.getInt(_cursorIndexOfPublishAction);
        _item.setPublishAction(_tmpPublishAction);
        final String _tmpBrief;
        if (_cursor.isNull(_cursorIndexOfBrief)) {
          _tmpBrief = null;
        } else {
          _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
        }
        _item.setBrief(_tmpBrief);
        final String _tmpPublishEvents;
        if (_cursor.isNull(_cursorIndexOfPublishEvents)) {
          _tmpPublishEvents = null;
        } else {
          _tmpPublishEvents = _cursor.getString(_cursorIndexOfPublishEvents);
        }
        _item.setPublishEvents(_tmpPublishEvents);
        final String _tmpAttachInfo;
        if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
          _tmpAttachInfo = null;
        } else {
          _tmpAttachInfo = _cursor.getString(_cursorIndexOfAttachInfo);
        }
        _item.setAttachInfo(_tmpAttachInfo);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupWorkId;
        if (_cursor.isNull(_cursorIndexOfGroupWorkId)) {
          _tmpGroupWorkId = null;
        } else {
          _tmpGroupWorkId = _cursor.getString(_cursorIndexOfGroupWorkId);
        }
        _item.setGroupWorkId(_tmpGroupWorkId);
        // Null nested objects are passed through as null.
        _item.setEditAudioInfo(_tmpEdit_audio_musicInfo);
        _item.setEditVideoInfo(_tmpEdit_video_videoInfo);
        _result.add(_item);
      }
      // Empty when no row matched, including whenever any of the three arguments was null.
      return _result;
    } finally {
      // Closed and released in every case, as in the other query.
      _cursor.close();
      _statement.release();
    }
  }
}
