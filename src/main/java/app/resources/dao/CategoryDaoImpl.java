/*
 * Implements the category queries by hand over a RoomDatabase. Inserts go through an
 * EntityInsertionAdapter. Renames and deletes go through SharedSQLiteStatements that are acquired,
 * bound and released around a transaction, and counts go through a plain cursor. getCategorySizes
 * wraps the shared query from CategoryDao in a ComputableLiveData that watches the category and
 * face tables, so a write to either table runs the query again and pushes a new list.
 */
package app.resources.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * CategoryDao over the app's Room database, written the way Room implements a DAO.
 */
public class CategoryDaoImpl implements CategoryDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<Category> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement renameStatement;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the id; a nonzero id
                // is inserted as given, and a clash aborts the statement.
                return "INSERT OR ABORT INTO `category`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Category value) {
                // Index 1 is the id and index 2 the name, in the order of the column list above.
                statement.bindLong(1, value.id);
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM category WHERE id = ?";
            }
        };
        this.renameStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "UPDATE category SET name = ? WHERE id = ?";
            }
        };
    }

    @Override
    public LiveData<List<CategorySizeTuple>> getCategorySizes() {
        return new ComputableLiveData<List<CategorySizeTuple>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<CategorySizeTuple> compute() {
                // The observer is made on the first compute only. It is kept in a field because
                // addWeakObserver holds it only weakly; without the field it could be collected
                // and the list would stop refreshing.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("category", "face") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the LiveData stale, so compute runs again while it has active
                            // observers.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // The query takes no arguments, hence the null bind array.
                Cursor cursor = database.query(CATEGORY_SIZES_QUERY, null);
                try {
                    int idColumn = cursor.getColumnIndexOrThrow("id");
                    int nameColumn = cursor.getColumnIndexOrThrow("name");
                    int sizeColumn = cursor.getColumnIndexOrThrow("size");
                    int imageColumn = cursor.getColumnIndexOrThrow("image_data");
                    List<CategorySizeTuple> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CategorySizeTuple tuple = new CategorySizeTuple(cursor.getLong(idColumn), cursor.getString(nameColumn));
                        tuple.size = cursor.getInt(sizeColumn);
                        tuple.imageData = cursor.isNull(imageColumn) ? null : cursor.getBlob(imageColumn);
                        result.add(tuple);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    @Override
    public long insert(Category category) {
        database.beginTransaction();
        try {
            // Returns the rowid of the new row, so a Category passed with id 0 yields the id
            // SQLite chose.
            long id = insertionAdapter.insertAndReturnId(category);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int rename(long id, String name) {
        // The shared statement is acquired before the transaction and released in finally after
        // the transaction ends, so later calls can reuse it even when the update throws.
        SupportSQLiteStatement statement = renameStatement.acquire();
        database.beginTransaction();
        try {
            if (name == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, name);
            }
            statement.bindLong(2, id);
            // Counts the rows changed, 0 when no category has this id.
            int rows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            renameStatement.release(statement);
        }
    }

    @Override
    public int countByName(String name) {
        Cursor cursor = database.query("SELECT COUNT(*) FROM category WHERE name = ?", new Object[]{name});
        try {
            // COUNT(*) always yields one row; the 0 fallback only covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public int deleteById(long id) {
        SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try {
            statement.bindLong(1, id);
            // Counts the rows deleted, 0 when no category has this id.
            int rows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
}
