/*
 * Base binding for a layout with one TextView, passing component, root and field count to
 * ViewDataBinding and keeping the view.
 */
package app.ui.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBinding extends ViewDataBinding {

    public final TextView textView;

    public TextBinding(Object bindingComponent, View view, int i, TextView textView) {
        super((android.databinding.DataBindingComponent) bindingComponent, view, i);
        this.textView = textView;
    }
}
