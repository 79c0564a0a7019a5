package org.briviro.test;

import java.util.Random;
import java.util.TimerTask;

public final class Time {

	static int m_isPlay;
	public static Random random = new Random();
	public static final int[] pieceSide;
	public static final int[] blankCodes;
	/**
	 * For each piece index, this holds its column and row. A column of 0 marks a captured piece.
	 */
	static int[][] ChessOne;
	/**
	 * Indexed by column then row, it holds the piece index there, or 32 for an empty square.
	 */
	static int[][] ChessAll;
	static int endResult;
	public static int ChessX;
	public static int ChessY;
	byte frame[];
	byte speedTable[];
	byte stepTable[];
	short offsetY[];
	short offsetX[];
	byte pieceColors[];
	byte pieceRanks[];
	byte chessBuffer[];
	int kindTable[];
	byte state;
	byte lastSelected;
	byte lastCapture;
	byte comp_oldx;
	byte oldY;
	byte fromX;
	byte colCursor;
	int animSteps;
	int chess_lastEat;
	byte frameIndex;
	byte lastResult;

	private void cancelTimer() {
		// Nulling lets a new task be made later, since a cancelled TimerTask cannot be scheduled
		// again.
		if (GameMIDlet.tickTask != null) {
			GameMIDlet.tickTask.cancel();
			GameMIDlet.tickTask = null;
		}
	}

	boolean moveChess(int p, int[] pos) {
		lastCapture = (byte) p;
		lastSelected = (byte) ChessAll[pos[0]][pos[1]];
		fromX = (byte) pos[0];
		colCursor = (byte) pos[1];
		comp_oldx = (byte) ChessOne[p][0];
		oldY = (byte) ChessOne[p][1];
		ChessOne[p][0] = pos[0];
		ChessOne[p][1] = pos[1];
		// This is set before the side toggles, so only a move made while m_isPlay is 1 gets 6
		// steps. A capture clears them again below.
		if (m_isPlay == 1)
			animSteps = 6;
		// Values below 32 are piece indices, so this branch is a capture. ChessAll is read before
		// cleanChess is called with the updated ChessOne.
		if (ChessAll[pos[0]][pos[1]] < 32) {
			if (m_isPlay == 1) {
				ChessX = (byte) ChessOne[0][0];
				ChessY = (byte) ChessOne[0][1];
			}
			// Column 0 takes the captured piece off the board.
			ChessOne[ChessAll[pos[0]][pos[1]]][0] = 0;
			if (chess_lastEat != lastSelected) {
				chess_lastEat = lastCapture;
				// Squares are 18 pixels apart, so column 5, row 3 gives 87, 79.
				refillSlots(pos[0] * 18 - 3, pos[1] * 18 + 25);
			}
			playMusic(5);
			animSteps = 0;
		}
		cleanChess(ChessAll, ChessOne);
		m_isPlay = m_isPlay != 0 ? 0 : 1;
		// the side to move has lost its general
		if (ChessOne[blankCodes[m_isPlay]][0] == 0) {
			endResult = m_isPlay == 0 ? 1 : 0;
		}
		return true;
	}

