package app.resources.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.solrerio.wearables.datastore.room.model.Face;

/**
 * Binding of layout face_item: its image view and the face it shows. FaceItemBindingImpl is the
 * one made from the layout.
 */
public abstract class FaceItemBinding extends ViewDataBinding {

    public final ImageView image;

    public Face face;

    protected FaceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
