/*
 * Lets a caller store and read back one focused Color2 item.
 */
package app.model;

import app.watchface.Color2;

public interface ItemAccessor
{
	void setFocused(Color2 item);

	Color2 getFocused();
}
