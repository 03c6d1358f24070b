package app.wear.common.datastore.room.repository;

import android.arch.lifecycle.LiveData;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.List;

/**
 * Where the category list comes from; the category DAO serves it.
 */
public interface CategoryRepository {

    /** Every category with its face count, by name; it changes whenever the tables do. */
    LiveData<List<CategorySizeTuple>> getCategorySizes();
}
