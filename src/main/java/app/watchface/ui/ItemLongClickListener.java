/*
 * Handles a long click on a picker item by deferring to the owning activity's handleItemLongClick.
 * Its boolean result tells the view whether the long click was consumed.
 */
package app.watchface.ui;

import android.view.View;

/**
 * @brief Invokes item-longclick handler.
 */
public class ItemLongClickListener implements View.OnLongClickListener
{
	public final PickerActivity.ItemAdapter.ItemHolder holder;
	public ItemLongClickListener(PickerActivity.ItemAdapter.ItemHolder holder, PickerActivity.ItemAdapter adapter)
	{
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return holder.adapter.owner.handleItemLongClick(holder);
	}
}
