package org.briviro.test;
import java.util.TimerTask;

public final class Time {
	public static final int[] kindTable;
	public static final int[] blankCodes;
	int moveCount;
	byte state;

	public class TickTask extends TimerTask {
		/**
		 * run() executes on the Timer's background thread, not on the thread that scheduled it.
		 */
		@Override
		public void run() {
			tick();
		}
	};

	/**
	 * Walks all 32 pieces and records the squares each one may move to.
	 * A square holding 32 is empty.
	 */
	void addMoves(int[][] table, int[][] selectChessTable,
			int blank, int[] candidateCount,
			int[][] candidates) {
		// moveCount restarts at zero on every call.
		moveCount = 0;
		// Pieces 0..15 and 16..31 use mirrored rules: piece 0 stays in x 4..6, y 8..10, and piece
		// 16 stays in x 4..6, y 1..3.
		for (int i = 0; i <= 31; i++) {
		
		// A first coordinate of 0 marks a piece that is off the board, so it yields no moves.
		// Board squares run x 1..9 and y 1..10.
		if (selectChessTable[i][0] != 0) {
			int x = selectChessTable[i][0];
			int y = selectChessTable[i][1];
			int j, k;
			switch (i) {
			case 0:
				// When pieces 0 and 16 share a column with only empty squares (32) between them,
				// piece 0 may move straight onto 16's square. For example, with 0 at (5,9) and 16
				// at (5,2), rows 3..8 are scanned.
				if (selectChessTable[0][0] == selectChessTable[16][0]) {
					boolean flag = false;
					for (k = selectChessTable[16][1] + 1; k < selectChessTable[0][1]; k++) {
						if (table[x][k] != 32) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						addMove(0, x, selectChessTable[16][1], table,
								candidates, candidateCount);
					}
				}
				// This is a single orthogonal step that must stay inside x 4..6, y 8..10.
				j = y + 1;
				if (j <= 10) {
					addMove(0, x, j, table, candidates, candidateCount);
				}
				j = y - 1;
				if (j >= 8) {
					addMove(0, x, j, table, candidates, candidateCount);
				}
				j = x + 1;
				if (j <= 6) {
					addMove(0, j, y, table, candidates, candidateCount);
				}
				j = x - 1;
				if (j >= 4) {
					addMove(0, j, y, table, candidates, candidateCount);
				}
				break;
			case 1:
			case 2:
				// This is a single diagonal step inside the same x 4..6, y 8..10 box.
				j = x + 1;
				k = y + 1;
				if (j <= 6
						&& k <= 10) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x + 1;
				k = y - 1;
				if (j <= 6 && k >= 8) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 1;
				k = y + 1;
				if (j >= 4
						&& k <= 10) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 1;
				k = y - 1;
				if (j >= 4 && k >= 8) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				break;
			case 3:
			case 4:
				// This is a two-square diagonal that needs the midpoint empty. Because y never
				// drops below 6, the piece stays in y 6..10.
				j = x + 2;
				k = y + 2;
				if (j <= 9
						&& k <= 10
						&& isEmpty(x + 1,y + 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x + 2;
				k = y - 2;
				if (j <= 9 && k >= 6
						&& isEmpty(x + 1, y - 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 2;
				k = y + 2;
				if (j >= 1
						&& k <= 10
						&& isEmpty(x - 1, y + 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 2;
				k = y - 2;
				if (j >= 1 && k >= 6
						&& isEmpty(x - 1, y - 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				break;
			case 5:
			case 6:
				// For this L-shaped jump, the adjacent square in the long direction must be empty.
				// If it is occupied, both targets on that side are skipped.
				j = x + 1;
				if (isEmpty(j, y, table)) {
					j = x + 2;
					k = y + 1;
					if (j <= 9
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x + 2;
					k = y - 1;
					if (j <= 9
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				j = x - 1;
				if (isEmpty(j, y, table)) {
					j = x - 2;
					k = y + 1;
					if (j >= 1
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 2;
					k = y - 1;
					if (j >= 1
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				k = y + 1;
				if (isEmpty(x, k, table)) {
					j = x + 1;
					k = y + 2;
					if (j <= 9
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 1;
					k = y + 2;
					if (j >= 1
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				k = y - 1;
				if (isEmpty(x, k, table)) {
					j = x + 1;
					k = y - 2;
					if (j <= 9
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 1;
					k = y - 2;
					if (j >= 1
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				break;
			case 7:
			case 8:
				// The piece slides until the first occupied square, which is still passed to
				// addMove before the ray stops. That square can hold a piece of either side.
				for (j = x + 1; j <= 9; j++) {
					if (!isEmpty(j, y, table)) {
						addMove(i, j, y, table, candidates, candidateCount);
						break;
					}
					addMove(i, j, y, table, candidates, candidateCount);
				}
				for (j = x - 1; j >= 1; j--) {
					if (!isEmpty(j, y, table)) {
						addMove(i, j, y, table, candidates, candidateCount);
						break;
					}
					addMove(i, j, y, table, candidates, candidateCount);
				}
				for (j = y + 1; j <= 10; j++) {
					if (!isEmpty(x, j, table)) {
						addMove(i, x, j, table, candidates, candidateCount);
						break;
					}
					addMove(i, x, j, table, candidates, candidateCount);
				}
				for (j = y - 1; j >= 1; j--) {
					if (!isEmpty(x, j, table)) {
						addMove(i, x, j, table, candidates, candidateCount);
						break;
					}
					addMove(i, x, j, table, candidates, candidateCount);
				}
				break;
			case 9:
			case 10:
				// flag records that the first occupied square (the screen) has been passed. Before
				// the screen, each empty square is a target. After it, empty squares are skipped
				// and only the next occupied square is a target. The screen itself is never a
				// target.
				boolean flag = false;
				for (j = x + 1; j <= 9; j++) {
					if (isEmpty(j, y, table)) {
						if (!flag) {
							addMove(i, j, y, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, j, y, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = x - 1; j >= 1; j--) {
					if (isEmpty(j, y, table)) {
						if (!flag) {
							addMove(i, j, y, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, j, y, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = y + 1; j <= 10; j++) {
					if (isEmpty(x, j, table)) {
						if (!flag) {
							addMove(i, x, j, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, x, j, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = y - 1; j >= 1; j--) {
					if (isEmpty(x, j, table)) {
						if (!flag) {
							addMove(i, x, j, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, x, j, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				break;

			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				// The piece always moves one step toward lower y, and it may step sideways only
				// once y <= 5.
				j = y - 1;
				if (j >= 1) {
					addMove(i, x, j, table, candidates, candidateCount);
				}
				if (y <= 5) {
					j = x + 1;
					if (j <= 9) {
						addMove(i, j, y, table, candidates, candidateCount);
					}
					j = x - 1;
					if (j >= 1) {
						addMove(i, j, y, table, candidates, candidateCount);
					}
				}
				break;

			case 16:
				// This mirrors the column check for piece 0 and uses the same empty-square scan
				// between the two pieces.
				if (selectChessTable[0][0] == selectChessTable[16][0]) {
					flag = false;
					for (k = selectChessTable[16][1] + 1; k < selectChessTable[0][1]; k++) {
						if (table[x][k] != 32) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						addMove(16, x, selectChessTable[0][1], table,
								candidates, candidateCount);
					}
				}
				// This is a single orthogonal step that must stay inside x 4..6, y 1..3.
				j = y + 1;
				if (j <= 3) {
					addMove(16, x, j, table, candidates, candidateCount);
				}
				j = y - 1;
				if (j >= 1) {
					addMove(16, x, j, table, candidates, candidateCount);
				}
				j = x + 1;
				if (j <= 6) {
					addMove(16, j, y, table, candidates, candidateCount);
				}
				j = x - 1;
				if (j >= 4) {
					addMove(16, j, y, table, candidates, candidateCount);
				}
				break;
			case 17:
			case 18:
				j = x + 1;
				k = y + 1;
				if (j <= 6 && k <= 3) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x + 1;
				k = y - 1;
				if (j <= 6 && k >= 1) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 1;
				k = y + 1;
				if (j >= 4 && k <= 3) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 1;
				k = y - 1;
				if (j >= 4 && k >= 1) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				break;
			case 19:
			case 20:
				j = x + 2;
				k = y + 2;
				// The y <= 5 limit confines this piece to rows 1..5, and the midpoint must still
				// be empty.
				if (j <= 9 && k <= 5 && isEmpty(x + 1, y + 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}

				j = x + 2;
				k = y - 2;
				if (j <= 9 && k >= 1 && isEmpty(x + 1, y - 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 2;
				k = y + 2;
				if (j >= 1 && k <= 5 && isEmpty(x - 1, y + 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				j = x - 2;
				k = y - 2;
				if (j >= 1 && k >= 1 && isEmpty(x - 1, y - 1, table)) {
					addMove(i, j, k, table, candidates, candidateCount);
				}
				break;
			case 21:
			case 22:
				j = x + 1;
				if (isEmpty(j, y, table)) {
					j = x + 2;
					k = y + 1;
					if (j <= 9
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x + 2;
					k = y - 1;
					if (j <= 9
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				j = x - 1;
				if (isEmpty(j, y, table)) {
					j = x - 2;
					k = y + 1;
					if (j >= 1
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 2;
					k = y - 1;
					if (j >= 1
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				k = y + 1;
				if (isEmpty(x, k, table)) {
					j = x + 1;
					k = y + 2;
					if (j <= 9
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 1;
					k = y + 2;
					if (j >= 1
							&& k <= 10) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				k = y - 1;
				if (isEmpty(x, k, table)) {
					j = x + 1;
					k = y - 2;
					if (j <= 9
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
					j = x - 1;
					k = y - 2;
					if (j >= 1
							&& k >= 1) {
						addMove(i, j, k, table, candidates, candidateCount);
					}
				}
				break;

			case 23:
			case 24:
				for (j = x + 1; j <= 9; j++) {
					if (!isEmpty(j, y, table)) {
						addMove(i, j, y, table, candidates, candidateCount);
						break;
					}
					addMove(i, j, y, table, candidates, candidateCount);
				}
				for (j = x - 1; j >= 1; j--) {
					if (!isEmpty(j, y, table)) {
						addMove(i, j, y, table, candidates, candidateCount);
						break;
					}
					addMove(i, j, y, table, candidates, candidateCount);
				}
				for (j = y + 1; j <= 10; j++) {
					if (!isEmpty(x, j, table)) {
						addMove(i, x, j, table, candidates, candidateCount);
						break;
					}
					addMove(i, x, j, table, candidates, candidateCount);
				}
				for (j = y - 1; j >= 1; j--) {
					if (!isEmpty(x, j, table)) {
						addMove(i, x, j, table, candidates, candidateCount);
						break;
					}
					addMove(i, x, j, table, candidates, candidateCount);
				}
				break;

			case 25:
			case 26:
				flag = false;
				for (j = x + 1; j <= 9; j++) {
					if (isEmpty(j, y, table)) {
						if (!flag) {
							addMove(i, j, y, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, j, y, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = x - 1; j >= 1; j--) {
					if (isEmpty(j, y, table)) {
						if (!flag) {
							addMove(i, j, y, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, j, y, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = y + 1; j <= 10; j++) {
					if (isEmpty(x, j, table)) {
						if (!flag) {
							addMove(i, x, j, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, x, j, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				flag = false;
				for (j = y - 1; j >= 1; j--) {
					if (isEmpty(x, j, table)) {
						if (!flag) {
							addMove(i, x, j, table, candidates, candidateCount);
						}
						continue;
					} else {
						if (flag) {
							addMove(i, x, j, table, candidates, candidateCount);
							break;
						}
						flag = true;
					}
				}
				break;

			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				// This mirrors cases 11..15: the piece always steps toward higher y, and it may
				// step sideways only once y >= 6.
				j = y + 1;
				if (j <= 10) {
					addMove(i, x, j, table, candidates, candidateCount);
				}
				if (y >= 6) {
					j = x + 1;
					if (j <= 9) {
						addMove(i, j, y, table, candidates, candidateCount);
					}
					j = x - 1;
					if (j >= 1) {
						addMove(i, j, y, table, candidates, candidateCount);
					}
				}
				break;
			}
		}
		}
	}

	/**
	 * This method stores at most 60 candidates and uses candidateCount[0] as the write cursor, so
	 * the caller sees the new count. When the store is already full, nothing is written and it
	 * returns true. It returns false only for a stored square holding blankCodes[0] when blank is
	 * nonzero, or blankCodes[1] when blank is zero.
	 */
	boolean addCandidate(int kind, int x, int y, byte[] candidateKind,
			int[][] chessTable, int blank, int[] candidateCount,
			byte[][] candidateDatas) {
		boolean ret = true;
		if (candidateCount[0] < 60) {
			candidateKind[candidateCount[0]] = (byte) kind;
			candidateDatas[candidateCount[0]][0] = (byte) x;
			candidateDatas[candidateCount[0]][1] = (byte) y;
			candidateCount[0]++;
			if (chessTable[x][y] == blankCodes[(blank != 0 ? 0
					: 1)]) {
				ret = false;
			}
		}
		return ret;
	}

	boolean isOwnPiece(int x, int y, int[][] chessTable) {
		// Squares hold 0..31 or 32 for empty, so kindTable needs at least 33 entries. This returns
		// true for any nonzero kind.
		return (kindTable[chessTable[x][y]] != 0) ? true : false;

	}

	boolean isOpponentPiece(int x, int y, int[][] chessTable) {
		// This returns true for every kind other than 1, which includes an empty square whenever
		// kindTable[32] is not 1.
		return (kindTable[chessTable[x][y]] != 1) ? true : false;
	}

	boolean isEmpty(int x, int y, int[][] chessTable) {
		// The value 32 is the empty-square marker throughout, the same value addMoves tests
		// directly.
		return (chessTable[x][y] == 32) ? true : false;
	}

}
