/*
 * Handles the outcome of the Facebook photo request for a SocialPhotoResultsListActivity, reaching
 * into the activity through its static accessors for the progress view, adapter, scroll listener
 * and preferences. A 200 appends photos and the next paging cursor to the adapter, or shows a
 * no-photos error when nothing has loaded at all. Other codes and transport failures show an error
 * and clear the scroll listener's loading flag.
 */
package app.social.photo.callback;

import android.view.View;

import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import com.solrerio.wearables.sk.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookPhotosCallback implements Callback<FacebookEnvelope> {

	public final SocialPhotoResultsListActivity activity;

	public FacebookPhotosCallback(SocialPhotoResultsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<FacebookEnvelope> call,
	                       Response<FacebookEnvelope> response) {
		// Hidden for every response code, before the switch runs.
		SocialPhotoResultsListActivity.getProgressView(activity).setVisibility(View.GONE);
		// Read once here but dereferenced only in the 200 branch; Retrofit leaves the body null
		// for non-2xx responses.
		FacebookEnvelope envelope = response.body();
		switch (response.raw().code()) {
			case 200: {
				// Example: an empty page with an empty adapter shows error_no_photos. An empty
				// page with 10 items already listed falls to the else and calls addPhotos with the
				// empty list.
				if (envelope.toPhotoUrlsList().size() == 0 && SocialPhotoResultsListActivity
						.getAdapter(activity).getItemCount()
						== 0) {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_no_photos,
							true);
				} else {
					SocialPhotoResultsListActivity.getAdapter(activity).addPhotos(envelope
							.toPhotoUrlsList(), envelope.getPaging().getAfter());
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
				// The last argument is true only when the adapter holds no photos.
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_unable_to_connect,
						SocialPhotoResultsListActivity.getAdapter(activity)
								.getItemCount() == 0);
				SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
			}
			break;
			default: {
				// Other server errors are treated like 503 and keep the stored token.
				if (response.raw().code() >= 500) {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_unable_to_connect,
							true);
					SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
					// This break leaves the whole switch, skipping the token removal below.
					break;
				}
				// any other non-server code: the stored token is dropped and an authentication error is shown
				// (the message is built but not logged)
				new StringBuilder("getUserMedia code: ").append(response.raw().code()).toString();
				// Example: a 401 or 403, and also a 204 or 400, reaches here and removes the
				// Facebook token preference.
				SocialPhotoResultsListActivity.getPrefs(activity).edit()
						.remove(activity.getString(R.string.pref_facebook_token))
						.apply();
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_authentication,
						true);
				SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
			}
		}
	}

	@Override
	public void onFailure(Call<FacebookEnvelope> call, Throwable t) {
		// the message is built but not logged
		new StringBuilder("getUserMedia onFailure: ").append(t.getMessage()).toString();
		String message = String.valueOf(t.getMessage());
		// String.valueOf turns a null message into the text "null", so the string switch cannot
		// throw; that case lands in the unknown-error branch.
		switch (message) {
			case "timeout":
				SocialPhotoResultsListActivity.showErrorFor(activity,
						R.string.error_unable_to_connect,
						SocialPhotoResultsListActivity.getAdapter(activity)
								.getItemCount() == 0);
				break;
			default: {
				// A host-resolution failure stays silent when photos are already listed and shows
				// an error only on an empty list.
				if (message.startsWith("Unable to resolve host")) {
					if (SocialPhotoResultsListActivity.getAdapter(activity)
							.getItemCount() == 0) {
						SocialPhotoResultsListActivity.showErrorFor(activity,
								R.string.error_unable_to_connect,
								true);
					}
				} else {
					SocialPhotoResultsListActivity.showErrorFor(activity,
							R.string.error_unknown,
							SocialPhotoResultsListActivity.getAdapter(activity)
									.getItemCount() == 0);
				}
			}
		}
		// Cleared for every failure kind, after whichever error was shown, including the silent
		// case.
		SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
	}


}
