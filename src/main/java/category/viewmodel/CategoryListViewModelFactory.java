/*
 * Builds a CategoryListViewModel for Dagger. Each get() call takes a fresh repository from the
 * provider, passes it to the constructor and then runs the members injector on the new instance,
 * so field injection sees a fully constructed object. Both dependencies are set once, in the
 * constructor.
 */
package category.viewmodel;

import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

import app.wear.common.datastore.room.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryListViewModelFactory implements Factory<CategoryListViewModel> {

    public final MembersInjector<CategoryListViewModel> membersInjector;

    public final Provider<CategoryRepository> repositoryProvider;

    public CategoryListViewModelFactory(
            MembersInjector<CategoryListViewModel> membersInjector,
            Provider<CategoryRepository> repositoryProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CategoryListViewModel get() {
        CategoryListViewModel instance = new CategoryListViewModel(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
