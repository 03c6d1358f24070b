/*
 * Curving layout callback for the watch face list that fades rows to half opacity unless their
 * center lies near the midpoint; it changes no selection.
 */
package app.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WatchfaceScroller extends android.support.wear.widget.CurvingLayoutCallback
{
	public WatchfaceScroller(WatchfaceListActivity activity, Context context)
	{
		super(context);
	}

	@Override
	public void onLayoutFinished(View view, RecyclerView recyclerView)
	{
		float yCenter = (float)view.getHeight() / 2;
		float yPos = ((float)view.getTop() + yCenter) / (float)recyclerView.getHeight();
		// A wider window than the settings list's 5%: in a 400 px list, row centers strictly
		// between 160 and 240 px count.
		boolean isCentered = Math.abs(yPos - 0.5f) < 0.1f;

		view.animate().alpha(isCentered ? 1f : 0.5f);
	}
}
