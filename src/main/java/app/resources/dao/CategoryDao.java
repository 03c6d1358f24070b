/*
 * Declares the Room queries on the category table: a live list of categories with their face
 * counts and newest thumbnail, plus insert, rename, count by name and delete by id.
 */
package app.resources.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import app.wear.common.datastore.room.repository.CategoryRepository;

import java.util.List;

/**
 * Room access to the category table; CategoryDaoImpl is its implementation.
 */
@Dao
public interface CategoryDao extends CategoryRepository {

    /**
     * The LEFT JOIN keeps categories with no faces, giving them size 0 and a null image_data; the
     * subquery takes the thumbnail of the category's face with the highest id.
     */
    String CATEGORY_SIZES_QUERY = "SELECT category.id AS id, category.name AS name, COUNT(face.id) AS size, "
            + "(SELECT latest.thumbnail FROM face AS latest WHERE latest.category_id = category.id "
            + "ORDER BY latest.id DESC LIMIT 1) AS image_data "
            + "FROM category LEFT JOIN face ON face.category_id = category.id "
            + "GROUP BY category.id ORDER BY category.name";

    @Override
    @Query(CATEGORY_SIZES_QUERY)
    LiveData<List<CategorySizeTuple>> getCategorySizes();

    /** Returns the new row's id. */
    @Insert
    long insert(Category category);

    @Query("UPDATE category SET name = :name WHERE id = :id")
    int rename(long id, String name);

    @Query("SELECT COUNT(*) FROM category WHERE name = :name")
    int countByName(String name);

    @Query("DELETE FROM category WHERE id = :id")
    int deleteById(long id);
}
