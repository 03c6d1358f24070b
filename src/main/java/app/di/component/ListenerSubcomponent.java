/*
 * Declares the injector for SavedFacesActivity2 and the abstract builder that AppComponentImpl
 * extends.
 */
package app.di.component;

import app.category.SavedFacesActivity2;
import dagger.android.AndroidInjector;

public interface ListenerSubcomponent extends AndroidInjector<SavedFacesActivity2> {
	abstract class ListenerSubcomponentBuilder
			extends AndroidInjector.Builder<SavedFacesActivity2> {}
}
