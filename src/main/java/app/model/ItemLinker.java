/*
 * Lets a caller store and read back one linked Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemLinker
{
	void setLinked(Color2 item);

	Color2 getLinked();
}
