package app.resources.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.solrerio.wearables.datastore.room.model.Face;

import java.util.List;

/**
 * Room access to the face table; FaceDaoImpl is its implementation.
 */
@Dao
public interface FaceDao {

    @Insert
    void insert(Face face);

    @Query("SELECT * FROM face WHERE category_id = :categoryId")
    List<Face> getFacesByCategoryId(long categoryId);
}
