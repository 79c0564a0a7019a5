/*
 * Works on the standard layout of a fresh slot: it reads hint dots and the drawn board from
 * pixels, then snapshots ChessAll and ChessOne before the computer replies. Time.CheckCanMove then
 * confirms that the one piece the computer moved went legally.
 */
package org.briviro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A move on the board through GCanvas as the game runs: the hint dots of a selected cannon, an
 * illegal target, the cannon capturing a horse over a screen, and the computer's legal reply.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayMoveTest {

	@Test
	public void moveIllegalTargetCaptureAndTheComputersReply() throws Exception {
		Phone p = Play.start(new String[] { "Li", "", "", "" }, new byte[400]);

		Play.tapCell(p, 2, 8); // the cannon: dots on its rank and file up to the screen, and beyond it the horse
		Bitmap s = Play.frame(p);
		// Spaces around each entry make every match whole, so 2,1 can't match inside 2,10.
		String targets = " 2,1 2,4 2,5 2,6 2,7 1,8 3,8 4,8 5,8 6,8 7,8 2,9 ";
		for (int c = 1; c <= 9; c++) {
			for (int r = 1; r <= 10; r++) {
				assertEquals(c + "," + r, targets.contains(" " + c + "," + r + " "), Play.hint(s, c, r));
			}
		}
		Play.tapCell(p, 3, 6); // not a cannon move: nothing moves, the selection is dropped
		p.run(1000);
		s = Play.frame(p);
		assertArrayEquals(Play.STANDARD, Play.board(s));
		assertFalse(Play.hint(s, 2, 9));

		Play.tapCell(p, 2, 8);
		Play.tapCell(p, 2, 1);
		// The cannon from (2, 8) lands on the computer's horse at (2, 1), jumping the computer's
		// cannon at (2, 3).
		String[] captured = Play.STANDARD.clone();
		captured[0] = "RcEAKAEHR";
		captured[7] = ".......c.";
		// Copied before the reply so the computer's move can be checked against the board it was
		// made on.
		int[][] all = new int[11][12], one = new int[32][2];
		for (int i = 0; i < 11; i++) {
			all[i] = Time.ChessAll[i].clone();
		}
		for (int i = 0; i < 32; i++) {
			one[i] = Time.ChessOne[i].clone();
		}
		assertArrayEquals(captured, Play.board(Play.frame(p)));

		assertTrue(p.waitFor(() -> Time.turn == 0 && !GCanvas.winlok, 10000)); // the reply
		int moved = -1;
		for (int i = 0; i < 32; i++) {
			if (Time.ChessOne[i][0] != one[i][0] || Time.ChessOne[i][1] != one[i][1]) {
				// A piece whose column became 0 was captured, so only pieces still on the board
				// count as moved, and exactly one may.
				if (Time.ChessOne[i][0] != 0) {
					assertEquals(-1, moved);
					moved = i;
				}
			}
		}
		int[] from = one[moved], to = Time.ChessOne[moved];
		// Pieces 16-31 are the computer's.
		assertTrue(moved >= 16);
		assertTrue(GCanvas.chessState.CheckCanMove(all, moved, from, to));
		p.run(1000);
		// The reply is applied to the expected rows; a captured player piece is simply overwritten
		// at the target.
		char[] row = captured[from[1] - 1].toCharArray();
		char piece = row[from[0] - 1];
		row[from[0] - 1] = '.';
		captured[from[1] - 1] = new String(row);
		row = captured[to[1] - 1].toCharArray();
		row[to[0] - 1] = piece;
		captured[to[1] - 1] = new String(row);
		assertArrayEquals(captured, Play.board(Play.frame(p)));

		Play.tapCell(p, 8, 8); // the player's turn again: the other cannon shows its moves
		assertTrue(Play.hint(Play.frame(p), 8, 9));
	}
}
