/*
 * Supplies the InstagramGraphApi on each get. It asks its providers for an OkHttpClient and then
 * the base Retrofit, and passes both to AppModule.provideInstagramGraphApi. That method puts the
 * client onto a copy of the Retrofit with the Instagram graph base URL, unless the social API URL
 * system property overrides it.
 */
package app.di.component;

import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the InstagramGraphApi that AppModule provides.
 */
public final class InstagramGraphApiProvider implements Factory<InstagramGraphApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Retrofit> retrofitProvider;

    public InstagramGraphApiProvider(AppModule module, Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public InstagramGraphApi get() {
        return module.provideInstagramGraphApi(clientProvider.get(), retrofitProvider.get());
    }
}
