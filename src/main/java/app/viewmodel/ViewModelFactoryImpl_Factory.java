/*
 * Dagger factory that reads the provider map when get is called, not when it is constructed. It
 * wraps that map in a new ViewModelFactory on every call.
 */
package app.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory of the ViewModelFactory over the map of ViewModel providers.
 */
public final class ViewModelFactoryImpl_Factory implements Factory<ViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactoryImpl_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public ViewModelFactory get() {
        return new ViewModelFactory(creatorsProvider.get());
    }
}
