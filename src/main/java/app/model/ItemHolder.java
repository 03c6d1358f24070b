/*
 * Lets a caller store and read back one Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemHolder
{
	void setItem(Color2 item);

	Color2 getItem();
}
