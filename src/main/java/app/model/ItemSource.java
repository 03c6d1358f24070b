/*
 * Lets a caller store and read back one selected Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemSource
{
	void setSelected(Color2 item);

	Color2 getSelected();
}
