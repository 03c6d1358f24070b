/*
 * Supplies the FaceDao on each get. It asks the database provider for an AppDatabase and hands it
 * to AppModule.provideFaceDao, which returns that database's faceDao.
 */
package app.di.component;

import com.solrerio.wearables.datastore.room.AppDatabase;

import app.resources.dao.FaceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the FaceDao that AppModule provides.
 */
public final class EntryDaoProvider implements Factory<FaceDao> {
    private final AppModule module;
    private final Provider<AppDatabase> databaseProvider;

    public EntryDaoProvider(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FaceDao get() {
        return module.provideFaceDao(databaseProvider.get());
    }
}
