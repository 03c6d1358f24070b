/*
 * Lets a caller store and read back one carried Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemCarrier
{
	void setCarried(Color2 item);

	Color2 getCarried();
}
