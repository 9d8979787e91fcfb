/*
 * Room database with the single DBPublishEntity table at schema version 4. create opens it under
 * the file name "PUBLISH_DB_10" and registers three migrations that step versions 1 to 2, 2 to 3
 * and 3 to 4. Each migration adds TEXT NOT NULL columns with defaults so existing rows stay valid.
 * The DAO comes from getPublishDao.
 */
package com.selvinor.SelneLio.module.discover.publish;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.publish.PublishDao;

@Database(entities = {DBPublishEntity.class}, exportSchema = false, version = 4)
public abstract class PublishDataBase extends RoomDatabase {

    // Slot for a shared instance; this class never fills it, and create returns a new database on
    // each call.
    public volatile static PublishDataBase instance;
    public final static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Begins its own transaction only when none is open, so it does not nest inside one
            // already running, and it marks success only for a transaction it began itself.
            boolean markTransaction = !database.inTransaction();
            if (markTransaction) {
                database.beginTransaction();
            }
            // NOT NULL with a DEFAULT lets ALTER TABLE add the column to existing rows, which
            // receive '' here and '{}' on the next statement.
            database.execSQL("ALTER TABLE DBPublishEntity ADD COLUMN brief TEXT NOT NULL DEFAULT ('') ");
            database.execSQL("ALTER TABLE DBPublishEntity ADD COLUMN publishEvents TEXT NOT NULL DEFAULT ('{}') ");
            if (markTransaction) {
                database.setTransactionSuccessful();
            }
        }
    };
    public final static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            boolean markTransaction = !database.inTransaction();
            if (markTransaction) {
                database.beginTransaction();
            }
            // Same pattern for version 3: both group columns get '' in rows that already exist.
            database.execSQL("ALTER TABLE DBPublishEntity ADD COLUMN groupId TEXT NOT NULL DEFAULT ('') ");
            database.execSQL("ALTER TABLE DBPublishEntity ADD COLUMN groupWorkId TEXT NOT NULL DEFAULT ('') ");
            if (markTransaction) {
                database.setTransactionSuccessful();
            }
        }
    };
    public final static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            boolean markTransaction = !database.inTransaction();
            if (markTransaction) {
                database.beginTransaction();
            }
            // The '{}' default must match the default that schema validation expects for
            // attachInfo, or an upgraded file fails to open.
            database.execSQL("ALTER TABLE DBPublishEntity ADD COLUMN attachInfo TEXT NOT NULL DEFAULT ('{}') ");
            if (markTransaction) {
                database.setTransactionSuccessful();
            }
        }
    };

    public static PublishDataBase create(Context context) {
        // Room runs the registered migrations in sequence; for example, a version 2 file runs
        // migration2To3 and then migration3To4 when it is opened.
        return Room.databaseBuilder(context, PublishDataBase.class, "PUBLISH_DB_10")
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .build();
    }

    public abstract PublishDao getPublishDao();
}
