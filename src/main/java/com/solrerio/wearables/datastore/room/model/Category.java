/*
 * Room entity for one row of the category table, the parent that face rows point to.
 */
package com.solrerio.wearables.datastore.room.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A category of saved faces, named by the user.
 */
@Entity(tableName = "category")
public class Category {

    /**
     * Left at 0 on new objects so Room's autoGenerate assigns the id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    public Category() {
    }

    public Category(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
