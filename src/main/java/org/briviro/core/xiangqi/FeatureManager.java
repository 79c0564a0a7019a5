/*
 * Keeps the activity in a static field so the two fixed menu items can call back into it, and adds
 * items to OptionMenuManager as the activity's load events arrive. initFeatures must come first:
 * it sets the activity and clears the items of an earlier activity, so a recreated activity does
 * not get duplicates.
 */
package org.briviro.core.xiangqi;

import org.briviro.util.OptionMenuItem;

/**
 * Registers the runtime's options menu items as the activity loads its devices.
 */
public class FeatureManager {

	/**
	 * Read by the items below when they are chosen; it is null until initFeatures runs.
	 */
	private static BriviroActivity activity;

	private static final OptionMenuItem ABOUT_OPTIONMENU_ITEM = new OptionMenuItem() {

		@Override
		public void onSelect() {
			activity.showAbout();
		}

		@Override
		public int getStringId() {
			return R.string.about;
		}

		@Override
		public int getId() {
			return BriviroActivity.OPTIONMENU_ABOUT;
		}
	};

	private static final OptionMenuItem EXIT_OPTIONMENU_ITEM = new OptionMenuItem() {

		@Override
		public void onSelect() {
			activity.showExit();
		}

		@Override
		public int getStringId() {
			return R.string.exit_briviro;
		}

		@Override
		public int getId() {
			return BriviroActivity.OPTIONMENU_EXIT;
		}
	};

	/**
	 * Keeps the activity and drops the items of an activity created before.
	 */
	public static void initFeatures(BriviroActivity activity) {
		FeatureManager.activity = activity;
		OptionMenuManager.recycle();
	}

	/**
	 * Event 0 follows the device load, event 1 the virtual device load.
	 */
	public static void onEvent(int event) {
		// Any other event number is ignored.
		switch (event) {
		case 0:
			// The newest item is shown first, so exit is added before about.
			OptionMenuManager.addOptionMenuItem(EXIT_OPTIONMENU_ITEM);
			OptionMenuManager.addOptionMenuItem(ABOUT_OPTIONMENU_ITEM);
			break;
		case 1:
			// The virtual device must already be loaded, or getVirtualDevice returns null here.
			OptionMenuManager.addOptionMenuItem(VirtualDeviceManager
					.getVirtualDevice().SMOOTH_SCALE_OPTIONMENU_ITEM);
			break;
		}
	}
}
