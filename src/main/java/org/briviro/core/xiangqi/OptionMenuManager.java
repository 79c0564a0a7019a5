package org.briviro.core.xiangqi;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.briviro.util.OptionMenuItem;

/**
 * This class provide the support for the option menu item.<br>
 * 
 */
public class OptionMenuManager {

	/**
	 * Newest item first, since additions go to index 0; an item already present is not added
	 * again.
	 */
	private static final Vector<OptionMenuItem> OPTION_MENU_ITEMS = new Vector<OptionMenuItem>();
	/**
	 * Ids from OptionMenuItem.getId() to hide; null shows every item.
	 */
	private static int[] filters;

	/**
	 * Add the {@link OptionMenuItem}, so it will be displayed when the option
	 * menu is shown.
	 * 
	 * @param optionMenuItem
	 */
	static public void addOptionMenuItem(OptionMenuItem optionMenuItem) {
		if (!OPTION_MENU_ITEMS.contains(optionMenuItem)) {
			OPTION_MENU_ITEMS.insertElementAt(optionMenuItem, 0);
		}
	}

	/**
	 * Remove the {@link OptionMenuItem}, so it will not be displayed when the
	 * option menu is shown.
	 * 
	 * @param optionMenuItem
	 */
	static public void removeOptionMenuItem(OptionMenuItem optionMenuItem) {
		OPTION_MENU_ITEMS.remove(optionMenuItem);
	}

	static public boolean isEmpty() {
		return OPTION_MENU_ITEMS.isEmpty();
	}

	static public int size() {
		return OPTION_MENU_ITEMS.size();
	}

	/**
	 * Add a filter to show the option menu.
	 * 
	 * @param filters
	 *            the item ids to hide, or {@code null} to remove the filter
	 */
	static public void setOptionMenuFilter(int[] filters) {
		OptionMenuManager.filters = filters;
	}

	static public void onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch each time. MIDlet commands come first, with ids
		// starting at the item count. For example, with 3 items and 2 commands, the commands get
		// ids 3 and 4 in orders 0 and 1, and the items get ids 0 to 2 in orders 2 to 4.
		menu.clear();
		int order = 0;
		final int length = OPTION_MENU_ITEMS.size();
		// If a MIDlet is running
		if (!(JavaApplicationManager.getInstance().getCurrentMIDlet() == null)) {
			if (!(Display.getCurrentDisplayAccess() == null)
					&& !(Display.getCurrentDisplayAccess().getCurrent() == null)) {
				Displayable displayable = Display.getCurrentDisplayAccess()
						.getCurrent();
				List<Command> commands = displayable.getCommands();
				if (!(displayable == null) && !(commands.isEmpty())) {
					for (int i = 0; i < commands.size(); i++) {
						Command c = commands.get(i);
						menu.add(Menu.CATEGORY_ALTERNATIVE, length + i, order,
								c.getLabel());
						order++;
					}
				}
			}
		}
		int id = 0;
		for (OptionMenuItem omi : OPTION_MENU_ITEMS) {
			{
				// Check if the item id is filted.

				boolean filted = false;
				if (filters != null) {
					for (int i = 0; i < filters.length; i++) {
						if (filters[i] == omi.getId()) {
							filted = true;
						}
					}
				}

				if (!filted) {
					menu.add(Menu.CATEGORY_SYSTEM, id, order,
							omi.getStringId());
					order++;
				}
				// The id is the item's index in the list, hidden items included.
				id++;
			}
		}
	}

	static public void onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		final int length = OPTION_MENU_ITEMS.size();
		// Ids below the item count are item indexes; the rest map to command id minus item count,
		// so with 3 items id 4 selects commands.get(1). Items must not be added or removed between
		// preparing the menu and selecting from it, or the ids point elsewhere.
		if (id < length) {
			OPTION_MENU_ITEMS.get(id).onSelect();
		} else {
			// If a MIDlet is running
			if (!(JavaApplicationManager.getInstance().getCurrentMIDlet() == null)) {
				if (!(Display.getCurrentDisplayAccess() == null)
						&& !(Display.getCurrentDisplayAccess().getCurrent() == null)) {
					Displayable displayable = Display.getCurrentDisplayAccess()
							.getCurrent();
					List<Command> commands = displayable.getCommands();
					if (!(commands.isEmpty())
							&& !(displayable.getCommandListener() == null)) {
						displayable.getCommandListener().commandAction(
								commands.get(id - length), displayable);
					}
				}
			}
		}
	}

	static public void recycle() {
		// Clears the items only; any filter stays set.
		OPTION_MENU_ITEMS.removeAllElements();
	}
}
