/*
 * Declares the injector for CategoryEntryDialogActivity and the abstract builder that
 * AppComponentImpl's EntryDialogSubcomponentBuilder extends and seeds.
 */
package app.di.component;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import dagger.android.AndroidInjector;

public interface EntryDialogSubcomponent extends AndroidInjector<CategoryEntryDialogActivity> {
	abstract class EntryDialogSubcomponentBuilder
			extends AndroidInjector.Builder<CategoryEntryDialogActivity> {}
}
