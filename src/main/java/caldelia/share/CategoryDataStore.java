/*
 * Keeps category rows and saved face records (CaldeLiaData) in a database reached through the
 * inherited helper, and keeps each category's faceCount in step as faces are created or deleted.
 * Construction starts a background task that seeds default categories when the category table is
 * empty. The static initTask and listener are shared by every instance, and isInitializing reports
 * whether that task is still running. getInstance lazily creates one store on "dial.db". The
 * queries log SQL errors and return an empty list, null, false or 0 instead of throwing.
 */
package caldelia.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import app.resources.StringResources;
import app.utils.CategoryKeyMapper;

import app.wear.common.datastore.base.BaseDataStore;

import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDataStore extends BaseDataStore {

    /**
     * Called on the main thread when the seeding task completes or is cancelled; it is kept in the
     * static listener field, so only one listener is held at a time.
     */
    public interface DataReadyListener {
        void onFinished();
    }

    public final String tag = CategoryDataStore.class.getSimpleName();
    public static CategoryDataStore instance = null;
    /**
     * Static, so each newly constructed store's task replaces the earlier one that isInitializing
     * checks.
     */
    public static CategoryInitTask initTask;
    public static DataReadyListener listener;

    public class CategoryInitTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set in onPreExecute and cleared in onPostExecute or onCancelled, which AsyncTask runs on
         * the main thread.
         */
        public boolean running = false;

        @Override
        public Void doInBackground(Void... voids) {
            onInitStarted();
            // initializes the CategoryKeyMapper
            CategoryKeyMapper.getInstance(context);

            // count the category entries
            long categories = 0;
            try {
                Dao<CategoryData, Integer> dao = helper.getDao(CategoryData.class);
                QueryBuilder countBuilder = dao.queryBuilder();
                countBuilder.setCountOf(true);
                // If the count fails, categories stays 0, so the seeding below runs as if the
                // table were empty.
                categories = dao.countOf(countBuilder.prepare());
            } catch (SQLException e) {
                Log.e(tag, "getCategoryCount failed.\n" + e.getLocalizedMessage());
            }
            // Seeds one row per key in CategoryKeyMapper.categoryKeys, with priority equal to its
            // index (0, 1, 2...), then a "back_key" row with priority -1, which
            // getSortedCategoryData places in the trailing inactive group; failed inserts are only
            // logged.
            if (categories <= 0) {
                // populate the table with default categories
                for (int i=0; i < CategoryKeyMapper.categoryKeys.length; ++i) {
                    CategoryData category = new CategoryData(CategoryKeyMapper.categoryKeys[i], CategoryKeyMapper.getInstance(context).getCategoryName(CategoryKeyMapper.categoryKeys[i]), i);
                    createCategoryData(category);
                }
                CategoryData category = new CategoryData("back_key", CategoryKeyMapper.getInstance(context).getCategoryName("back_key"), -1);
                createCategoryData(category);
            }
            onInitFinished();

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            running = false;
            if (listener != null) listener.onFinished();
        }

        @Override
        public void onCancelled() {
            running = false;
            if (listener != null) listener.onFinished();
        }

        @Override
        public void onPreExecute() {
            running = true;
        }
    }

    /**
     * True only when a task exists and its running flag is set; before the first store is built
     * initTask is null, so this returns false.
     */
    public static boolean isInitializing() {
        return !(initTask == null || !initTask.running);
    }

    /**
     * Empty hooks that doInBackground calls on the background thread before and after seeding, so
     * overrides run off the main thread.
     */
    public void onInitStarted() {}
    public void onInitFinished() {}

    public CategoryDataStore(Context context, String db) {
        super(context, db);

        initTask = new CategoryInitTask();
        initTask.execute();
    }

    /**
     * The context from the first call is kept; later calls ignore their argument and return the
     * same store.
     */
    public static CategoryDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryDataStore(context, "dial.db");
        }
        return instance;
    }

    /**
     * Active rows (priority above -1) sort by "Face Count" descending, with ties broken by
     * "Priority" ascending, and the priority -1 rows follow. Example: A(3 faces, prio 2), B(3,
     * prio 0), C(5, prio 1) give C, B, A, then back_key. Rows with priority below -1 match neither
     * query. If the second query throws, the active rows already fetched are still returned.
     */
    public List<CategoryData> getSortedCategoryData() {
        List<CategoryData> categories = new ArrayList<>();
        try {
            Dao<CategoryData, Integer> categoryDataDao = helper.getDao(CategoryData.class);

            QueryBuilder<CategoryData, Integer> qb = categoryDataDao.queryBuilder();
            qb.where().gt("Priority", -1); // all non-negative priorities
            qb.orderBy("Face Count", false);
            qb.orderBy("Priority", true);
            categories = qb.query();
            // inactive ones (-1 priority) go at the end
            qb = categoryDataDao.queryBuilder();
            qb.where().eq("Priority", -1);
            categories.addAll(qb.query());
        } catch (SQLException e) {
            Log.e(tag, "getSortedCategoryData failed.\n" + e.getLocalizedMessage());
        }

        return categories;
    }

    /**
     * Several rows may share a key, and all of them are returned; no match or an SQL error gives
     * an empty list.
     */
    public List<CategoryData> getCategoryDataByKey(String key) {
        List<CategoryData> categories;
        try {
            Dao<CategoryData, Integer> categoryDataDao = helper.getDao(CategoryData.class);
            QueryBuilder<CategoryData, Integer> qb = categoryDataDao.queryBuilder();
            qb.where().eq("Category Key", key);
            categories = qb.query();
        } catch (SQLException e) {
            Log.e(tag, "getCategoryData failed.\n" + e.getLocalizedMessage());
            categories = new ArrayList<>();
        }
        return categories;
    }

    /**
     * Returns the category's faces oldest first by "Date Created", then one extra "back_key"
     * entry, so even an empty or failed query yields a one-item list.
     */
    public List<CaldeLiaData> getSavedFacesByCategory(String key) {
        List<CaldeLiaData> list = new ArrayList<>();
        List<CaldeLiaData> listCaldeLiaData;
        try {
            Dao<CaldeLiaData, Integer> caldeLiaDataDao = helper.getDao(CaldeLiaData.class);
            listCaldeLiaData = new ArrayList<>();
            QueryBuilder<CaldeLiaData, Integer> qb = caldeLiaDataDao.queryBuilder();
            qb.where().eq("Category Key", key);
            qb.orderBy("Date Created", true);
            listCaldeLiaData.addAll(qb.query());
        } catch (SQLException e) {
            Log.e(tag, "getSortedSavedFaces failed.\n" + e.getLocalizedMessage());
            listCaldeLiaData = new ArrayList<>();
        }
        list.addAll(listCaldeLiaData);
        // add a back button
        Drawable drawable = context.getDrawable(CategoryKeyMapper.getInstance(context).getCategoryIcon("back_key"));
        // The cast requires the back icon resource to be a BitmapDrawable; PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // This back entry is built in memory only and never stored.
        list.add(new CaldeLiaData(context.getResources().getString(StringResources.back_category_name), "back_key", "back_key", null, byteArray));
        return list;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public CaldeLiaData getCaldeLiaDataById2(int id) {
        CaldeLiaData result = null;
        try {
            Dao<CaldeLiaData, Integer> caldeLiaDataDao = helper.getDao(CaldeLiaData.class);
            result = caldeLiaDataDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(tag, "getCaldeLiaDataById '" + id + "' failed.\n" + e.getLocalizedMessage());
            result = null;
        }
        return result;
    }

    /**
     * Returns false for null input, for zero rows created or on an SQL error; more than one row is
     * logged but still counts as success.
     */
    public boolean createCategoryData(CategoryData data) {
        if (data == null) return false;
        try {
            Dao<CategoryData, Integer> categoryDataDao = helper.getDao(CategoryData.class);
            int result = categoryDataDao.create(data);
            if (result < 1) {
                Log.e(tag, "createCategoryData did NOT create successfully");
                return false;
            } else if (result > 1) {
                Log.e(tag, "createCategoryData saved MORE than one record");
            }
        } catch (SQLException e) {
            Log.e(tag, "createCategoryData failed.\n" + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the number of rows updated, or 0 for null input, for no matching row or on an error.
     */
    public int updateCategoryData(CategoryData data) {
        if (data == null) return 0;

        int result = 0;
        try {
            Dao<CategoryData, Integer> categoryDataDao = helper.getDao(CategoryData.class);
            result = categoryDataDao.update(data);
            if (result == 0) {
                Log.w(tag, "updateCategoryData '" + data.displayName + "' failed");
            }
        } catch (SQLException e) {
            Log.e(tag, "updateCategoryData '" + data.displayName + "' failed.\n" + e.getLocalizedMessage());
            return 0;
        }
        return result;
    }

    public boolean createCaldeLiaData(CaldeLiaData data) {
        if (data == null) return false;
        int result;
        try {
            Dao<CaldeLiaData, Integer> caldeLiaDataDao = helper.getDao(CaldeLiaData.class);
            result = caldeLiaDataDao.create(data);
            if (result < 1) {
                Log.e(tag, "createCaldeLiaData did NOT create successfully");
                return false;
            } else if (result > 1) {
                Log.e(tag, "createCaldeLiaData saved MORE than one record");
            }
        } catch (SQLException e) {
            Log.e(tag, "createCaldeLiaData '" + data.getDisplayName() + "' failed.\n" + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }

        // increment the category count
        List<CategoryData> categories = new ArrayList<>();
        // Runs only after a successful insert: every category with a matching key has its
        // faceCount raised by one and written back. Failed updates are logged but leave the true
        // result unchanged.
        categories.addAll(getCategoryDataByKey(data.categoryKey));
        for (CategoryData category : categories) {
            category.faceCount++;
            updateCategoryData(category);
        }
        return true;
    }

    public boolean deleteCaldeLiaDataById(int id) {
        boolean result;
        try {
            // Loaded first so its categoryKey is still known after the row is gone; an unknown id
            // returns false without deleting.
            CaldeLiaData data = getCaldeLiaDataById2(id);
            if (data == null) return false;

            Dao<CaldeLiaData, Integer> caldeLiaDataDao = helper.getDao(CaldeLiaData.class);
            int numRowsAffected = caldeLiaDataDao.deleteById(id);
            if (numRowsAffected == 1) {
                result = true;
            } else if (numRowsAffected <= 1) {
                Log.e(tag, "deleteCaldeLiaDataById did NOT delete any records");
                return false;
            } else {
                result = true;
                Log.e(tag, "deleteCaldeLiaDataById deleted MORE than 1 record: " + numRowsAffected);
            }
            // decrement the category count, never below zero
            List<CategoryData> categories = new ArrayList<>();
            // The reverse of the increment in createCaldeLiaData, clamped so that a category at 0
            // stays at 0.
            categories.addAll(getCategoryDataByKey(data.categoryKey));
            for (CategoryData category : categories) {
                category.faceCount--;
                if (category.faceCount < 0) {
                    category.faceCount = 0;
                }
                updateCategoryData(category);
            }

        } catch (SQLException e) {
            Log.e(tag, "deleteCaldeLiaDataById '" + id + "' failed.\n" + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
        return result;
    }
}
