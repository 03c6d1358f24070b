/*
 * Scrolls the picker's list backward, to the left, by the pixel distance fixed at construction,
 * using a smooth horizontal scroll.
 */
package app.watchface.ui;

import android.view.View;

public class ScrollBackwardClickListener implements View.OnClickListener
{
	public final PickerActivity owner;
	public final int distance;
	
	public ScrollBackwardClickListener(PickerActivity activity, int distance)
	{
		this.owner = activity;
		this.distance = distance;
	}
	@Override
	public void onClick(View v)
	{
		owner.recyclerView.smoothScrollBy(-distance,0);
	}
}
