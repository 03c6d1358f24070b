/*
 * Supplies a CategoryDao on each get. It first asks the database provider for an AppDatabase, then
 * lets AppModule take the DAO from it, so the DAO belongs to whichever database that provider
 * returns.
 */
package app.di.component;

import com.solrerio.wearables.datastore.room.AppDatabase;

import app.resources.dao.CategoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the CategoryDao that AppModule provides.
 */
public final class CategoryDaoProvider implements Factory<CategoryDao> {
    private final AppModule module;
    private final Provider<AppDatabase> databaseProvider;

    public CategoryDaoProvider(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CategoryDao get() {
        return module.provideCategoryDao(databaseProvider.get());
    }
}
