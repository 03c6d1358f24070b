/*
 * Implements the face queries by hand over a RoomDatabase. insert binds each Face field in column
 * order through an EntityInsertionAdapter inside a transaction. getFacesByCategoryId reads the
 * matching rows from a cursor back into Face objects. Nullable text and blob fields are bound as
 * NULL when they are null.
 */
package app.resources.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solrerio.wearables.datastore.room.model.Face;

import java.util.ArrayList;
import java.util.List;

/**
 * FaceDao over the app's Room database, written the way Room implements a DAO.
 */
public class FaceDaoImpl implements FaceDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<Face> insertionAdapter;

    public FaceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Face>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) lets an id of 0 become NULL so SQLite assigns one; the seven
                // placeholders follow the column list, which bind must match.
                return "INSERT OR ABORT INTO `face`(`id`,`category_id`,`watch_face_config_id`,`config`,`package_name`,"
                        + "`service_class_name`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Face value) {
                // Indexes 1 to 7 must stay in the column order named in createQuery.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.categoryId);
                bindString(statement, 3, value.watchFaceConfigId);
                bindString(statement, 4, value.config);
                bindString(statement, 5, value.packageName);
                bindString(statement, 6, value.serviceClassName);
                if (value.thumbnail == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindBlob(7, value.thumbnail);
                }
            }
        };
    }

    /**
     * Binds NULL for a null string, because bindString does not accept null.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(Face face) {
        database.beginTransaction();
        try {
            // Uses insert rather than insertAndReturnId, so the new row's id is not returned.
            insertionAdapter.insert(face);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Face> getFacesByCategoryId(long categoryId) {
        // The category id is passed as a bind argument rather than written into the SQL.
        Cursor cursor = database.query("SELECT * FROM face WHERE category_id = ?", new Object[]{categoryId});
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int categoryColumn = cursor.getColumnIndexOrThrow("category_id");
            int configIdColumn = cursor.getColumnIndexOrThrow("watch_face_config_id");
            int configColumn = cursor.getColumnIndexOrThrow("config");
            int packageColumn = cursor.getColumnIndexOrThrow("package_name");
            int serviceColumn = cursor.getColumnIndexOrThrow("service_class_name");
            int thumbnailColumn = cursor.getColumnIndexOrThrow("thumbnail");
            // When no face has this category, the list comes back empty.
            List<Face> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes the config id, config, package, service class and
                // thumbnail; id and categoryId are set afterwards from their own columns.
                Face face = new Face(cursor.getString(configIdColumn), cursor.getString(configColumn),
                        cursor.getString(packageColumn), cursor.getString(serviceColumn),
                        cursor.isNull(thumbnailColumn) ? null : cursor.getBlob(thumbnailColumn));
                face.id = cursor.getLong(idColumn);
                face.categoryId = cursor.getLong(categoryColumn);
                result.add(face);
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
