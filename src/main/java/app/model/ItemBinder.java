/*
 * Lets a caller store and read back one primary Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemBinder
{
	void setPrimary(Color2 item);

	Color2 getPrimary();
}
