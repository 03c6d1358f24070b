/*
 * Builds an AppDatabase on each get. It asks the application provider for the Application and
 * passes it to AppModule.provideAppDatabase, which builds a Room database under AppDatabase.NAME.
 */
package app.di.component;

import android.app.Application;

import com.solrerio.wearables.datastore.room.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the AppDatabase that AppModule provides.
 */
public final class AppDatabaseProvider implements Factory<AppDatabase> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public AppDatabaseProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        // Nothing is cached here, so every call builds a new database object.
        return module.provideAppDatabase(applicationProvider.get());
    }
}
