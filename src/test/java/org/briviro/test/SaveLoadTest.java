/*
 * Writes a different position into slot 1 for each mode through saveChess, switching gameType
 * between the saves. It then reads the raw saveByte array and loads each mode back, checking that
 * each load restores only its own position and settings.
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

/**
 * The save bytes of a slot (100 per slot): normal mode keeps its settings, the position (a byte
 * per piece, column then row in the two nibbles) and the last moves in bytes 1-49, endgame mode
 * its stage and the same in bytes 0 and 51-99, so one mode's save leaves the other's.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class SaveLoadTest {

	@Test
	public void bothModesSaveAndLoadTheirOwnBytes() throws Exception {
		new Phone();
		GCanvas g = QiaoLiang.myGame;
		Time t = GCanvas.chessState;
		GCanvas.saveByte = new byte[400];
		int[][] normal = new int[32][2], endgame = new int[32][2];
		for (int i = 0; i < 32; i++) {
			// The values differ per piece and per mode: normal piece 1 is (2, 8), stored as 2 * 16
			// + 8 = 40.
			normal[i] = new int[] { 1 + i % 9, 1 + i * 7 % 10 };
			endgame[i] = new int[] { 9 - i % 9, 10 - i * 3 % 10 };
		}
		normal[5][0] = 0; // captured

		GCanvas.gameType = 0;
		set(normal, false, true);
		t.comp_oldx = 3;
		t.oldY = 4;
		t.lastMovedChess = Time.lastSelectChess = 20;
		g.saveChess(1);
		GCanvas.gameType = 1;
		set(endgame, true, false);
		GCanvas.stageWon = 4;
		GCanvas.stageIndex = 3;
		g.saveChess(1);

		byte[] b = GCanvas.saveByte;
		// Byte 100 is the endgame stage won (4); 101 holds normal mode's Hint (off) and 102-104
		// its three true settings.
		assertArrayEquals(new byte[] { 4, 0, 1, 1, 1 }, Arrays.copyOfRange(b, 100, 105));
		assertArrayEquals(new byte[] { 1, 0, 0, 0 }, Arrays.copyOfRange(b, 151, 155));
		for (int i = 0; i < 32; i++) {
			assertEquals((byte) (normal[i][0] * 16 + normal[i][1]), b[105 + i]);
			// The byte cast keeps the low eight bits, so endgame piece 1 at (8, 7) gives 135,
			// stored as -121.
			assertEquals((byte) (endgame[i][0] * 16 + endgame[i][1]), b[155 + i]);
		}
		// Bytes 149 and 199 are each mode's saved marker, and 194 is the endgame stage index.
		assertEquals(1, b[149]);
		assertEquals(3, b[194]);
		assertEquals(1, b[199]);

		GCanvas.gameType = 0;
		set(new int[32][2], true, true);
		assertTrue(g.loadChess(1));
		assertArrayEquals(normal, Time.ChessOne);
		assertFalse(GCanvas.Hint);
		assertTrue(GCanvas.Music && GCanvas.hintFlag && GCanvas.isHard);
		assertEquals(20, t.lastMovedChess);
		assertEquals(20, Time.lastSelectChess);
		GCanvas.gameType = 1;
		GCanvas.stageWon = GCanvas.stageIndex = 0;
		assertTrue(g.loadChess(1));
		assertArrayEquals(endgame, Time.ChessOne);
		assertTrue(GCanvas.Hint && !GCanvas.Music && !GCanvas.hintFlag && !GCanvas.isHard);
		assertEquals(4, GCanvas.stageWon);
		assertEquals(3, GCanvas.stageIndex);
		assertEquals(32, t.lastMovedChess);

		GCanvas.gameType = 0; // slot 2: nothing saved in either mode, then only a stage reached
		// With no marker in either mode, loadChess returns false.
		assertFalse(g.loadChess(2));
		GCanvas.gameType = 1;
		GCanvas.saveStage(2);
		GCanvas.stageWon = GCanvas.stageIndex = 0;
		// After saveStage alone, loading still returns false but brings back the stage counters
		// and leaves the pieces as they were.
		assertFalse(g.loadChess(2));
		assertEquals(4, GCanvas.stageWon);
		assertEquals(3, GCanvas.stageIndex);
		assertArrayEquals(endgame, Time.ChessOne);
	}

	/**
	 * hintFlag and isHard always take the opposite of hint, so hint and music together fix all
	 * four settings.
	 */
	private static void set(int[][] position, boolean hint, boolean music) {
		for (int i = 0; i < 32; i++) {
			Time.ChessOne[i][0] = position[i][0];
			Time.ChessOne[i][1] = position[i][1];
		}
		GCanvas.Hint = hint;
		GCanvas.Music = music;
		GCanvas.hintFlag = GCanvas.isHard = !hint;
	}
}
