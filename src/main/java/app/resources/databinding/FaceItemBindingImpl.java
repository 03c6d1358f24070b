/*
 * Concrete face item binding that adds nothing to FaceItemBinding, so it binds only as
 * PhotoItemBinding does.
 */
package app.resources.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * FaceItemBinding made from layout face_item.
 */
public class FaceItemBindingImpl extends FaceItemBinding {

    public FaceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
