package com.solrerio.wearables.datastore.share;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One colour category of "dial.db": its key, display name, how many saved looks it holds, and its
 * sort priority (-1 for the back entry, which sorts after the active categories).
 */
@DatabaseTable(tableName = "CategoryData")
public class CategoryData {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    @DatabaseField(columnName = "Category Key")
    public String categoryKey;

    @DatabaseField(columnName = "Display Name")
    public String displayName;

    @DatabaseField(columnName = "Face Count")
    public int faceCount;

    @DatabaseField(columnName = "Priority")
    public int priority;

    /** For ORMLite, which fills the fields from a row. */
    public CategoryData() {
    }

    public CategoryData(String categoryKey, String displayName, int priority) {
        this.categoryKey = categoryKey;
        this.displayName = displayName;
        this.priority = priority;
        this.faceCount = 0;
    }

    @Override
    public String toString() {
        return displayName + " (" + faceCount + ")";
    }
}
