/*
 * Applies the outcome of an Instagram media request to a SocialPhotoResultsListActivity through
 * the activity's static accessors. It mirrors the Facebook callback, with the Instagram token key
 * and photo-list method. A 200 feeds photo URLs and the next cursor to the adapter unless both the
 * page and the list are empty. Error codes and failures show a message and reset the scroll
 * listener's loading flag.
 */
package app.social.photo.callback;

import android.view.View;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import com.solrerio.wearables.sk.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstagramPhotosCallback implements Callback<InstagramEnvelope> {

	public final SocialPhotoResultsListActivity activity;

	public InstagramPhotosCallback(SocialPhotoResultsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<InstagramEnvelope> call,
	                       Response<InstagramEnvelope> response) {
		// Hidden before the switch, whatever the status code.
		SocialPhotoResultsListActivity.getProgressView(activity).setVisibility(View.GONE);
		// Only read in the 200 case; Retrofit gives a null body for non-2xx responses.
		InstagramEnvelope envelope = response.body();
		switch (response.raw().code()) {
			// With 0 new URLs and 0 items already shown, error_no_photos appears. With 0 new URLs
			// but existing items, addPhotos still receives the empty list and the cursor.
			case 200: {
				if (envelope.toPhotoUrls().size() == 0 && SocialPhotoResultsListActivity.getAdapter(activity).getItemCount()
						== 0) {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_no_photos,
							true);
				} else {
					SocialPhotoResultsListActivity.getAdapter(activity).addPhotos(envelope
							.toPhotoUrls(), envelope.getPaging().getAfter());
				}
			}
			break;
			case 503: {
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_unable_to_connect,
						true);
				SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
			}
			break;
			case 404: {
				// The flag passed is true only while the adapter is empty.
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_unable_to_connect,
						SocialPhotoResultsListActivity.getAdapter(activity).getItemCount()
								== 0);
				SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
			}
			break;
			default: {
				// any other server (5xx) code shows a connection error; any other code drops the
				// stored token and shows an authentication error
				// (the message is built but not logged)
				new StringBuilder("getUserMedia code: ").append(response.raw().code()).toString();
				// Example: a 502 shows a connection error and keeps the token, while a 401 removes
				// the Instagram token preference.
				if (response.raw().code() >= 500) {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_unable_to_connect,
							true);
				} else {
					SocialPhotoResultsListActivity.getPrefs(activity).edit()
							.remove(activity.getString(R.string.pref_instagram_token))
							.apply();
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_authentication,
							true);
				}
				// Reached from both branches of the if.
				SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
			}
		}
	}

	@Override
	public void onFailure(Call<InstagramEnvelope> call, Throwable t) {
		// the message is built but not logged
		new StringBuilder("getUserMedia onFailure: ").append(t.getMessage()).toString();
		// String.valueOf maps a null message to "null", which keeps the string switch from
		// throwing; that text then gets error_unknown.
		String message = String.valueOf(t.getMessage());
		switch (message) {
			case "timeout":
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_unable_to_connect,
					 	SocialPhotoResultsListActivity.getAdapter(activity).getItemCount()
								== 0);
				break;
			default: {
				// Host-resolution failures show nothing once photos are listed.
				if (message.startsWith("Unable to resolve host")) {
					if (SocialPhotoResultsListActivity.getAdapter(activity).getItemCount()
						== 0) {
						SocialPhotoResultsListActivity.showErrorFor(activity,
								R.string.error_unable_to_connect,
								true);
					}
			  	} else {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_unknown,
							SocialPhotoResultsListActivity.getAdapter(activity).getItemCount()
									== 0);
				}
			}
		}
		// Runs after every failure branch, including the silent one.
		SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
	}

}
