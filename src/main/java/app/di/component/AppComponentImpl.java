/*
 * Builds the app's object graph: one root component creates the shared providers once, and a set
 * of per-activity subcomponents read them. The constructor runs initialize, which fills every
 * provider field in dependency order from the Builder's AppModule and Application. Activity
 * injection flows from a class-keyed map of subcomponent builder providers into a
 * DispatchingAndroidInjector, which reaches the application through inject. Each subcomponent
 * builder checks that an activity was seeded. It then builds an impl whose members injector pulls
 * API clients, DAOs or the view model factory from the outer component's providers.
 */
package app.di.component;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import app.watchface.CertHashApplication;
import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

import app.category.CategoryActivity;
import com.solrerio.wearables.sk.microapps.myfaces.SKCategoryActivity;
import app.category.SavedFacesActivity2;
import app.category.CategoryActivityMembersInjector;
import app.category.SavedFacesActivityMembersInjector;
import app.category.dialog.CategoryEntryDialogMembersInjector;
import app.resources.dao.CategoryDao;
import app.resources.dao.FaceDao;
import category.viewmodel.CategoryListViewModelFactory;
import app.social.photo.callback.SocialPhotoResultsMembersInjector;
import app.social.photo.callback.SocialPhotoProviderConfigActivityMembersInjector;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryImpl_Factory;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

import java.util.Map;

/**
 * The raw casts between Provider types, used to fit builder providers and factories into generic
 * maps, produce unchecked warnings that this suppresses.
 */
@SuppressWarnings("unchecked")
public final class AppComponentImpl implements AppComponent {
	/**
	 * Wraps the dispatcher provider; inject hands the application to it, and it is assigned during
	 * construction.
	 */
	private MembersInjector<CertHashApplication> datastoreApplicationMembersInjector;

	/**
	 * These five builder providers return a new builder on each get, so every injection starts
	 * from an unseeded builder. They are also the values of the activity map.
	 */
	private Provider<ProviderConfigSubcomponent.ProviderConfigSubcomponentBuilder>
			providerConfigSubcomponentBuilderProvider;

	private Provider<ResultsSubcomponent.ResultsSubcomponentBuilder>
			resultsSubcomponentBuilderProvider;

	private Provider<EntryDialogSubcomponent.EntryDialogSubcomponentBuilder>
			entryDialogSubcomponentBuilderProvider;

	private Provider<CategoryListSubcomponent.CategoryListSubcomponentBuilder>
			categoryListSubcomponentBuilderProvider;

	private Provider<ListenerSubcomponent.ListenerSubcomponentBuilder>
			listenerSubcomponentBuilderProvider;

	/**
	 * Keyed by activity class. The dispatcher looks up the injected activity's class here, so an
	 * activity left out of this map has no subcomponent to dispatch to.
	 */
	private Provider<Map<Class<? extends Activity>,
			Provider<AndroidInjector.Factory<? extends Activity>>>> mapOfClassOfAndProviderOfFactoryOfProvider;

	private Provider<DispatchingAndroidInjector<Activity>> activityInjectorOfActivityProvider;

	/**
	 * From here on the fields form the shared graph. Each one wrapped with DoubleCheck.provider
	 * creates its object once, on first get, and every subcomponent then reuses that object.
	 */
	private Provider<OkHttpClient> okHttpClientProvider;

	private Provider<retrofit2.Retrofit> retrofitProvider;

	private Provider<InstagramApi> instagramApiProvider;

	 private Provider<FacebookApi> facebookApiProvider;

	private Provider<InstagramGraphApi> instagramGraphApiProvider;

	private Provider<Application> applicationProvider;

	private Provider<AppDatabase> appDatabaseProvider;

	private Provider<CategoryDao> categoryDaoProvider;

	private Provider<CategoryListViewModel> categoryListViewModelProvider;

	/**
	 * The CategoryListViewModel provider viewed as a plain Provider<ViewModel>, so it can be a map
	 * value.
	 */
	private Provider<ViewModel> mapOfClassOfAndProviderOfValueProvider;

	private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfValueProvider2;

	private Provider<ViewModelFactory> viewModelFactoryProvider;

	/**
	 * Yields the FaceDao from the shared database; the CategoryActivity and SavedFacesActivity2
	 * injectors read it.
	 */
	private Provider<FaceDao> entryDaoProvider;

