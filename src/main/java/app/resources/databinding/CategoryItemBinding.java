/*
 * Adds a category to the photo item binding. Setting it marks the binding dirty and requests a
 * rebind, and executeBindings then writes the category's name into the name view, or clears the
 * view when no category is set.
 */
package app.resources.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;
import com.solrerio.wearables.sk.R;

/**
 * Binding of layout category_item: its image view, and the category it shows with its name.
 */
public class CategoryItemBinding extends PhotoItemBinding {

    public CategorySizeTuple category;

    public final TextView name;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        name = (TextView) root.findViewById(R.id.name);
    }

    public void setCategory(CategorySizeTuple category) {
        this.category = category;
        synchronized (this) {
            // Setting bit 0 makes hasPendingBindings true until the next executeBindings clears
            // the flags.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        name.setText(category == null ? null : category.getName());
    }
}
