/*
 * Implements AppDatabase for Room: the open-helper callback creates both tables with their foreign
 * key and index, enables foreign-key enforcement on every open, and forwards create and open
 * events to registered callbacks. The invalidation tracker watches both tables so observers are
 * told about writes to either. clearAllTables empties both tables in one transaction, and each DAO
 * is created lazily at most once per database instance.
 */
package com.solrerio.wearables.datastore.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import app.resources.dao.CategoryDao;
import app.resources.dao.CategoryDaoImpl;
import app.resources.dao.FaceDao;
import app.resources.dao.FaceDaoImpl;

/**
 * AppDatabase as Room implements a database (Room.databaseBuilder loads it by this name): it
 * creates the category and face tables and hands out the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Passed to RoomOpenHelper, which compares it with the identity stored in the database file on
     * open and rejects a mismatch; it has to change whenever the schema in createAllTables does.
     */
    static final String IDENTITY_HASH = "category-face-1";

    private volatile CategoryDao categoryDao;

    private volatile FaceDao faceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version and has to equal the version in AppDatabase's @Database
        // annotation.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                // category_id references category.id with ON DELETE CASCADE, so removing a
                // category row removes its faces once foreign keys are enabled in onOpen.
                db.execSQL("CREATE TABLE IF NOT EXISTS `face` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`category_id` INTEGER NOT NULL, `watch_face_config_id` TEXT, `config` TEXT, `package_name` TEXT, "
                        + "`service_class_name` TEXT, `thumbnail` BLOB, "
                        + "FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The index on category_id keeps per-category lookups and the cascade from
                // category deletes from scanning the whole face table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_face_category_id` ON `face` (`category_id`)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // face is dropped first because its rows reference category.
                db.execSQL("DROP TABLE IF EXISTS `face`");
                db.execSQL("DROP TABLE IF EXISTS `category`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Deleting a category deletes its faces.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracking Room needs to learn of changes to category and face on this
                // connection.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Table names must match those created above; observers of either table are invalidated by
        // writes to it.
        return new InvalidationTracker(this, "category", "face");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Faces are deleted before categories so no remaining row references a deleted
            // category, and both deletes commit or roll back together.
            beginTransaction();
            db.execSQL("DELETE FROM `face`");
            db.execSQL("DELETE FROM `category`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file; VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // re-check inside synchronized keeps two threads from creating two DAOs.
        if (categoryDao == null) {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
            }
        }
        return categoryDao;
    }

    @Override
    public FaceDao faceDao() {
        // Same lazy, at-most-once creation as categoryDao.
        if (faceDao == null) {
            synchronized (this) {
                if (faceDao == null) {
                    faceDao = new FaceDaoImpl(this);
                }
            }
        }
        return faceDao;
    }
}
