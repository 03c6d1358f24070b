package app.resources.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

/**
 * Binding of layout category_item: its image view and the category it shows.
 */
public class CategoryItemBinding extends PhotoItemBinding {

    public CategorySizeTuple category;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setCategory(CategorySizeTuple category) {
        this.category = category;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }
}
