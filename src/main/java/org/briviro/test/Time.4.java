package org.briviro.test;
import java.util.TimerTask;

public final class Time {

	static int side;

	public static final int[] blankCodes;
	public static final int[] rangeEnd;

	byte player;
	
	/**
	 * Each run of the timer task calls tick() on the Timer's own background thread.
	 */
	public class TickTask extends TimerTask {
		@Override
		public void run() {
			tick();
		}
	}
	
	/**
	 * Fills moves for every piece whose index lies in blankCodes[side]..rangeEnd[side], both ends
	 * inclusive. Squares are b[col][row], with columns 1..9 and rows 1..10. Each index in 0..15
	 * tests its target with isOwnPiece, and each index in 16..31 uses isEnemyPiece. Which test
	 * applies depends on the index, not on side.
	 */
	boolean generateMoves(int[][] b, int[][] pieces, byte[] who, byte[][] moves, int[] cMoves) {
		int p = 0;
		int col = 0;
		int row = 0;
		int ncol = 0;
		int nrow = 0;
		int i = 0;
		boolean able = true;
		// cannon: a screen piece has been passed / still looking for a capture behind it
		boolean screened = false;
		boolean seeking = true;
		// cMoves[0] is zeroed on every call, before any addCandidate call.
		cMoves[0] = 0;
		for (p = blankCodes[side]; p <= rangeEnd[side]; p++) {
			col = pieces[p][0];
			// Column 0 marks an absent piece, so it adds no moves. An absent piece 16 also has
			// column 0, so it can never share a column with a present piece 0 at the "meet" check.
			if (col == 0)
				continue;
			row = pieces[p][1];
			switch (p) {
			case 0:
				// This scans only rows strictly between pieces[16] and pieces[0]. Any square whose
				// b value is not 32 blocks the move. If the rows are adjacent, or piece 16's row
				// is not below piece 0's, the loop body never runs and the move is added.
				if (pieces[0][0] == pieces[16][0])// meet
				{
					able = true;
					for (i = pieces[16][1] + 1; i < pieces[0][1]; i++) {
						if (b[col][i] != 32) {
							able = false;
							break;
						}
					}
					if (able) {
						addCandidate(0, col, pieces[16][1], who, b, side, cMoves, moves);
					}
				}

				// Piece 0 steps one square orthogonally and stays within columns 4..6 and rows
				// 8..10.
				ncol = col;
				nrow = row + 1;
				if (nrow <= 10) {
					if (isOwnPiece(ncol, nrow, b)) {
						addCandidate(0, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				nrow = row - 1;
				if (nrow >= 8) {
					if (isOwnPiece(ncol, nrow, b)) {
						addCandidate(0, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				ncol = col + 1;
				nrow = row;
				if (ncol <= 6) {
					if (isOwnPiece(ncol, nrow, b)) {
						addCandidate(0, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				ncol = col - 1;
				nrow = row;
				if (ncol >= 4) {
					if (isOwnPiece(ncol, nrow, b)) {
						addCandidate(0, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				break;
			// Pieces 1 and 2 step one square diagonally inside the same columns 4..6 and rows
			// 8..10.
			case 1:
			case 2:
				ncol = col + 1;
				nrow = row + 1;
				if (ncol <= 6) {
					if (nrow <= 10) {
						if (isOwnPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col + 1;
				nrow = row - 1;
				if (ncol <= 6) {
					if (nrow >= 8) {
						if (isOwnPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col - 1;
				nrow = row + 1;
				if (ncol >= 4) {
					if (nrow <= 10) {
						if (isOwnPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col - 1;
				nrow = row - 1;
				if (ncol >= 4) {
					if (nrow >= 8) {
						if (isOwnPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				break;
			// Pieces 3 and 4 jump two squares diagonally, staying in rows 6..10. The midpoint must
			// be empty: (3,10) reaches (5,8) only if (4,9) is empty.
			case 3:
			case 4:
				ncol = col + 2;
				nrow = row + 2;
				if (ncol <= 9) {
					if (nrow <= 10) {
						if (isOwnPiece(ncol, nrow, b)) {
							if (isEmpty(col + 1, row + 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col + 2;
				nrow = row - 2;
				if (ncol <= 9) {
					if (nrow >= 6) {
						if (isOwnPiece(ncol, nrow, b)) {
							if (isEmpty(col + 1, row - 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 2;
				nrow = row + 2;
				if (ncol >= 1) {
					if (nrow <= 10) {
						if (isOwnPiece(ncol, nrow, b)) {
							if (isEmpty(col - 1, row + 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 2;
				nrow = row - 2;
				if (ncol >= 1) {
					if (nrow >= 6) {
						if (isOwnPiece(ncol, nrow, b)) {
							if (isEmpty(col - 1, row - 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				break;
			case 5:
			case 6:
				// Each one-square orthogonal neighbour must be empty before the two L-moves beyond
				// it are tried. From (5,5), (7,6) and (7,4) need (6,5) empty, and (5,6) gates
				// (6,7) and (4,7).
				ncol = col + 1;
				if (isEmpty(ncol, row, b)) {
					ncol = col + 2;
					nrow = row + 1;
					if (ncol <= 9) {
						if (nrow <= 10) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col + 2;
					nrow = row - 1;
					if (ncol <= 9) {
						if (nrow >= 1) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 1;
				if (isEmpty(ncol, row, b)) {
					ncol = col - 2;
					nrow = row + 1;
					if (ncol >= 1) {
						if (nrow <= 10) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 2;
					nrow = row - 1;
					if (ncol >= 1) {
						if (nrow >= 1) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				nrow = row + 1;
				if (isEmpty(col, nrow, b)) {
					ncol = col + 1;
					nrow = row + 2;
					if (ncol <= 9) {
						if (nrow <= 10) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 1;
					nrow = row + 2;
					if (ncol >= 1) {
						if (nrow <= 10) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				nrow = row - 1;
				if (isEmpty(col, nrow, b)) {
					ncol = col + 1;
					nrow = row - 2;
					if (ncol <= 9) {
						if (nrow >= 1) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 1;
					nrow = row - 2;
					if (ncol >= 1) {
						if (nrow >= 1) {
							if (isOwnPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				break;
			// Each direction adds empty squares until the first occupied one. That square is added
			// only if it passes the target test, and then the scan stops. The shared able flag is
			// reset at the start of every loop.
			case 7:
			case 8:
				for (ncol = col + 1, able = true; ncol <= 9 && able; ncol++) {
					if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						if (isOwnPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (ncol = col - 1, able = true; ncol >= 1 && able; ncol--) {
					if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						if (isOwnPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (nrow = row + 1, able = true; nrow <= 10 && able; nrow++) {
					if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						if (isOwnPiece(col, nrow, b)) {
							addCandidate(p, col, nrow, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (nrow = row - 1, able = true; nrow >= 1 && able; nrow--) {
					if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						if (isOwnPiece(col, nrow, b)) {
							addCandidate(p, col, nrow, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				break;
			case 9:
			case 10:
				// Before the screen, empty squares are added and the first occupied square becomes
				// the screen without being added. After the screen, only the next occupied square
				// can be added, and the loop still runs to the board edge without adding more.
				// From column 2, with pieces at columns 4 and 7: column 3 is added, 4 screens, 5
				// and 6 are skipped, 7 is tested, and 8 and 9 are ignored.
				for (ncol = col + 1, screened = false, seeking = true; ncol <= 9; ncol++) {
					if (screened) {
						if (seeking && !isEmpty(ncol, row, b)) {
							if (isOwnPiece(ncol, row, b)) {
								addCandidate(p, ncol, row, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (ncol = col - 1, screened = false, seeking = true; ncol >= 1; ncol--) {
					if (screened) {
						if (seeking && !isEmpty(ncol, row, b)) {
							if (isOwnPiece(ncol, row, b)) {
								addCandidate(p, ncol, row, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (nrow = row + 1, screened = false, seeking = true; nrow <= 10; nrow++) {
					if (screened) {
						if (seeking && !isEmpty(col, nrow, b)) {
							if (isOwnPiece(col, nrow, b)) {
								addCandidate(p, col, nrow, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (nrow = row - 1, screened = false, seeking = true; nrow >= 1; nrow--) {
					if (screened) {
						if (seeking && !isEmpty(col, nrow, b)) {
							if (isOwnPiece(col, nrow, b)) {
								addCandidate(p, col, nrow, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				break;
			// Pieces 11..15 advance toward row 1. Sideways steps are allowed only once row is 5 or
			// less. No move ever increases row.
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				nrow = row - 1;
				if (nrow >= 1) {
					if (isOwnPiece(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					}
				}

				if (row <= 5) {
					ncol = col + 1;
					if (ncol <= 9) {
						if (isOwnPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
					}
					ncol = col - 1;
					if (ncol >= 1) {
						if (isOwnPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
					}
				}
				break;
			// This mirrors case 0, using col, which equals pieces[0][0] here, and targets piece
			// 0's row.
			case 16:
				if (pieces[0][0] == pieces[16][0])// meet
				{
					able = true;
					for (i = pieces[16][1] + 1; i < pieces[0][1]; i++) {
						if (b[col][i] != 32) {
							able = false;
							break;
						}
					}
					if (able) {
						addCandidate(16, col, pieces[0][1], who, b, side, cMoves, moves);
					}
				}

				// Piece 16 stays within columns 4..6 and rows 1..3.
				ncol = col;
				nrow = row + 1;
				if (nrow <= 3) {
					if (isEnemyPiece(ncol, nrow, b)) {
						addCandidate(16, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				nrow = row - 1;
				if (nrow >= 1) {
					if (isEnemyPiece(ncol, nrow, b)) {
						addCandidate(16, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				ncol = col + 1;
				nrow = row;
				if (ncol <= 6) {
					if (isEnemyPiece(ncol, nrow, b)) {
						addCandidate(16, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				ncol = col - 1;
				nrow = row;
				if (ncol >= 4) {
					if (isEnemyPiece(ncol, nrow, b)) {
						addCandidate(16, ncol, nrow, who, b, side, cMoves, moves);
					}
				}
				break;
			case 17:
			// Pieces 17 and 18 step diagonally inside columns 4..6 and rows 1..3.
			case 18:
				ncol = col + 1;
				nrow = row + 1;
				if (ncol <= 6) {
					if (nrow <= 3) {
						if (isEnemyPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col + 1;
				nrow = row - 1;
				if (ncol <= 6) {
					if (nrow >= 1) {
						if (isEnemyPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col - 1;
				nrow = row + 1;
				if (ncol >= 4) {
					if (nrow <= 3) {
						if (isEnemyPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				ncol = col - 1;
				nrow = row - 1;
				if (ncol >= 4) {
					if (nrow >= 1) {
						if (isEnemyPiece(ncol, nrow, b)) {
							addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
						}
					}
				}
				break;
			// Pieces 19 and 20 jump diagonally within rows 1..5. They use the same empty-midpoint
			// rule as cases 3 and 4.
			case 19:
			case 20:
				ncol = col + 2;
				nrow = row + 2;
				if (ncol <= 9) {
					if (nrow <= 5) {
						if (isEnemyPiece(ncol, nrow, b)) {
							if (isEmpty(col + 1, row + 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col + 2;
				nrow = row - 2;
				if (ncol <= 9) {
					if (nrow >= 1) {
						if (isEnemyPiece(ncol, nrow, b)) {
							if (isEmpty(col + 1, row - 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 2;
				nrow = row + 2;
				if (ncol >= 1) {
					if (nrow <= 5) {
						if (isEnemyPiece(ncol, nrow, b)) {
							if (isEmpty(col - 1, row + 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 2;
				nrow = row - 2;
				if (ncol >= 1) {
					if (nrow >= 1) {
						if (isEnemyPiece(ncol, nrow, b)) {
							if (isEmpty(col - 1, row - 1, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				break;
			// Same blocked-leg rule as cases 5 and 6, with isEnemyPiece as the target test.
			case 21:
			case 22:
				ncol = col + 1;
				if (isEmpty(ncol, row, b)) {
					ncol = col + 2;
					nrow = row + 1;
					if (ncol <= 9) {
						if (nrow <= 10) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col + 2;
					nrow = row - 1;
					if (ncol <= 9) {
						if (nrow >= 1) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				ncol = col - 1;
				if (isEmpty(ncol, row, b)) {
					ncol = col - 2;
					nrow = row + 1;
					if (ncol >= 1) {
						if (nrow <= 10) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 2;
					nrow = row - 1;
					if (ncol >= 1) {
						if (nrow >= 1) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				nrow = row + 1;
				if (isEmpty(col, nrow, b)) {
					ncol = col + 1;
					nrow = row + 2;
					if (ncol <= 9) {
						if (nrow <= 10) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 1;
					nrow = row + 2;
					if (ncol >= 1) {
						if (nrow <= 10) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				nrow = row - 1;
				if (isEmpty(col, nrow, b)) {
					ncol = col + 1;
					nrow = row - 2;
					if (ncol <= 9) {
						if (nrow >= 1) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
					ncol = col - 1;
					nrow = row - 2;
					if (ncol >= 1) {
						if (nrow >= 1) {
							if (isEnemyPiece(ncol, nrow, b)) {
								addCandidate(p, ncol, nrow, who, b, side, cMoves, moves);
							}
						}
					}
				}
				break;
			case 23:
			case 24:
				for (ncol = col + 1, able = true; ncol <= 9 && able; ncol++) {
					if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						if (isEnemyPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (ncol = col - 1, able = true; ncol >= 1 && able; ncol--) {
					if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						if (isEnemyPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (nrow = row + 1, able = true; nrow <= 10 && able; nrow++) {
					if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						if (isEnemyPiece(col, nrow, b)) {
							addCandidate(p, col, nrow, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				for (nrow = row - 1, able = true; nrow >= 1 && able; nrow--) {
					if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						if (isEnemyPiece(col, nrow, b)) {
							addCandidate(p, col, nrow, who, b, side, cMoves, moves);
						}
						able = false;
					}
				}
				break;
			// Same screen rule as cases 9 and 10, with isEnemyPiece on the square behind the
			// screen.
			case 25:
			case 26:
				for (ncol = col + 1, screened = false, seeking = true; ncol <= 9; ncol++) {
					if (screened) {
						if (seeking && !isEmpty(ncol, row, b)) {
							if (isEnemyPiece(ncol, row, b)) {
								addCandidate(p, ncol, row, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (ncol = col - 1, screened = false, seeking = true; ncol >= 1; ncol--) {
					if (screened) {
						if (seeking && !isEmpty(ncol, row, b)) {
							if (isEnemyPiece(ncol, row, b)) {
								addCandidate(p, ncol, row, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(ncol, row, b)) {
						addCandidate(p, ncol, row, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (nrow = row + 1, screened = false, seeking = true; nrow <= 10; nrow++) {
					if (screened) {
						if (seeking && !isEmpty(col, nrow, b)) {
							if (isEnemyPiece(col, nrow, b)) {
								addCandidate(p, col, nrow, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				for (nrow = row - 1, screened = false, seeking = true; nrow >= 1; nrow--) {
					if (screened) {
						if (seeking && !isEmpty(col, nrow, b)) {
							if (isEnemyPiece(col, nrow, b)) {
								addCandidate(p, col, nrow, who, b, side, cMoves, moves);
							}
							seeking = false;
						}
					} else if (isEmpty(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					} else {
						screened = true;
					}
				}
				break;
			// Pieces 27..31 advance toward row 10. Sideways steps are allowed only once row is 6
			// or more.
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				nrow = row + 1;
				if (nrow <= 10) {
					if (isEnemyPiece(col, nrow, b)) {
						addCandidate(p, col, nrow, who, b, side, cMoves, moves);
					}
				}

				if (row >= 6) {
					ncol = col + 1;
					if (ncol <= 9) {
						if (isEnemyPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
					}
					ncol = col - 1;
					if (ncol >= 1) {
						if (isEnemyPiece(ncol, row, b)) {
							addCandidate(p, ncol, row, who, b, side, cMoves, moves);
						}
					}
				}
				break;
			}
		}

		// Always returns true, whatever moves were found.
		return true;
	}

}
