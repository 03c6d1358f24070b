/*
 * Curving layout callback that highlights the row nearest the middle and makes it the selection. A
 * row counts as centered when its center lies within 5% of the list height from the midpoint; it
 * gets full opacity and icon size, the rest 0.5 and 0.75.
 */
package app.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.wearables.sk.R;

public class SettingsScroller extends android.support.wear.widget.CurvingLayoutCallback
{
	public final SettingsListActivity activity;

	public SettingsScroller(SettingsListActivity activity, Context context)
	{
		super(context);

		this.activity = activity;
	}

	@Override
	public void onLayoutFinished(View view, RecyclerView recyclerView)
	{
		float yCenter = (float)view.getHeight() / 2;
		float yPos = ((float)view.getTop() + yCenter) / (float)recyclerView.getHeight();
		boolean isCentered = Math.abs(yPos - 0.5f) < 0.05f;

		view.animate().alpha(isCentered ? 1f : 0.5f);
		View icon = view.findViewById(R.id.icon);
		icon.animate().scaleX(isCentered ? 1f : 0.75f).scaleY(isCentered ? 1f : 0.75f);

		if (isCentered)
		{
			// The tag set in onBindViewHolder gives the row's position; the submit then leads to
			// SettingsCallback refreshing the preview.
			activity.selectedPosition = (Integer)view.getTag();
			SettingsListActivity.getRefreshDebouncer(activity).submit(1);
		}
	}
}
