/*
 * The click is not handled here. EnableViewTask runs after 150 ms and calls the activity's
 * handleItemClick, then re-enables the view, so repeat taps in that window are ignored.
 */
package app.watchface.ui;

import android.view.View;

import common.util.TextUtil;

/**
 * @brief Click listener of an item view; disables the view briefly before handling the click.
 */
public class ItemClickListener implements View.OnClickListener
{
	public final PickerActivity.ItemAdapter.ItemHolder holder;
	public final View view;

	public ItemClickListener(PickerActivity.ItemAdapter.ItemHolder holder, PickerActivity.ItemAdapter adapter,View view)
	{
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// The branches differ only in the label they build. Ordinals 2 and 3 use the adapter
		// position, while ordinals 0 and 1 use the item at that position.
		switch(holder.adapter.owner.listType.ordinal())
		{
		case 2:
		case 3:
			TextUtil.newBuilder("Clicked Item: ").append(holder.getAdapterPosition()).toString();
			break;
		case 1:
			new StringBuilder().append("Clicked Saved Face: ").append(holder.adapter.owner.adapter.items.get(holder.getAdapterPosition())).toString();
			break;
		case 0:
			new StringBuilder().append("Clicked Category: ").append(holder.adapter.owner.adapter.items.get(holder.getAdapterPosition())).toString();
			break;
		}
		// Disabling the view before posting the task blocks further clicks until the task
		// re-enables it.
		view.setEnabled(false);
		view.postDelayed(new EnableViewTask(this), 150L);
	}
}
