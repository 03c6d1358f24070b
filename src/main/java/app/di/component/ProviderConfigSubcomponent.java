/*
 * Declares the injector for SocialPhotoProviderConfigActivity, together with the abstract builder
 * that AppComponentImpl subclasses to seed and build it.
 */
package app.di.component;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import dagger.android.AndroidInjector;

public interface ProviderConfigSubcomponent
		extends AndroidInjector<SocialPhotoProviderConfigActivity> {
	abstract class ProviderConfigSubcomponentBuilder
			extends AndroidInjector.Builder<SocialPhotoProviderConfigActivity> {}
}