	/**
	 * The builder must already carry appModule and application, because initialize reads both
	 * during construction.
	 */
	public AppComponentImpl(Builder builder) {
		initialize(builder);
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// The builder providers come first because the activity map below captures these field
		// values at the moment it is built.
		this.providerConfigSubcomponentBuilderProvider = new ProviderConfigActivityBuilderProvider(this);

		this.resultsSubcomponentBuilderProvider = new ResultsActivityBuilderProvider(this);

		this.entryDialogSubcomponentBuilderProvider = new EntryDialogBuilderProvider(this);

		this.categoryListSubcomponentBuilderProvider = new ViewModelBuilderProvider(this);

		this.listenerSubcomponentBuilderProvider = new ListenerBuilderProvider(this);

		// Capacity 6 matches the six entries. The raw Provider casts let each subcomponent
		// builder provider stand in for an AndroidInjector.Factory. A new injectable activity
		// needs its own entry here.
		this.mapOfClassOfAndProviderOfFactoryOfProvider =
				MapProviderFactory.<Class<? extends Activity>,
						AndroidInjector.Factory<? extends Activity>>builder(6)
						.put(
								SocialPhotoProviderConfigActivity.class,
								(Provider) providerConfigSubcomponentBuilderProvider)
						.put(SocialPhotoResultsListActivity.class, (Provider) resultsSubcomponentBuilderProvider)
						.put(
								CategoryEntryDialogActivity.class,
								(Provider) entryDialogSubcomponentBuilderProvider)
						.put(CategoryActivity.class, (Provider) categoryListSubcomponentBuilderProvider)
						.put(SKCategoryActivity.class, (Provider) categoryListSubcomponentBuilderProvider)
						.put(SavedFacesActivity2.class, (Provider) listenerSubcomponentBuilderProvider)
						.build();

		// This must be built after the map it dispatches from. CertHashApplication receives it
		// through its members injector.
		this.activityInjectorOfActivityProvider =
				new DispatchingAndroidInjector_Factory<>(mapOfClassOfAndProviderOfFactoryOfProvider);

		this.datastoreApplicationMembersInjector =
				new DatastoreApplicationMembersInjector(activityInjectorOfActivityProvider);

		// The HTTP client and Retrofit are built from the module alone. They must be assigned
		// before the three API providers that capture them next.
		this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(builder.appModule));
		this.retrofitProvider = DoubleCheck.provider(new RetrofitProvider(builder.appModule));
		// All three API providers are handed the same client and Retrofit providers, so they share
		// one instance of each.
		this.instagramApiProvider =
				DoubleCheck.provider(
						new InstagramApiProvider(builder.appModule, okHttpClientProvider, retrofitProvider));
		this.facebookApiProvider =
				DoubleCheck.provider(
						new FacebookApiProvider(builder.appModule, okHttpClientProvider, retrofitProvider));
		this.instagramGraphApiProvider =
				DoubleCheck.provider(
						new InstagramGraphApiProvider(builder.appModule, okHttpClientProvider, retrofitProvider));
		// The Application from the builder becomes a constant provider, which the database
		// provider depends on.
		this.applicationProvider = InstanceFactory.create(builder.application);
		// There is one database per component. Both DAO providers read this field, so it must be
		// assigned before them.
		this.appDatabaseProvider =
				DoubleCheck.provider(new AppDatabaseProvider(builder.appModule, applicationProvider));
		this.categoryDaoProvider =
				DoubleCheck.provider(new CategoryDaoProvider(builder.appModule, appDatabaseProvider));
		// This provider is not wrapped in DoubleCheck, so it is not cached here. It is given
		// Dagger's no-op members injector, so no field injection happens through it.
		this.categoryListViewModelProvider =
				new CategoryListViewModelFactory(
						(MembersInjector) MembersInjectors.noOp(), (Provider) categoryDaoProvider);
		this.mapOfClassOfAndProviderOfValueProvider =
				(Provider) categoryListViewModelProvider;
		// The map holds one entry, keyed by CategoryListViewModel.class. A new view model type
		// needs its own put and a larger capacity.
		this.mapOfClassOfAndProviderOfValueProvider2 =
				MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
						.put(CategoryListViewModel.class, (Provider) mapOfClassOfAndProviderOfValueProvider)
						.build();
		// The factory is a singleton, so every CategoryActivity injection gets the same one; it
		// resolves view models through the one-entry map above.
		this.viewModelFactoryProvider =
				DoubleCheck.provider(new ViewModelFactoryImpl_Factory(
						(Provider) mapOfClassOfAndProviderOfValueProvider2));
		// This comes last because it reads appDatabaseProvider. The CategoryActivity and
		// SavedFacesActivity2 subcomponents read this field later, when they are built.
		this.entryDaoProvider = DoubleCheck.provider(new EntryDaoProvider(builder.appModule, appDatabaseProvider));
	}

	@Override
	public void inject(CertHashApplication application) {
		datastoreApplicationMembersInjector.injectMembers(application);
	}

	/**
	 * A plain holder with public fields and no checks. Fill both fields before passing it to the
	 * constructor; initialize is the only place they are read.
	 */
	public static final class Builder implements AppComponent.Builder {
		public AppModule appModule;

		public Application application;

		public Builder() {
		}
	}

	/**
	 * This is a non-static inner class, so it can only be created through an AppComponentImpl
	 * instance, as the builder providers do. The seeded activity serves only the check in build;
	 * the impl never reads it.
	 */
	final class ProviderConfigSubcomponentBuilder
			extends ProviderConfigSubcomponent.ProviderConfigSubcomponentBuilder {
		private SocialPhotoProviderConfigActivity configActivity;

		@Override
		public AndroidInjector build() {
			// Fails with IllegalStateException if seedInstance was not called first. The expected
			// order is seedInstance and then build, which AndroidInjector.Builder's create
			// performs.
			if (configActivity == null) {
				throw new IllegalStateException(
						SocialPhotoProviderConfigActivity.class.getCanonicalName() + " must be set");
			}
			return new ProviderConfigSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(SocialPhotoProviderConfigActivity instance) {
			// A null activity is rejected here rather than in build.
			if (instance == null) {
				throw new NullPointerException();
			}
			this.configActivity = instance;
		}
	}

	/**
	 * Each build makes a new impl and a new members injector. The API clients it hands out still
	 * come from the outer DoubleCheck providers, so they are shared.
	 */
	private final class ProviderConfigSubcomponentImpl implements ProviderConfigSubcomponent {

		private MembersInjector<SocialPhotoProviderConfigActivity> configMembersInjector;

		@SuppressWarnings("unchecked")
		private ProviderConfigSubcomponentImpl(ProviderConfigSubcomponentBuilder builder) {
			// Receives the InstagramApi and FacebookApi providers.
			this.configMembersInjector =
					new SocialPhotoProviderConfigActivityMembersInjector(
							AppComponentImpl.this.instagramApiProvider, AppComponentImpl.this.facebookApiProvider);
		}

		@Override
		public void inject(SocialPhotoProviderConfigActivity activity) {
			configMembersInjector.injectMembers(activity);
		}
	}

	/**
	 * Follows the same seed-then-build contract as ProviderConfigSubcomponentBuilder.
	 */
	final class ResultsSubcomponentBuilder extends ResultsSubcomponent.ResultsSubcomponentBuilder {
		private SocialPhotoResultsListActivity resultsActivity;

		@Override
		public AndroidInjector build() {
			if (resultsActivity == null) {
				throw new IllegalStateException(
						SocialPhotoResultsListActivity.class.getCanonicalName() + " must be set");
			}
			return new ResultsSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(SocialPhotoResultsListActivity instance) {
			if (instance == null) {
				throw new NullPointerException();
			}
			this.resultsActivity = instance;
		}
	}

	private final class ResultsSubcomponentImpl implements ResultsSubcomponent {
		private MembersInjector<SocialPhotoResultsListActivity> resultsListActivityMembersInjector;

		@SuppressWarnings("unchecked")
		private ResultsSubcomponentImpl(ResultsSubcomponentBuilder builder) {
			// Uses the Graph API client rather than InstagramApi, plus the shared Facebook client.
			this.resultsListActivityMembersInjector =
					new SocialPhotoResultsMembersInjector(
							AppComponentImpl.this.instagramGraphApiProvider, AppComponentImpl.this.facebookApiProvider);
		}

		@Override
		public void inject(SocialPhotoResultsListActivity activity) {
			resultsListActivityMembersInjector.injectMembers(activity);
		}
	}

	final class EntryDialogSubcomponentBuilder
			extends EntryDialogSubcomponent.EntryDialogSubcomponentBuilder {
		private CategoryEntryDialogActivity dialog;

		@Override
		public AndroidInjector build() {
			if (dialog == null) {
				throw new IllegalStateException(
						CategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
			}
			return new EntryDialogSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(CategoryEntryDialogActivity instance) {
			if (instance == null) {
				throw new NullPointerException();
			}
			this.dialog = instance;
		}
	}

	private final class EntryDialogSubcomponentImpl implements EntryDialogSubcomponent {
		private MembersInjector<CategoryEntryDialogActivity> categoryEntryDialogActivityMembersInjector;

		@SuppressWarnings("unchecked")
		private EntryDialogSubcomponentImpl(EntryDialogSubcomponentBuilder builder) {
			// The entry dialog is supplied with the category DAO only.
			this.categoryEntryDialogActivityMembersInjector =
					new CategoryEntryDialogMembersInjector(AppComponentImpl.this.categoryDaoProvider);
		}

		@Override
		public void inject(CategoryEntryDialogActivity activity) {
			categoryEntryDialogActivityMembersInjector.injectMembers(activity);
		}
	}

	/**
	 * Serves both CategoryActivity and SKCategoryActivity, because both map keys point at the same
	 * builder provider; its seedInstance accepts a CategoryActivity.
	 */
	final class CategoryListSubcomponentBuilder
			extends CategoryListSubcomponent.CategoryListSubcomponentBuilder {
		private CategoryActivity viewModel;

		@Override
		public AndroidInjector build() {
			if (viewModel == null) {
				throw new IllegalStateException(CategoryActivity.class.getCanonicalName() + " must be set");
			}
			return new CategoryListViewModelSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(CategoryActivity instance) {
			if (instance == null) {
				throw new NullPointerException();
			}
			this.viewModel = instance;
		}
	}

	private final class CategoryListViewModelSubcomponentImpl implements CategoryListSubcomponent {
		private Provider<ViewModelProvider.Factory> factoryProvider;

		private MembersInjector<CategoryActivity> categoryActivityMembersInjector;

		@SuppressWarnings("unchecked")
		private CategoryListViewModelSubcomponentImpl(CategoryListSubcomponentBuilder builder) {
			// The raw cast reuses the singleton ViewModelFactory provider as a
			// Provider<ViewModelProvider.Factory>. The generic types are not checked at this
			// point.
			this.factoryProvider = (Provider) AppComponentImpl.this.viewModelFactoryProvider;
			// Injects the view model factory plus both DAOs.
			this.categoryActivityMembersInjector =
					new CategoryActivityMembersInjector(
							factoryProvider, AppComponentImpl.this.categoryDaoProvider, AppComponentImpl.this.entryDaoProvider);
		}

		@Override
		public void inject(CategoryActivity activity) {
			categoryActivityMembersInjector.injectMembers(activity);
		}
	}

	final class ListenerSubcomponentBuilder
			extends ListenerSubcomponent.ListenerSubcomponentBuilder {
		private SavedFacesActivity2 target;

		@Override
		public AndroidInjector build() {
			if (target == null) {
				throw new IllegalStateException(
						SavedFacesActivity2.class.getCanonicalName() + " must be set");
			}
			// Builds CategoryListSubcomponentImpl, which is the impl that injects
			// SavedFacesActivity2.
			return new CategoryListSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(SavedFacesActivity2 instance) {
			if (instance == null) {
				throw new NullPointerException();
			}
			this.target = instance;
		}
	}

	private final class CategoryListSubcomponentImpl implements ListenerSubcomponent {
		private MembersInjector<SavedFacesActivity2> savedFacesActivity2MembersInjector;

		@SuppressWarnings("unchecked")
		private CategoryListSubcomponentImpl(ListenerSubcomponentBuilder builder) {
			// Supplies only the FaceDao provider.
			this.savedFacesActivity2MembersInjector =
					new SavedFacesActivityMembersInjector(AppComponentImpl.this.entryDaoProvider);
		}

		@Override
		public void inject(SavedFacesActivity2 activity) {
			savedFacesActivity2MembersInjector.injectMembers(activity);
		}
	}
}
