package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TreeSet;

import org.briviro.MidpTestRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The move rules as the engine holds them twice, CheckCanMove (the human's moves) and
 * generateMoves (the computer's), the position's evaluation, the computer's search and the
 * capture sprites a move drives, on boards set up piece by piece, without the app. Squares are
 * (column 1..9, row 1..10); the human's pieces 0..15 start at rows 7..10, the computer's 16..31
 * at rows 1..4.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class TimeRulesTest {

	private Time t;

	@Before
	public void emptyBoard() {
		t = new Time();
		for (int[] p : Time.ChessOne) {
			p[0] = 0;
			p[1] = 0;
		}
		t.cleanChess(Time.ChessAll, Time.ChessOne);
	}

	private void put(int id, int col, int row) {
		Time.ChessOne[id][0] = col;
		Time.ChessOne[id][1] = row;
		t.cleanChess(Time.ChessAll, Time.ChessOne);
	}

	/** The squares CheckCanMove lets piece id reach, checked to be the ones generateMoves lists. */
	private String targets(int id) {
		TreeSet<String> byCheck = new TreeSet<>();
		for (int c = 1; c <= 9; c++) {
			for (int r = 1; r <= 10; r++) {
				if ((c != Time.ChessOne[id][0] || r != Time.ChessOne[id][1])
						&& t.CheckCanMove(Time.ChessAll, id, Time.ChessOne[id], new int[] { c, r })) {
					byCheck.add(c + "," + r);
				}
			}
		}
		Time.side = Time.pieceSides[id];
		byte[] who = new byte[125];
		byte[][] moves = new byte[125][2];
		int[] n = new int[1];
		t.generateMoves(Time.ChessAll, Time.ChessOne, who, moves, n);
		TreeSet<String> generated = new TreeSet<>();
		for (int i = 0; i < n[0]; i++) {
			if (who[i] == id) {
				generated.add(moves[i][0] + "," + moves[i][1]);
			}
		}
		assertEquals("generateMoves for piece " + id, byCheck, generated);
		return String.join(" ", byCheck);
	}

	@Test
	public void horseIsStoppedByAPieceOnItsLeg() {
		put(5, 5, 5);
		assertEquals("3,4 3,6 4,3 4,7 6,3 6,7 7,4 7,6", targets(5));
		put(11, 6, 5);	// own pawn on the east leg
		put(27, 5, 6);	// enemy pawn on the south leg
		assertEquals("3,4 3,6 4,3 6,3", targets(5));
	}

	@Test
	public void elephantNeedsAnEmptyEyeAndStaysOnItsSide() {
		put(3, 5, 8);
		put(27, 6, 7);	// on the eye towards (7,6)
		assertEquals("3,10 3,6 7,10", targets(3));
		put(3, 3, 6);	// at the river: never across
		assertEquals("1,8 5,8", targets(3));
	}

	@Test
	public void advisorsAndGeneralsStayInThePalace() {
		put(0, 4, 8);
		put(1, 5, 9);
		assertEquals("4,10 6,10 6,8", targets(1));	// 4,8 holds its own general
		assertEquals("4,9 5,8", targets(0));
		put(16, 6, 1);
		put(17, 4, 1);
		assertEquals("5,2", targets(17));
		assertEquals("5,1 6,2", targets(16));
	}

	@Test
	public void aGeneralTakesTheFacingGeneralOnlyOverAClearFile() {
		put(0, 5, 10);
		put(16, 5, 1);
		assertEquals("4,10 5,1 5,9 6,10", targets(0));
		assertEquals("4,1 5,10 5,2 6,1", targets(16));
		put(29, 5, 6);
		assertEquals("4,10 5,9 6,10", targets(0));
		assertEquals("4,1 5,2 6,1", targets(16));
	}

	@Test
	public void cannonCapturesOnlyOverOneScreen() {
		put(25, 2, 3);
		put(9, 2, 5);	// next to the cannon, not to be taken without a screen
		put(10, 2, 8);	// behind that screen: taken
		put(11, 2, 10);	// behind a second piece: out of reach
		put(26, 5, 3);	// own screen on the row
		put(12, 8, 3);	// enemy behind it: taken
		assertEquals("1,3 2,1 2,2 2,4 2,8 3,3 4,3 8,3", targets(25));
	}

	@Test
	public void pawnStepsForwardAndSidewaysOnlyAcrossTheRiver() {
		put(11, 1, 7);
		assertEquals("1,6", targets(11));
		put(11, 3, 5);
		assertEquals("2,5 3,4 4,5", targets(11));
		put(27, 5, 6);
		assertEquals("4,6 5,7 6,6", targets(27));
	}

	@Test
	public void chariotCapturesTheFirstEnemyInLineAndItLeavesTheBoard() {
		put(0, 4, 10);
		put(16, 5, 1);
		put(7, 1, 8);
		put(23, 1, 5);	// enemy in the chariot's file
		put(24, 1, 3);	// behind it
		put(13, 3, 8);	// own piece on the rank
		assertEquals("1,10 1,5 1,6 1,7 1,9 2,8", targets(7));
		Time.turn = 0;
		t.moveChess(7, new int[] { 1, 5 });
		assertEquals(0, Time.ChessOne[23][0]);
		assertEquals(7, Time.ChessAll[1][5]);
		assertEquals(32, Time.ChessAll[1][8]);
		assertEquals(1, Time.turn);
	}

	@Test
	public void evaluationCountsEveryEnemyPieceWhileTheGeneralIsAttacked() {
		put(0, 5, 10);
		put(16, 4, 1);
		put(23, 5, 3);	// enemy chariot on the general's open file
		int attacked = t.evaluatePosition(Time.ChessAll, Time.ChessOne, 0);
		put(24, 9, 2);	// a second enemy chariot, later in the range, reaching no piece
		assertTrue(t.evaluatePosition(Time.ChessAll, Time.ChessOne, 0) < attacked);
	}

	@Test
	public void aMoveDrivesNoHoverSpriteLeftByAnEarlierCapture() {
		GraphicsHelper.clearEntries();
		t.markerSprite = GraphicsHelper.addEntry(0, 0, 48, -1, 5, 1000, 0, 20);
		int hover = t.effectSprite = GraphicsHelper.addEntry(100, 100, 48, -1, -2, 0, 0, 20);
		t.effectSpeed = 6;
		Time.turn = 0;
		GCanvas.winlok = true;
		t.tickCounter = 19;
		t.fromX = 5;
		t.comp_oldx = 4;
		t.updateMoveAnimation();	// the move's first tick
		t.updateMoveAnimation();	// its sprites are driven
		assertEquals(100, GraphicsHelper.getEntryX(hover));
	}

	/** The computer's search at the hard level, as its timer task runs it; returns "piece>col,row". */
	private String search() {
		Time.searchDepth = 3;
		Time.searchWidth = 25;
		Time.turn = 1;
		GameMIDlet.searchTimer = new Timer();
		t.runSearch();
		assertEquals(true, t.canMove);
		return Time.lastSelectChess + ">" + Time.bestTarget[0] + "," + Time.bestTarget[1];
	}

	@Test
	public void searchTakesTheGeneralBeforeAnyPiece() {
		put(0, 4, 9);
		put(16, 5, 1);
		put(23, 4, 3);	// the general's file is open
		put(7, 9, 3);	// an undefended chariot on the same rank
		assertEquals("23>4,9", search());
	}

	@Test
	public void searchTakesAnUndefendedPieceNotADefendedOne() {
		put(0, 6, 10);
		put(16, 5, 1);
		put(7, 9, 5);	// undefended chariot, a horse's jump away
		put(21, 7, 4);
		put(11, 1, 7);	// pawn in a chariot's file, defended by a horse
		put(5, 2, 9);
		put(23, 1, 1);
		assertEquals("21>9,5", search());
	}
}
