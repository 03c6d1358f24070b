/*
 * Applies the tapped saved face. It stores the face's config JSON under its config id, makes its
 * package and service class the active watch face, sends the user to the home screen and finishes
 * the activity stack.
 */
package app.category;

import android.view.View;

import app.category.SavedFacesActivity2.FaceAdapter.FaceViewHolder;
import app.watchface.DeviceUtils;
import app.utils.CommonUtils;

import com.solrerio.wearables.datastore.room.model.Face;

/**
 * Face click listener
 * 
 */
public class FaceClickListener implements View.OnClickListener 
{
	private final FaceViewHolder holder;
	private final SavedFacesActivity2 activity;
	
	
	//
	// Constructor
	//
	
	public FaceClickListener (FaceViewHolder holder, SavedFacesActivity2 activity)
	{
		this.holder = holder;
		this.activity = activity;
	}
	

	@Override
	public void onClick (View view) 
	{
		Face face = holder.getBinding().face;
		
		CommonUtils.saveJsonForKey(activity, face.getWatchFaceConfigId(), face.getConfig());
		DeviceUtils.setActiveWatchFace(activity, face.getPackageName(), face.getServiceClassName());
		
		CommonUtils.goToHome(activity);
		// Finishes this activity and the ones below it with the same affinity, after home has been
		// launched.
		activity.finishAffinity();
	}
}
