/*
 * Declares the injector for SocialPhotoResultsListActivity, along with the abstract builder that
 * AppComponentImpl subclasses to seed and build it.
 */
package app.di.component;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import dagger.android.AndroidInjector;

public interface ResultsSubcomponent extends AndroidInjector<SocialPhotoResultsListActivity> {
	abstract class ResultsSubcomponentBuilder
			extends AndroidInjector.Builder<SocialPhotoResultsListActivity> {}
}
