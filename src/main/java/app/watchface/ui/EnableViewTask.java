package app.watchface.ui;

/**
 * @brief Runs the item click handler and re-enables the clicked view.
 */
public class EnableViewTask implements Runnable
{
	public final ItemClickListener holder;
	
	public EnableViewTask(ItemClickListener holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
        holder.holder.adapter.owner.handleItemClick(this.holder.holder);
		// The view is re-enabled only after the click is handled, so repeated taps cannot start a
		// second handling.
		holder.view.setEnabled(true);
	}
}
