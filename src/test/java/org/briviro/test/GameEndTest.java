/*
 * Seeds two slots' save bytes by hand, plays one capturing move in each, and reads the win and
 * loss counts back from the record store after returning to the main menu.
 */
package org.briviro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The end of a game, from saved positions: slot 0 where the player's chariot takes the computer's
 * general, slot 1 where the computer's chariot takes the player's general after any move.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEndTest {

	@Test
	public void aWinAndALossAreShownAndCountedForTheirSlots() throws Exception {
		byte[] save = new byte[400];
		// Slot k starts at byte 100 * k and piece i's byte is at 5 + i, with the column in the
		// high nibble and the row in the low one, so 4 << 4 | 10 is 74 for (4, 10).
		save[5 + 0] = 4 << 4 | 10; // slot 0, normal mode: general (4,10), chariot (5,5)
		save[5 + 7] = 5 << 4 | 5;
		save[5 + 16] = 5 << 4 | 1; // the computer's general (5,1)
		// Byte 49 of a slot is the one a normal-mode save sets to 1.
		save[49] = 1;
		save[105 + 0] = 4 << 4 | 10; // slot 1: general (4,10), soldier (1,7)
		save[105 + 11] = 1 << 4 | 7;
		save[105 + 16] = 6 << 4 | 1; // the computer's general (6,1), chariot (4,5)
		save[105 + 23] = 4 << 4 | 5;
		save[149] = 1;
		Phone p = Play.start(new String[] { "A", "B", "", "" }, save);
		Play.tapCell(p, 5, 5);
		Play.tapCell(p, 5, 1);
		assertTrue(p.waitFor(() -> Play.shows(Play.frame(p), 90, 424, "win", 0, 0, 300, 100), 3000));
		assertTrue(p.waitFor(() -> Time.endResult == 2, 10000));
		Play.toMainMenu(p);
		assertArrayEquals(new int[] { 1, 0 }, Play.results(0));

		Play.toPlay(p, 1);
		Play.tapCell(p, 1, 7);
		Play.tapCell(p, 1, 6);
		assertTrue(p.waitFor(() -> Play.shows(Play.frame(p), 90, 424, "lost", 0, 0, 300, 100), 15000));
		assertTrue(p.waitFor(() -> Time.endResult == 2, 10000));
		Play.toMainMenu(p);
		// Slot 0's counts are unchanged, so the loss is counted only for the slot being played.
		assertArrayEquals(new int[] { 1, 0 }, Play.results(0));
		assertArrayEquals(new int[] { 0, 1 }, Play.results(1));
	}
}
