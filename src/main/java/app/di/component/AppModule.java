/*
 * Builds the app's network and storage objects: an OkHttp client, a base Retrofit with a Gson
 * converter and main-thread callbacks, three social photo API clients derived from that Retrofit,
 * and the Room database with its two DAOs. Each API client copies the base Retrofit with
 * newBuilder, then swaps in the given OkHttp client and its own base URL. One system property can
 * override that URL for all three at once. The module keeps no state between calls.
 */
package app.di.component;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.os.Handler;
import android.os.Looper;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.datastore.room.AppDatabase;

import app.resources.dao.CategoryDao;
import app.resources.dao.FaceDao;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What AppComponentImpl's providers build: the HTTP client and the social photo APIs, the Room
 * database and its DAOs.
 */
public class AppModule {

    public static final String FACEBOOK_GRAPH_URL = "https://graph.facebook.com/";
    public static final String INSTAGRAM_URL = "https://api.instagram.com/";
    public static final String INSTAGRAM_GRAPH_URL = "https://graph.instagram.com/";

    /**
     * When set (e.g. http://127.0.0.1:8090/), the three social photo APIs are asked at this base URL
     * instead: the stand-in server of this machine.
     */
    public static final String SOCIAL_API_URL_PROPERTY = "social.api.url";

    /**
     * Returns the system property's value when it is set, and the given default otherwise. Setting
     * it therefore sends all three API clients to one base URL.
     */
    private static String socialApiUrl(String url) {
        return System.getProperty(SOCIAL_API_URL_PROPERTY, url);
    }

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    public Retrofit provideRetrofit() {
        // Callbacks run on the main thread, where they touch the screens' views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(FACEBOOK_GRAPH_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * newBuilder keeps the base Retrofit's converter and callback executor, and only the client
     * and base URL change, so this API's callbacks still arrive on the main thread.
     */
    public InstagramApi provideInstagramApi(OkHttpClient client, Retrofit retrofit) {
        return retrofit.newBuilder().client(client).baseUrl(socialApiUrl(INSTAGRAM_URL)).build().create(InstagramApi.class);
    }

    public FacebookApi provideFacebookApi(OkHttpClient client, Retrofit retrofit) {
        return retrofit.newBuilder().client(client).baseUrl(socialApiUrl(FACEBOOK_GRAPH_URL)).build().create(FacebookApi.class);
    }

    public InstagramGraphApi provideInstagramGraphApi(OkHttpClient client, Retrofit retrofit) {
        return retrofit.newBuilder().client(client).baseUrl(socialApiUrl(INSTAGRAM_GRAPH_URL)).build().create(InstagramGraphApi.class);
    }

    public AppDatabase provideAppDatabase(Application application) {
        // No further builder options are set, so Room's defaults apply, including its refusal of
        // queries on the main thread.
        return Room.databaseBuilder(application, AppDatabase.class, AppDatabase.NAME).build();
    }

    /**
     * Both DAOs come from the database passed in, so they work on that database's file.
     */
    public CategoryDao provideCategoryDao(AppDatabase database) {
        return database.categoryDao();
    }

    public FaceDao provideFaceDao(AppDatabase database) {
        return database.faceDao();
    }
}
