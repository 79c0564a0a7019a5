package org.briviro.test;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Per-game board animation and end-of-game state. The static fields are shared by every instance.
 * A selection value of 32 is what this class resets cursorIndex and SelectChess to.
 */
public final class Time {

	static int player;
	static int endResult;
	static boolean isGameOver;
	public static int SelectChess;

	ArrayList<int[][]> UndoList;

	boolean canMove;

	int cursorIndex, animFrame, depth, kingRef, lastTo, moveSprite2, lastSprite,
			altTargetIndex, hoverIndex, spriteIndex;

	byte moveStep, tickCounter, moveDistance, maxDepth, stateByte;

	int elapsedTime;

	byte capturedPiece, lastSelected, comp_oldx, oldY, fromX, colCursor;

	/**
	 * Run by the background thread of the java.util.Timer it is scheduled on, once per period.
	 */
	public class TickTask extends TimerTask {
		@Override
		public void run() {
			onTimerTick();
		}
	}

	/**
	 * Advances the move animation by one tick, then runs win or loss handling once kingRef's timer
	 * reads -9999. Board squares are 18 px: column c maps to x = c * 18 - 2 and row r to y = r *
	 * 18 + 24. For example, square (3, 2) maps to (52, 60).
	 */
	public void updateMoveAnimation() {
		if (player == 0 && GCanvas.winlok) {
			// A tickCounter of 0 marks the start of a move. Jumping to 13 gives a lead-in of six
			// increments (14 to 19) before depth starts counting. The depth == 1 branch then runs
			// on the seventh call.
			if (tickCounter == 0) {
				if (capturedPiece < 32 && GCanvas.hintFlag) {
					classC.addSprite(fromX * 18 - 2, colCursor * 18 + 30, 0, 48, 5, 0, 0,
							20);
					classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 30, 0, 48, 5, 0, 0, 20);
					// kingRef is removed before it is re-added, so only one such sprite exists per
					// move.
					classC.removeSprite(kingRef);
					kingRef = classC.addSprite(fromX * 18 - 2, colCursor * 18 + 30, 0,
							48, 5, 1000, 0, 20);
				}
				tickCounter = (byte) 13;
			}

			// Once tickCounter passes 18 it stays at 19, and depth counts the calls made since the
			// lead-in ended.
			if (tickCounter > 18) {
				depth += 1;
			} else {
				tickCounter += 1;
			}

			if (maxDepth > 0 && capturedPiece < 32 && !GCanvas.hintFlag) {
			}

			if (depth == 1) {
				// Cleared before any sprite of this move is created. The else branch only moves
				// handles that are >= 0, so sprites from an earlier move are never driven.
				moveSprite2 = altTargetIndex = spriteIndex = lastTo = -1;

				int moverType = ChessByID(lastSelected);
				if (GCanvas.hintFlag) {
					// Capture animations run only when capturedPiece is below 32.
					if (capturedPiece < 32) {
						int targetType = ChessByID(capturedPiece);
						int delay = 9;
						// start the attack animation of the moving piece
						switch (moverType) {
						case 0:
							if (targetType == 0) {
								// The value is 3 px per square of the summed offset. A two-square
								// straight move gives 3 * 2 = 6 px per tick for hoverIndex.
								moveDistance = (byte) (3 * (Math
										.abs(fromX + colCursor - oldY - comp_oldx)));
								spriteIndex = classC.addSprite(fromX * 18 - 2,
										colCursor * 18 + 24, 0, 39, 5, 11,
										0, 16);
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 28,
										8, 0, 2, 17);
								hoverIndex = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
										+ 24, 0, 61, -1, 5, 0, 17);
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 21,
										6, 8, 2, 17);
								classC.setTimer(10, kingRef);
								classC.setPosition(comp_oldx * 18 - 2, oldY * 18 + 30,
										kingRef);
							} else {
								// The slide loop lands exactly only when moveStep divides 18.
								// Valid values are 2, 3 and 6; a step of 4 would pass the target
								// and never satisfy the arrival check.
								moveStep = 2;
								spriteIndex = classC.addSprite(fromX * 18 - 2, colCursor
										* 18 + 24, 0, 39, 5, 4, 0, 16);
								if (fromX == comp_oldx) {
									if (colCursor > oldY) {
										classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 26, 8, 0, 2, 14);
										lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 23, 9, 8, 2, 14);
										classC.addSprite(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 2, 14);
									} else {
										classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 27, 8, 0, 2, 17);
										lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 24, 9, 8, 2, 14);
										classC.addSprite(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 22, 9, 17, 2, 17);
									}
								} else {
									if (fromX > comp_oldx) {
										classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 30, 8, 0, 3, 17);
										lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 25, 9, 8, 3, 14);
										classC.addSprite(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 3, 17);
									} else {
										classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 30, 8, 0, 2, 17);
										lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 25, 9, 8, 2, 14);
										classC.addSprite(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 2, 17);
									}
								}
							}
							break;
						case 1:
							spriteIndex = classC.addSprite(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, 4, 0, 16);
							classC.setTimer(10, kingRef);
							if (colCursor > oldY) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 42,
										8, 0, 2, 14);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 44, 3, 8, 2, 14);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										40, 9, 11, 2, 14);
							} else if (colCursor < oldY) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 43,
										8, 0, 2, 17);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 45, 3, 8, 2, 14);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										41, 9, 11, 2, 17);
							}
							break;
						case 2:
							moveStep = 6;
							delay = 8;
							spriteIndex = classC.addSprite(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, delay, 0, 16);
							if (colCursor > oldY) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 35,
										4, 0, 2, 14);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 33, 6, 4, 2, 14);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										37, 4, 10, 2, 17);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										31, 9, 14, 2, 17);
							} else {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 36,
										4, 0, 2, 17);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 34, 6, 4, 2, 14);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										38, 4, 10, 2, 17);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										32, 9, 14, 2, 17);
							}
							break;
						case 3:
							moveStep = 6;
							// lastSprite is removed before it is reassigned, so repeated moves do
							// not accumulate this sprite.
							classC.removeSprite(lastSprite);
							spriteIndex = lastSprite = classC.addSprite(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, delay, 0,
									16);
							// Each branch here matches one exact offset of two squares. Offsets of
							// other sizes add no lastTo sprite.
							if (fromX - comp_oldx == 2) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52,
										4, 0, 3, 14);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 53, 6, 4, 3, oldY + 15 - colCursor);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, 9, 10, 3, 14);
							}
							if (fromX - comp_oldx == -2) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52,
										4, 0, 2, 14);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 53, 6, 4, 2, oldY + 15 - colCursor);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, 9, 10, 2, 14);
							}
							if (colCursor - oldY == -2) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 51,
										4, 0, 3, 17);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 55, 6, 4, 3, 17);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										51, 9, 10, 3, 17);
							}
							if (colCursor - oldY == 2) {
								classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 50,
										4, 0, 2, 14);
								lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 54, 6, 4, 2, 14);
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										50, 9, 10, 2, 14);
							}
							break;
						case 4:
							moveStep = 6;
							// The delay is one square shorter than the move. A three-square move
							// gives 3 * (3 - 1) = 6, which is passed to the target's hit sprite
							// below.
							delay = 3 * (Math
									.abs(fromX + colCursor - oldY - comp_oldx) - 1);
							classC.removeSprite(lastSprite);
							spriteIndex = lastSprite = classC.addSprite(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, delay, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 10, 50, 0, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2,
											oldY * 18, 0, 49, 50, 0, 0, 15);
								} else {
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 9, 50, 0, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2,
											oldY * 18 + 48, 0, 49, 50, 0, 0, 13);
								}
							} else {
								if (fromX > comp_oldx) {
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 11, 50, 0, 3, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2 - 24,
											oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
								} else {
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 11, 50, 0, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2 + 24,
											oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
								}
							}
							break;
						case 5:
							moveStep = 6;
							moveDistance = (byte) (3 * (Math
									.abs(fromX + colCursor - oldY - comp_oldx)));
							classC.removeSprite(lastSprite);
							spriteIndex = lastSprite = classC.addSprite(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, 6, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											16, 2, 0, 2, 14);
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											19, -1, 2, 2, 14);
									hoverIndex = classC.addSprite(comp_oldx * 18 - 2, oldY
											* 18 + 24, 0, 60, -1, 2, 0, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 16, 40, 10, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2,
											oldY * 18, 0, 49, 42, 8, 0, 13);
								} else {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											15, 2, 0, 2, 14);
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											18, -1, 2, 2, 14);
									hoverIndex = classC.addSprite(comp_oldx * 18 - 2, oldY
											* 18 + 24, 0, 60, -1, 2, 0, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 15, 40, 10, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2,
											oldY * 18 + 48, 0, 49, 42, 8, 0, 15);
								}
							} else {
								if (fromX > comp_oldx) {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											17, 2, 0, 2, 14);
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											20, -1, 2, 2, 14);
									hoverIndex = classC.addSprite(comp_oldx * 18 - 2, oldY
											* 18, 0, 60, -1, 2, 0, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 17, 42, 8, 2, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2 - 24,
											oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
								} else {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											17, 2, 0, 3, 14);
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											20, -1, 2, 3, 14);
									hoverIndex = classC.addSprite(comp_oldx * 18 - 2, oldY
											* 18, 0, 60, -1, 2, 0, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 17, 42, 8, 3, 14);
									altTargetIndex = classC.addSprite(comp_oldx * 18 - 2 + 24,
											oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
								}
							}
							break;
						case 6:
							moveStep = 2;
							delay = 9;
							spriteIndex = classC.addSprite(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, delay, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 6,
											12, 0, 2, 14);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 3, 9, 12, 2, 14);
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 0, 9, 21, 2, 14);
								} else {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 7,
											12, 0, 2, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 4, 9, 12, 2, 17);
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 1, 9, 21, 2, 17);
								}
							} else {
								if (fromX > comp_oldx) {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8,
											12, 0, 3, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 5, 9, 12, 3, 17);
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, 9, 21, 3, 17);
								} else {
									classC.addSprite(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8,
											12, 0, 2, 17);
									lastTo = classC.addSprite(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 5, 9, 12, 2, 17);
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, 9, 21, 2, 17);
								}
							}
							break;
						default:
							break;
						}

						// start the hit animation of the captured piece
						switch (targetType) {
						case 0:
							spriteIndex = -1;
							if (colCursor > oldY) {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										22, delay, 0, 0, 14);
							} else {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										21, delay, 0, 0, 14);
							}
							break;
						case 1:
							spriteIndex = -1;
							if (colCursor > oldY) {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										41, delay, 0, 0, 14);
							} else {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										40, delay, 0, 0, 14);
							}
							break;
						case 2:
							spriteIndex = -1;
							if (colCursor > oldY) {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										32, delay, 0, 0, 14);
							} else {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										31, delay, 0, 0, 14);
							}
							break;
						case 3:
							if (fromX > comp_oldx) {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, delay, 0, 0, 14);
							} else {
								classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, delay, 0, 1, 14);
							}
							break;
						case 4:

							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 9, delay, 0, 0, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 10, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 11, delay, 0, 1, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 11, delay, 0, 0, 14);
								}
							}
							break;
						case 5:

							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 15, delay, 0, 0, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 16, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 17, delay, 0, 1, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 17, delay, 0, 0, 14);
								}
							}

							break;
						case 6:
							spriteIndex = -1;
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 1, delay, 0, 0, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 0, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, delay, 0, 0, 14);
								} else {
									classC.addSprite(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, delay, 0, 1, 14);
								}
							}
							break;
						default:
							break;
						}
					}
				}
			} else {
				if (lastTo >= 0
						&& classC.getTimer(lastTo) == -9999) {
				}
				// A timer of -1 or 0 is when lastTo may move. Each tick it steps toward the
				// mover's square (fromX, colCursor) and stops once its coordinate reaches the
				// target.
				if (lastTo >= 0
						&& (classC.getTimer(lastTo) == -1 || classC.getTimer(lastTo) == (0))) {
					if (colCursor > oldY) {
						if (classC.getY(lastTo) < colCursor * 18 + 24) {
							// Type 3 uses 3 px for a one-square step instead of moveStep.
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == 1) {
								classC.moveBy(0, 3, lastTo);
							} else {
								classC.moveBy(0, moveStep, lastTo);
							}
						}
					} else if (colCursor < oldY) {
						if (classC.getY(lastTo) > colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == -1) {
								classC.moveBy(0, -3, lastTo);
							} else {
								classC.moveBy(0, -moveStep, lastTo);
							}
						}
					}
					if (fromX > comp_oldx) {
						if (classC.getX(lastTo) < fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == 1) {
								classC.moveBy(3, 0, lastTo);
							} else {
								classC.moveBy(moveStep, 0, lastTo);
							}
						}
					} else if (fromX < comp_oldx) {
						if (classC.getX(lastTo) > fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == -1) {
								classC.moveBy(-3, 0, lastTo);
							} else {
								classC.moveBy(-moveStep, 0, lastTo);
							}
						}
					}
					// On arrival, kingRef's timer is capped at 5 and lastTo's frame at 9.
					if (classC.getY(lastTo) == colCursor * 18
							+ 24
							&& fromX * 18 - 2 == classC.getX(lastTo)) {
						if (classC.getTimer(kingRef) > (5)) {
							classC.setTimer(5, kingRef);
						}
						if (classC.getFrame(lastTo) > (9)) {
							classC.setFrame((9), lastTo);
						}
					}
				}
				// Unlike lastTo, hoverIndex has no arrival test. It moves by moveDistance on every
				// tick while its timer is -1 or 0.
				if ((hoverIndex >= (0))
						&& (classC.getTimer(hoverIndex) == -1 || classC.getTimer(hoverIndex) == (0))) {
					if (colCursor > oldY) {
						classC.moveBy(0, moveDistance, hoverIndex);
					}
					if (colCursor < oldY) {
						classC.moveBy(0, -moveDistance, hoverIndex);
					}
					if (fromX > comp_oldx) {
						classC.moveBy(moveDistance, 0, hoverIndex);
					}
					if (fromX < comp_oldx) {
						classC.moveBy(-moveDistance, 0, hoverIndex);
					}
				}
				// This follows the same stepping rule as lastTo. The arrival test below reads
				// lastTo's position, not this sprite's own.
				if ((altTargetIndex >= (0))
						&& (classC.getTimer(altTargetIndex) == -1 || classC.getTimer(altTargetIndex) == (0))) {
					if (colCursor > oldY) {
						if (classC.getY(altTargetIndex) < colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == 1) {
								classC.moveBy(0, 3, altTargetIndex);
							} else {
								classC.moveBy(0, moveStep, altTargetIndex);
							}
						}
					} else if (colCursor < oldY) {
						if (classC.getY(altTargetIndex) > colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == -1) {
								classC.moveBy(0, -3, altTargetIndex);
							} else {
								classC.moveBy(0, -moveStep, altTargetIndex);
							}
						}
					}
					if (fromX > comp_oldx) {
						if (classC.getX(altTargetIndex) < fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == 1) {
								classC.moveBy(3, 0, altTargetIndex);
							} else {
								classC.moveBy(moveStep, 0, altTargetIndex);
							}
						}
					} else if (fromX < comp_oldx) {
						if (classC.getX(altTargetIndex) > fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == -1) {
								classC.moveBy(-3, 0, altTargetIndex);
							} else {
								classC.moveBy(-moveStep, 0, altTargetIndex);
							}
						}
					}
					if (classC.getY(lastTo) == colCursor * 18
							+ 24
							&& fromX * 18 - 2 == classC.getX(lastTo)) {
						if (classC.getTimer(kingRef) > (5)) {
							classC.setTimer(5, kingRef);
						}
						classC.removeSprite(altTargetIndex);
					}
				}
			}
			// The -9999 timer on kingRef is the end signal this method reacts to. With no result
			// pending (endResult 2), it re-arms the lead-in and clears winlok, which stops the
			// block above.
			if (classC.getTimer(kingRef) == -9999) {
				if (maxDepth > 0) {
					maxDepth = 0;
				}
				if (maxDepth == 0) {
					classC.overlay = null;
					if (endResult == 2) {
						maxDepth = 12;
						GCanvas.winlok = false;

						depth = 0;
						tickCounter = 00;
					}
				}
			}

		}
		// This runs on every call while the signal holds. onGameOver is skipped only once
		// endResult is back at 2.
		if (classC.getTimer(kingRef) == -9999) {
			if (endResult != 2) {
				onGameOver();
			}

			// This is the loss path. elapsedTime counts calls since the result appeared.
			if (endResult == 1) {
				maxDepth = 12;
				classC.endowValue_4(82, 240, 424, 17, (byte) 0, 80);
				elapsedTime += 1;
				// These actions run once per result: music, the Lost counter for the current name,
				// clearing the undo list, and handing the turn to player 1.
				if (elapsedTime == 1) {
					playMusic(3);

					GCanvas.Lost[GCanvas.name_point] += 1;
					UndoList.clear();
					player = 1;
					GCanvas.winlok = true;

				}

				// After 41 calls the result screen ends and the board resets. Setting endResult
				// back to 2 keeps this block from running again.
				if (elapsedTime > 40) {
					if (!GCanvas.isBuyCDK) {
						GCanvas.isCanBugTime++;
						GCanvas.save();
						// The check uses ==, so isBeforTime is set only on the third counted game.
						// Later increments pass it.
						if (GCanvas.isCanBugTime == 3) {
							GCanvas.isBeforTime = true;
						}
					}
					GCanvas.winlok = false;

					isGameOver = false;
					cursorIndex = 32;
					SelectChess = 32;
					resetGame();
					depth = 0;
					elapsedTime = 0;
					tickCounter = 0;
					animFrame = 0;
					endResult = 2;

				}
			}

		}
		// Runs after the loss path has set player to 1 on its first tick, so updateChess runs in
		// that same call.
		if (player == 1) {
			updateChess();
		}
		// Draws 10 px left of spriteIndex's position while its timer is 0.
		if (classC.getTimer(spriteIndex) == (0)) {
			drawChessAnimation(classC.getX(spriteIndex) - 10,
					classC.getY(spriteIndex));
		}

		// This is the win path, with the same 40-tick display as the loss path. gameType selects
		// the follow-up: 0 restarts, 1 advances the stage, and 2 increments nane.
		if (classC.getTimer(kingRef) == -9999) {
			if (endResult != 2) {
				onGameOver();
			}
			if (endResult == 0) {
				maxDepth = 12;
				elapsedTime += 1;
				// The Win counter is incremented and the undo list cleared only on the first tick
				// of the result.
				if (elapsedTime == 1) {
					playMusic(2);

					GCanvas.Win[GCanvas.name_point] += 1;

					UndoList.clear();
					player = 0;
				}
				showResultEffect(88, 40);
				classC.endowValue_4(72, 240, 424, 17, (byte) 0, 80);
				if (elapsedTime > 40) {
					elapsedTime = 0;
					depth = 0;
					switch (GCanvas.gameType) {
					case 0:
						resetGame();
						break;
					case 1:

						// Progress is saved only when the stage just won is the furthest one
						// reached. With stageWon at 9, neither stageWon nor stageIndex advances
						// any more.
						if (GCanvas.stageWon < 9) {
							if (GCanvas.stageIndex == GCanvas.stageWon) {
								GCanvas.stageWon++;
								GCanvas.stageIndex++;
								GCanvas.saveStage(GCanvas.name_point);
							} else {
								GCanvas.stageIndex++;
							}
						}

						if (GCanvas.Music) {
							playMusic(4);
						}

						GCanvas.state_ZhuanHuan((byte) 21);
						break;
					case 2:
						GCanvas.nane++;

						GCanvas.state_ZhuanHuan((byte) 1);
						break;
					default:
						break;
					}

					if (!GCanvas.isBuyCDK) {
						GCanvas.isCanBugTime++;
						GCanvas.save();
						if (GCanvas.isCanBugTime == 3) {
							GCanvas.isBeforTime = true;
						}
					}
					// This clears the result and selection so the next win or loss starts counting
					// from zero.
					endResult = 2;
					isGameOver = false;
					SelectChess = cursorIndex = 32;
					canMove = false;
					tickCounter = 0;
					animFrame = 0;

					GCanvas.winlok = false;
				}
			}
		}
	}

}
