package app.resources.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.solrerio.wearables.datastore.room.model.Face;

/**
 * Binding of layout face_item: its image view and the face it shows. FaceItemBindingImpl is the
 * one made from the layout.
 */
public abstract class FaceItemBinding extends PhotoItemBinding {

    public Face face;

    protected FaceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
