/*
 * Couples a label resource and a filterable id with the action that runs when the item is chosen.
 */
package org.briviro.util;

/**
 * An entry of the options menu, registered with OptionMenuManager.
 */
public interface OptionMenuItem {

	void onSelect();

	/**
	 * The string resource shown as the item's label.
	 */
	int getStringId();

	/**
	 * The id OptionMenuManager's filters match.
	 */
	int getId();
}
