/*
 * Fills the Instagram Graph and Facebook API fields of a SocialPhotoResultsListActivity from two
 * providers. ResultsSubcomponentImpl builds it with the component's shared providers and calls it
 * to inject the activity.
 */
package app.social.photo.callback;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
	"unchecked",
	"rawtypes"
})
public final class SocialPhotoResultsMembersInjector
		implements MembersInjector {
	private final Provider<InstagramGraphApi> instagramGraphApiProvider;

	private final Provider<FacebookApi> facebookApiProvider;

	public SocialPhotoResultsMembersInjector(
			Provider<InstagramGraphApi> instagramGraphApiProvider,
			Provider<FacebookApi> facebookApiProvider) {
		this.instagramGraphApiProvider = instagramGraphApiProvider;
		this.facebookApiProvider = facebookApiProvider;
	}

	@Override
	public void injectMembers(Object instance) {
		// Null is rejected, with a message, before the cast.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Because this is a raw MembersInjector, the type is checked only here; any other object
		// fails with ClassCastException.
		com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity
				socialPhotoResultsListActivity = (com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity)
				instance;
		// get is called on every injection. With AppComponentImpl's DoubleCheck providers, both
		// fields receive the same client instances each time.
		socialPhotoResultsListActivity.instagramGraphApi = instagramGraphApiProvider.get();
		socialPhotoResultsListActivity.facebookApi = facebookApiProvider.get();
	}
}
