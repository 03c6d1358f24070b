/*
 * Resolves a requested ViewModel class to a provider. An exact key match comes first; failing
 * that, it takes the first registered class that the request is assignable from, meaning a
 * subclass of it or the class itself.
 */
package app.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates each ViewModel through the provider bound to its class (or to a superclass of it).
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // Example: a request for BaseVm with only DetailVm (which extends BaseVm)
                // registered uses DetailVm's provider. When several keys match, the map's
                // iteration order decides which one wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        // The cast is unchecked, so the result is only as correct as the key-to-provider bindings
        // in the map.
        return (T) creator.get();
    }
}
