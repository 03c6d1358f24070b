/*
 * Supplies the base Retrofit from AppModule.provideRetrofit, and each get builds a fresh instance
 * with a new main-thread handler.
 */
package app.di.component;

import retrofit2.Retrofit;

import dagger.internal.Factory;

/**
 * Factory of the Retrofit that AppModule provides.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
    private final AppModule module;

    public RetrofitProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        return module.provideRetrofit();
    }
}