	boolean isAllowedSquare(int kind, int[] pos) {
		boolean flag = false;
		// Columns run 1 to 9 and rows 1 to 10, so index 0 is never a board square.
		if (pos[0] < 1 || pos[0] > 9 || pos[1] < 1 || pos[1] > 10)
			return false;
		switch (kind) {
		case 13:
			// Rows 4 and 5 allow only odd columns. With the one-step rule in CheckCanMove, kind 13
			// can step sideways only from row 6 on.
			flag = pos[1] >= 4 && (pos[1] >= 6 || pos[0] % 2 != 0);
			break;

		case 6:
			// This mirrors kind 13: rows 6 and 7 allow only odd columns, so sideways steps need
			// row 5 or lower.
			flag = pos[1] <= 7 && (pos[1] <= 5 || pos[0] % 2 != 0);
			break;

		case 0:
			// Kind 0 keeps to columns 4 to 6, rows 8 to 10, and kind 7 to the same columns, rows 1
			// to 3.
			flag = pos[0] <= 6 && pos[0] >= 4 && pos[1] >= 8;
			break;

		case 7:
			flag = pos[0] <= 6 && pos[0] >= 4 && pos[1] <= 3;
			break;

		case 1:
			flag = pos[0] == 4 && pos[1] == 10 || pos[0] == 4 && pos[1] == 8
					|| pos[0] == 5 && pos[1] == 9 || pos[0] == 6
					&& pos[1] == 10 || pos[0] == 6 && pos[1] == 8;
			break;

		case 8:
			flag = pos[0] == 4 && pos[1] == 1 || pos[0] == 4 && pos[1] == 3
					|| pos[0] == 5 && pos[1] == 2 || pos[0] == 6
					&& pos[1] == 1 || pos[0] == 6 && pos[1] == 3;
			break;

		case 2:
			flag = pos[0] == 1 && pos[1] == 8 || pos[0] == 3 && pos[1] == 10
					|| pos[0] == 3 && pos[1] == 6 || pos[0] == 5
					&& pos[1] == 8 || pos[0] == 7 && pos[1] == 10
					|| pos[0] == 7 && pos[1] == 6 || pos[0] == 9
					&& pos[1] == 8;
			break;

		case 9:
			flag = pos[0] == 1 && pos[1] == 3 || pos[0] == 3 && pos[1] == 1
					|| pos[0] == 3 && pos[1] == 5 || pos[0] == 5
					&& pos[1] == 3 || pos[0] == 7 && pos[1] == 1
					|| pos[0] == 7 && pos[1] == 5 || pos[0] == 9
					&& pos[1] == 3;
			break;

		default:
			flag = true;
			break;
		}
		return flag;
	}

