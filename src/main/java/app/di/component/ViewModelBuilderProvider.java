/*
 * Returns a new CategoryListSubcomponentBuilder on each get, bound to the given AppComponentImpl;
 * the activity map uses it for both CategoryActivity and SKCategoryActivity.
 */
package app.di.component;

import dagger.internal.Factory;

public class ViewModelBuilderProvider
		implements Factory<CategoryListSubcomponent.CategoryListSubcomponentBuilder> {
	private final AppComponentImpl appComponent;

	ViewModelBuilderProvider(AppComponentImpl appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public CategoryListSubcomponent.CategoryListSubcomponentBuilder get() {
		return appComponent.new CategoryListSubcomponentBuilder();
	}
}
