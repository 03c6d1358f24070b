package com.solrerio.wearables.datastore.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.Face;

import app.resources.dao.CategoryDao;
import app.resources.dao.FaceDao;

/**
 * The Room database of user-made categories and the faces saved in them; AppDatabase_Impl is
 * its implementation.
 */
@Database(entities = {Category.class, Face.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String NAME = "faces.db";

    public abstract CategoryDao categoryDao();

    public abstract FaceDao faceDao();
}