	boolean CheckCanMove(int[][] buffer, int pieceIdx, int[] from, int[] to) {
		// Outside the allowed squares, only kinds 0 and 7 can still pass, in the else branch.
		if (isAllowedSquare(kindTable[pieceIdx], to)) {
			if (pieceSide[pieceIdx] == 0) {
				// The empty check comes first, so pieceSide only sees piece indices. A same-side
				// target is refused.
				if (buffer[to[0]][to[1]] != 32
						&& pieceSide[buffer[to[0]][to[1]]] == 0)
					return false;
			} else if (pieceSide[pieceIdx] == 1
					&& buffer[to[0]][to[1]] != 32
					&& pieceSide[buffer[to[0]][to[1]]] == 1) {
				return false;
			}
			int i8;
			int j8;
			switch (kindTable[pieceIdx]) {
			case 0:
			case 7:
				if (Math.abs(from[1] - to[1]) + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 8:
			case 1:
				if (Math.abs(from[1] - to[1]) > 1 || Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 2:
			case 9:
				// The move must be exactly two squares diagonally onto an empty midpoint, so
				// (3,10) to (5,8) checks (4,9).
				if (Math.abs(from[0] - to[0]) != 2
						|| Math.abs(from[1] - to[1]) != 2)
					return false;
				if (buffer[(from[0] + to[0]) / 2][(from[1] + to[1]) / 2] != 32)
					return false;
				break;

			case 3:
			case 10:
				// An L of 1 by 2 is needed, with the first square along the long leg empty, so
				// (2,10) to (3,8) checks (2,9).
				if (Math.abs(to[0] - from[0]) != 1
						|| Math.abs(to[1] - from[1]) != 2)
					if (Math.abs(to[0] - from[0]) != 2
							|| Math.abs(to[1] - from[1]) != 1)
						return false;
				if (to[0] - from[0] == 2) {
					j8 = from[0] + 1;
					i8 = from[1];
				} else if (from[0] - to[0] == 2) {
					j8 = from[0] - 1;
					i8 = from[1];
				} else if (to[1] - from[1] == 2) {
					j8 = from[0];
					i8 = from[1] + 1;
				} else if (from[1] - to[1] == 2) {
					j8 = from[0];
					i8 = from[1] - 1;
				} else {
					j8 = 0;
					i8 = 0;
				}
				if (buffer[j8][i8] != 32)
					return false;
				break;

			case 4:
			case 11:
				// Only straight lines are allowed, and every square strictly between must be
				// empty.
				if (from[1] != to[1] && from[0] != to[0]) {
					return false;
				}
				if (from[1] == to[1]) {
					if (from[0] < to[0]) {
						for (int i = from[0] + 1; i < to[0]; i++) {
							if (buffer[i][from[1]] != 32) {
								return false;
							}
						}

					} else {
						for (int i = to[0] + 1; i < from[0]; i++) {
							if (buffer[i][from[1]] != 32) {
								return false;
							}
						}

					}
				} else if (from[1] < to[1]) {
					for (int j = from[1] + 1; j < to[1]; j++) {
						if (buffer[from[0]][j] != 32) {
							return false;
						}
					}

				} else {
					for (int k = to[1] + 1; k < from[1]; k++) {
						if (buffer[from[0]][k] != 32)
							return false;
					}

				}
				break;

			case 5:
			case 12:
				if (from[1] != to[1] && from[0] != to[0]) {
					return false;
				}
				if (buffer[to[0]][to[1]] == 32) {
					if (from[1] == to[1]) {
						if (from[0] < to[0]) {
							for (int l = from[0] + 1; l < to[0]; l++) {
								if (buffer[l][from[1]] != 32) {
									return false;
								}

							}

						} else {
							for (int i1 = to[0] + 1; i1 < from[0]; i1++) {
								if (buffer[i1][from[1]] != 32) {
									return false;
								}

							}

						}
					} else if (from[1] < to[1]) {
						for (int j1 = from[1] + 1; j1 < to[1]; j1++) {
							if (buffer[from[0]][j1] != 32) {
								return false;
							}
						}

					} else if (from[1] > to[1]) {
						for (int k1 = to[1] + 1; k1 < from[1]; k1++) {
							if (buffer[from[0]][k1] != 32) {
								return false;
							}
						}

					}
				} else {
					// capturing needs exactly one piece in between
					j8 = 0;
					if (from[1] == to[1]) {
						if (from[0] < to[0]) {
							for (int l1 = from[0] + 1; l1 < to[0]; l1++) {
								if (buffer[l1][from[1]] != 32) {
									j8++;
								}
							}

							if (j8 != 1) {
								return false;
							}
						} else {
							for (int i2 = to[0] + 1; i2 < from[0]; i2++) {
								if (buffer[i2][from[1]] != 32) {
									j8++;
								}
							}

							if (j8 != 1) {
								return false;
							}
						}
					} else if (from[1] < to[1]) {
						for (int j2 = from[1] + 1; j2 < to[1]; j2++) {
							if (buffer[from[0]][j2] != 32) {
								j8++;
							}
						}

						if (j8 != 1) {
							return false;
						}
					} else if (from[1] > to[1]) {
						for (int k2 = to[1] + 1; k2 < from[1]; k2++) {
							if (buffer[from[0]][k2] != 32) {
								j8++;
							}
						}

						if (j8 != 1) {
							return false;
						}
					}
				}
				break;

			case 6:
				if (to[1] > from[1])
					return false;
				if (from[1] - to[1] + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 13:
				if (to[1] < from[1])
					return false;
				if (to[1] - from[1] + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;
			}
			return true;
		} else {
			if (kindTable[pieceIdx] != 0 && kindTable[pieceIdx] != 7)
				return false;
			// a general may leave its palace only to take the facing general
			if (kindTable[pieceIdx] == 0
					&& kindTable[buffer[to[0]][to[1]]] == 7) {
				// This scans toward row 1 in the general's own column. Only a clear line to a kind
				// 7 piece allows the move.
				for (int k = from[1] - 1; k > 0; k--) {
					if (buffer[from[0]][k] != 32)
						return kindTable[buffer[from[0]][k]] == 7;
				}
				return false;
			}
			if (kindTable[buffer[to[0]][to[1]]] == 0) {
				// This scans toward row 10 the same way, looking for a kind 0 piece.
				for (int k = from[1] + 1; k < 11; k++) {
					if (buffer[from[0]][k] != 32)
						return kindTable[buffer[from[0]][k]] == 0;
				}
				return false;
			}
			return false;
		}
	}

	public void drawChessAnimation(int ex, int ey) {
		byte[][] animas = new byte[16][];
		animas[0] = (new byte[] { 0, 0, '7', '#' });
		animas[1] = (new byte[] { '7', 0, '\032', '\020' });
		animas[2] = (new byte[] { 'L', '\021', '\026', '\020' });
		animas[3] = (new byte[] { 'U', 0, '\f', '\020' });
		animas[4] = (new byte[] { '7', '\021', '\n', '\020' });
		animas[5] = (new byte[] { 'B', '\021', '\006', '\020' });
		animas[6] = (new byte[] { 'I', '\021', '\002', '\020' });
		animas[7] = (new byte[] { 0, '#', '\025', '\033' });
		animas[8] = (new byte[] { '\027', '#', '\007', '\016' });
		animas[9] = (new byte[] { '\037', '#', '\027', '\024' });
		animas[10] = (new byte[] { '7', '"', '\027', '\022' });
		animas[11] = (new byte[] { '\026', '7', '\027', '\023' });
		animas[12] = (new byte[] { '-', '9', '\027', '\022' });
		animas[13] = (new byte[] { 'O', '$', '\027', '\016' });
		animas[14] = (new byte[] { 'L', '<', '\023', '\006' });
		animas[15] = new byte[4];
		byte[] indexs = new byte[] { 1, 2, 3, 4, 5, 6 };
		byte[] result_x = new byte[] { -5, -3, 2, 3, 5, 7 };
		byte[] index2 = new byte[] { 9, 10, 11, 12, 13, 14 };
		byte[] indexHou = new byte[] { 7, 8, 15, 15, 15, 15 };
		byte[][] offs2 = new byte[][] { { -18, 6 }, { -18, 6 }, { -18, 7 },
				{ -18, 6 }, { -18, 6 }, { -20, 2 } };
		byte[][] offsHou = new byte[][] { { -26, 1 }, { -22, -6 }, new byte[2],
				new byte[2], new byte[2], new byte[2] };

		// Eight copies are stacked 16 pixels apart upward from ey.
		for (int a = 0; a < 8; a++) {
			SpriteDrawer.endowValue_6(61,
					ex + result_x[frameIndex],
					ey - a * 16,
					animas[indexs[frameIndex]], 36, (byte) 0, 31 + ey);
		}
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] - 8,
				ey + offs2[frameIndex][1] + 5,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] + 15,
				ey + offs2[frameIndex][1] + 10,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] - 15,
				ey + offs2[frameIndex][1] - 12,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] + 8 + 29,
				ey + offs2[frameIndex][1] + 5,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] + 15 + 29,
				ey + offs2[frameIndex][1] - 12,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] - 8,
				ey + offs2[frameIndex][1] - 23 - 5,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] + 15,
				ey + offs2[frameIndex][1] - 23 - 10,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offs2[frameIndex][0] + 8 + 29,
				ey + offs2[frameIndex][1] - 23 - 5,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);

		SpriteDrawer.endowValue_6(61,
				ex + offsHou[frameIndex][0],
				ey + offsHou[frameIndex][1],
				animas[indexHou[frameIndex]], 36, (byte) 0, 29 + ey);
		SpriteDrawer.endowValue_6(61,
				ex + offsHou[frameIndex][0] + 21,
				ey + offsHou[frameIndex][1],
				animas[indexHou[frameIndex]], 36, (byte) 1, 29 + ey);

		// frameIndex cycles 0 to 5, matching the six entries of each per-frame table.
		frameIndex++;
		if (frameIndex >= indexs.length)
			frameIndex = 0;
	}

	public void playMusic(int id) {
		if (GCanvas.Music) {
			switch (id) {
			case 0:
				MediaManager.getInstance().playSound(4, 0);
				break;
			case 1:
				MediaManager.getInstance().playSound(1, 0);
				break;
			case 2:
				MediaManager.getInstance().playSound(2, 0);
				break;
			case 3:
				MediaManager.getInstance().playSound(3, 0);
				break;
			case 4:
				MediaManager.getInstance().playMedia(0);
				break;
			case 5:
				MediaManager.getInstance().playSound(0, 1);
				break;
			}
		}
	}

	public void updateParticles(int adj) {
		// There are seven rows because frame can start at 6, since randomBelow(6) and
		// randomBelow(4)+2 both reach 6. The mod 6 below keeps it at 0 to 5 afterwards.
		byte animations[][] = new byte[7][];
		animations[0] = new byte[] { 0, 0, 13, 12 };
		animations[1] = new byte[] { 14, 0, 12, 12 };
		animations[2] = new byte[] { 27, 0, 9, 12 };
		animations[3] = new byte[] { 37, 0, 6, 13 };
		animations[4] = new byte[] { 44, 0, 11, 11 };
		animations[5] = new byte[] { 55, 1, 8, 10 };
		animations[6] = new byte[] { 63, 2, 11, 9 };
		if (lastResult == -1) {
			lastResult = 8;
			pieceColors = new byte[lastResult];
			chessBuffer = new byte[lastResult];
			pieceRanks = new byte[lastResult];
			stepTable = new byte[lastResult];
			speedTable = new byte[lastResult];
			frame = new byte[lastResult];
			offsetX = new short[lastResult];
			offsetY = new short[lastResult];
			// -1 in the last slot flags first-time setup. Every pass of the loop still sees it
			// until j reaches 7, where it becomes a direction of 0 or 1, so all eight particles
			// are set up in one call.
			chessBuffer[lastResult - 1] = -1;
		}
		for (int j = 0; j < lastResult; j++) {
			if (chessBuffer[lastResult - 1] == -1) {
				pieceColors[j] = (byte) randomBelow(40);
				pieceRanks[j] = (byte) (randomBelow(35) + 30);
				frame[j] = (byte) randomBelow(6);
				speedTable[j] = (byte) (randomBelow(6) + 3);
				// The step is clamped to frame, so a particle starting at frame 0 never drifts
				// sideways. Frame 3 gives 1 to 4, clamped to 3.
				stepTable[j] = (byte) (randomBelow(frame[j]) + 1);
				if (stepTable[j] > frame[j])
					stepTable[j] = frame[j];
				chessBuffer[j] = (byte) randomBelow(1);
			}
			// Past 848 the particle restarts at -10 with new spacing and frame.
			if (offsetY[j] > 848) {
				offsetY[j] = -10;
				pieceRanks[j] = (byte) (randomBelow(35) + 30);
				frame[j] = (byte) (randomBelow(4) + 2);
				stepTable[j] = (byte) randomBelow(frame[j] + 1);
				if (stepTable[j] > frame[j])
					stepTable[j] = frame[j];
			} else {
				offsetY[j] += speedTable[j];
			}
			// Direction 0 drifts right until offsetX passes pieceColors, then takes a new bound of
			// 0 to 40. Direction 1 turns back at -pieceColors with a bound of 0 to 20.
			if (chessBuffer[j] == 0) {
				if (offsetX[j] > pieceColors[j]) {
					chessBuffer[j] = 1;
					pieceColors[j] = (byte) randomBelow(40);
				} else {
					offsetX[j] += stepTable[j];
				}
				SpriteDrawer.endowValue_6(	58,
						GCanvas.helpOffset + 10 + offsetX[j] + pieceRanks[j]
								* j, GCanvas.helpScroll + offsetY[j],
						animations[frame[j]], 20, (byte) 0, adj);
			}
			if (chessBuffer[j] == 1) {
				if (offsetX[j] < -pieceColors[j]) {
					chessBuffer[j] = 0;
					pieceColors[j] = (byte) randomBelow(20);
				} else {
					offsetX[j] -= stepTable[j];
				}
				SpriteDrawer.endowValue_6(	58,
						GCanvas.helpOffset + 10 + offsetX[j] + pieceRanks[j]
								* j, GCanvas.helpScroll + offsetY[j],
						animations[frame[j]], 20, (byte) 0, adj);
			}
			frame[j]++;
			frame[j] %= 6;
		}
	}

	// returns a value from 0 to range inclusive
	public static int randomBelow(int range) {
		// >>> 1 clears the sign bit, so the remainder is never negative. A range of -1 makes the
		// divisor 0 and throws ArithmeticException.
		return (random.nextInt() >>> 1) % (range + 1);
	}

	/**
	 * The timer thread calls tick on the owning Time instance.
	 */
	public class TickTask extends TimerTask {

		@Override
		public void run() {
			Time.this.tick();
		}

	}

}
