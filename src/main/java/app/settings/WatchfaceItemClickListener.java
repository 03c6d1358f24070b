/*
 * Click listener for a watch face row that passes the holder's position at click time to the
 * activity's selectItem; the adapter argument is not kept.
 */
package app.settings;

import android.view.View;

public class WatchfaceItemClickListener implements View.OnClickListener
{
	public final WatchfaceListActivity.WatchfaceAdapter.WatchfaceViewHolder holder;

	public WatchfaceItemClickListener(WatchfaceListActivity.WatchfaceAdapter.WatchfaceViewHolder holder, WatchfaceListActivity.WatchfaceAdapter adapter)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.adapter.activity.selectItem(holder.getAdapterPosition());
	}
}
