package org.briviro.test;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Undo (the UNDO button in play), paid through billing index "001": the moves are taken back last
 * first, and a game loaded from a slot starts with nothing to undo.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndoTest {

	private static String board() {
		return Arrays.deepToString(Time.ChessOne);
	}

	private static void undo(Phone p) {
		p.tap(400, 800);
		p.run(500);
	}

	@Test
	public void undoIsPaidAndTakesBackTheMovesOfThisGameLastFirst() throws Exception {
		byte[] save = new byte[400];
		save[105 + 0] = 4 << 4 | 10; // slot 1 holds a saved game: general (4,10), soldier (1,7)
		save[105 + 11] = 1 << 4 | 7;
		save[105 + 16] = 6 << 4 | 1;
		save[149] = 1;
		Phone p = Play.start(new String[] { "A", "B", "", "" }, save);
		Bitmap start = Play.frame(p);
		String atStart = board();
		Play.move(p, 5, 7, 5, 6); // the middle soldier, then the computer's reply
		String afterOne = board();
		Play.move(p, 1, 10, 1, 9); // the left chariot
		String afterTwo = board();

		undo(p); // unpaid: asked, nothing undone
		assertEquals(Arrays.asList("001"), GameInterface.ASKED);
		assertEquals(afterTwo, board());

		GameInterface.setActivateFlag("001", true);
		undo(p);
		assertEquals(afterOne, board());
		undo(p);
		assertEquals(atStart, board());
		String[] shown = Play.board(start), now = Play.board(Play.frame(p));
		assertEquals(shown[6].charAt(4), now[6].charAt(4));
		assertEquals(shown[5].charAt(4), now[5].charAt(4));

		Play.move(p, 5, 7, 5, 6); // left undone in this game, then the saved game of slot 1
		Play.toMainMenu(p);
		Play.toPlay(p, 1);
		String loaded = board();
		undo(p);
		assertEquals(3, GameInterface.ASKED.size());
		assertEquals(loaded, board());
	}
}
