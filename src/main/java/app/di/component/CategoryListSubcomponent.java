/*
 * Declares the injector for CategoryActivity and the abstract builder that AppComponentImpl
 * extends.
 */
package app.di.component;

import app.category.CategoryActivity;
import dagger.android.AndroidInjector;

public interface CategoryListSubcomponent extends AndroidInjector<CategoryActivity> {
	abstract class CategoryListSubcomponentBuilder
			extends AndroidInjector.Builder<CategoryActivity> {}
}
