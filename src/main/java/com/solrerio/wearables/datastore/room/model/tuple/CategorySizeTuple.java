package com.solrerio.wearables.datastore.room.model.tuple;

import android.arch.persistence.room.ColumnInfo;

/**
 * A category with the number of faces it holds and the thumbnail of its latest face (null when
 * it has none).
 */
public class CategorySizeTuple {

    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "size")
    public int size;

    @ColumnInfo(name = "image_data")
    public byte[] imageData;

    public CategorySizeTuple() {
    }

    public CategorySizeTuple(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public byte[] getImageData() {
        return imageData;
    }
}
