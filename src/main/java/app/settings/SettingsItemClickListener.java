/*
 * Click listener for a settings row that passes the holder's position at click time to selectItem,
 * which reports the choice and closes the activity.
 */
package app.settings;

import android.view.View;

public class SettingsItemClickListener implements View.OnClickListener
{
	public final SettingsListActivity.SettingsAdapter.SettingsViewHolder holder;

	public SettingsItemClickListener(SettingsListActivity.SettingsAdapter.SettingsViewHolder holder, SettingsListActivity.SettingsAdapter adapter)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.adapter.activity.selectItem(holder.getAdapterPosition());
	}
}
