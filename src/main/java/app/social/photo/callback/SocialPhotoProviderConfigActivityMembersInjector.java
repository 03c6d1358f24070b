/*
 * Dagger member injector that fills the two social API fields of a settings activity. On every
 * injectMembers call it asks each provider for a value; whether that value is new or shared
 * depends on the provider's binding.
 */
package app.social.photo.callback;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the social photo APIs of the photo provider's settings screen.
 */
public final class SocialPhotoProviderConfigActivityMembersInjector
		implements MembersInjector<SocialPhotoProviderConfigActivity> {
	private final Provider<InstagramApi> instagramApiProvider;

	private final Provider<FacebookApi> facebookApiProvider;

	public SocialPhotoProviderConfigActivityMembersInjector(
			Provider<InstagramApi> instagramApiProvider,
			Provider<FacebookApi> facebookApiProvider) {
		this.instagramApiProvider = instagramApiProvider;
		this.facebookApiProvider = facebookApiProvider;
	}

	@Override
	public void injectMembers(SocialPhotoProviderConfigActivity instance) {
		// A null instance throws at once, before either provider is asked for anything.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.instagramApi = instagramApiProvider.get();
		instance.facebookApi = facebookApiProvider.get();
	}
}
