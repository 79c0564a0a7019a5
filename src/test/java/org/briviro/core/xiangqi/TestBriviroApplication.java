/*
 * Supplies a fixed duration for every media source, then runs the normal application start.
 */
package org.briviro.core.xiangqi;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric uses this in place of BriviroApplication in every test: Robolectric's media player
 * plays nothing unless it is told how long a source lasts, and the game makes its players at start.
 */
public class TestBriviroApplication extends BriviroApplication {

	@Override
	public void onCreate() {
		// Every source reports 60000 ms and no preparation delay; this is set before
		// super.onCreate() so the players made there already see it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		super.onCreate();
	}
}
