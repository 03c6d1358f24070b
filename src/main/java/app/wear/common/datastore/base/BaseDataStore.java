package app.wear.common.datastore.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.solrerio.wearables.datastore.share.CategoryData;

import java.sql.SQLException;

/**
 * Base of the ORMLite data stores: holds the application context and the open helper of the named
 * database, which creates the category and saved-look tables.
 */
public class BaseDataStore {

    public final Context context;
    public final Helper helper;

    public BaseDataStore(Context context, String dbName) {
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context, dbName);
    }

    /** Open helper of one database file, version 1, with the CategoryData and CaldeLiaData tables. */
    public static class Helper extends OrmLiteSqliteOpenHelper {

        public Helper(Context context, String dbName) {
            super(context, dbName, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTable(connectionSource, CategoryData.class);
                TableUtils.createTable(connectionSource, CaldeLiaData.class);
            } catch (SQLException e) {
                Log.e(BaseDataStore.class.getSimpleName(), "creating the tables failed", e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
