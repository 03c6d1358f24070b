/*
 * Sets the activityInjector field of CertHashApplication from a provider of
 * DispatchingAndroidInjector<Activity>. The provider is stored at construction and asked once on
 * each injectMembers call.
 */
package app.di.component;

import android.app.Activity;

import app.watchface.CertHashApplication;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Hands the application the injector that AndroidInjection.inject asks for each activity.
 */
public final class DatastoreApplicationMembersInjector implements MembersInjector<CertHashApplication> {

    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

    public DatastoreApplicationMembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
    }

    @Override
    public void injectMembers(CertHashApplication instance) {
        // A null application is refused with a NullPointerException before the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activityInjector = activityInjectorProvider.get();
    }
}
