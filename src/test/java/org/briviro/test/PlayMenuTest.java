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
		Route.slots(new String[] { "Li", "", "", "" }, new int[4], new int[4]);
		Phone p = new Phone();
		Route.toMenu(p);
		Route.toSlots(p);
		Route.toPlay(p);

		Route.tapCell(p, 5, 7); // the middle pawn forward, then the menu before the computer replies
		Route.tapCell(p, 5, 6);
		menu(p, 80, 800, GCanvas.GAME_PALY_MENU);
		assertEquals(1, Time.turn);
		menu(p, 240, 430, GCanvas.GAME_PALY_MENU);
		assertEquals("当前状态不能保存", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Route.saveBytes()[49]);

		menu(p, 240, 310, GCanvas.GAME_PLAY); // continue: the computer replies
		assertTrue(p.waitFor(() -> Time.turn == 0 && !GCanvas.winlok, 10000));
		p.run(1000);
		String[] saved = Route.board(Route.frame(p));
		assertEquals('p', saved[5].charAt(4));
		menu(p, 80, 800, GCanvas.GAME_PALY_MENU);
		menu(p, 240, 430, GCanvas.GAME_PALY_MENU);
		assertEquals(1, Route.saveBytes()[49]);

		menu(p, 240, 490, GCanvas.GAME_CHOOK); // settings: hints off, back, continue
		menu(p, 370, 478, GCanvas.GAME_CHOOK);
		menu(p, 400, 800, GCanvas.GAME_PALY_MENU);
		menu(p, 240, 310, GCanvas.GAME_PLAY);
		Route.tapCell(p, 8, 8);
		assertFalse(Route.hint(Route.frame(p), 8, 9));
		Route.tapCell(p, 8, 8);

		menu(p, 80, 800, GCanvas.GAME_PALY_MENU); // back to the main menu, asked first
		menu(p, 240, 550, GCanvas.GAME_PALY_MENU);
		menu(p, 178, 479, GCanvas.GAME_MENU);

		GCanvas.saveByte = new byte[400]; // as at the app's start
		Arrays.fill(GCanvas.load, false);
		Arrays.fill(GCanvas.Hero_name, "");
		for (int[] piece : Time.ChessOne) {
			piece[0] = piece[1] = 0;
		}
		QiaoLiang.myGame.loadRole();
		Route.toSlots(p);
		Route.toPlay(p);
		assertArrayEquals(saved, Route.board(Route.frame(p)));
		Route.tapCell(p, 8, 8); // the player's to move, and the saved hints are on again
		assertTrue(Route.hint(Route.frame(p), 8, 9));
	}

	/** A tap, then the state it leads to. */
	private static void menu(Phone p, int x, int y, byte state) {
		p.tap(x, y);
		assertTrue(p.waitFor(() -> GCanvas.state == state, 5000));
		p.run(300);
	}
}
