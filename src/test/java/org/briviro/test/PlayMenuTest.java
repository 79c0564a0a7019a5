/*
 * Plays slot 0 from the standard layout through the in-game menu, checking the save bytes with
 * Play.saveBytes after each save attempt. It then resets the canvas statics by hand and loads the
 * slot again.
 */
package org.briviro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-game menu: saving while the computer is to move shows the can't-save toast; continue;
 * save; settings (hints off); back to the main menu. Then the app's start is done again in place
 * (the statics its canvas sets at start are reset and its loadRole() reads the record store), and
 * the slot loads back into the saved position.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayMenuTest {

	@Test
	public void menuContinueSaveSettingsMainMenuAndLoadBack() throws Exception {
		Phone p = Play.start(new String[] { "Li", "", "", "" }, new byte[400]);

		Play.tapCell(p, 5, 7); // the middle pawn forward, then the menu before the computer replies
		Play.tapCell(p, 5, 6);
		Play.tap(p, 80, 800, GCanvas.GAME_PALY_MENU);
		// Turn 1 means the computer is to move, the state in which saving is refused.
		assertEquals(1, Time.turn);
		Play.tap(p, 240, 430, GCanvas.GAME_PALY_MENU);
		assertEquals("当前状态不能保存", ShadowToast.getTextOfLatestToast());
		// Byte 49 is slot 0's normal-mode save marker, and it is still 0 after the refusal.
		assertEquals(0, Play.saveBytes()[49]);

		Play.tap(p, 240, 310, GCanvas.GAME_PLAY); // continue: the computer replies
		assertTrue(p.waitFor(() -> Time.turn == 0 && !GCanvas.winlok, 10000));
		p.run(1000);
		String[] saved = Play.board(Play.frame(p));
		// Row 6, column 5 shows the player's pawn after the reply; this board is what loading must
		// bring back.
		assertEquals('p', saved[5].charAt(4));
		Play.tap(p, 80, 800, GCanvas.GAME_PALY_MENU);
		Play.tap(p, 240, 430, GCanvas.GAME_PALY_MENU);
		// Saving on the player's turn sets the marker.
		assertEquals(1, Play.saveBytes()[49]);

		Play.tap(p, 240, 490, GCanvas.GAME_CHOOK); // settings: hints off, back, continue
		Play.tap(p, 370, 478, GCanvas.GAME_CHOOK);
		Play.tap(p, 400, 800, GCanvas.GAME_PALY_MENU);
		Play.tap(p, 240, 310, GCanvas.GAME_PLAY);
		Play.tapCell(p, 8, 8);
		// With hints off, selecting the cannon at (8, 8) shows no dot on (8, 9).
		assertFalse(Play.hint(Play.frame(p), 8, 9));
		// Tapping the cannon again drops the selection.
		Play.tapCell(p, 8, 8);

		Play.toMainMenu(p); // back to the main menu, asked first

		// Clearing these makes the later load depend only on what loadRole() reads from the store.
		GCanvas.saveByte = new byte[400]; // as at the app's start
		Arrays.fill(GCanvas.load, false);
		Arrays.fill(GCanvas.Hero_name, "");
		for (int[] piece : Time.ChessOne) {
			piece[0] = piece[1] = 0;
		}
		QiaoLiang.myGame.loadRole();
		Play.toPlay(p, 0);
		assertArrayEquals(saved, Play.board(Play.frame(p)));
		Play.tapCell(p, 8, 8); // the player's to move, and the saved hints are on again
		assertTrue(Play.hint(Play.frame(p), 8, 9));
	}
}
