/*
 * Plays a board game on a 9 by 10 grid whose move rules are those of Chinese chess. Side 0 holds
 * pieces 0 to 15 and is moved by the player; side 1 holds pieces 16 to 31 and is moved by the
 * search. Static ChessOne holds each piece's column and row, where column 0 means off the board,
 * and ChessAll maps squares back to piece indices, with 32 for an empty square; cleanChess
 * rebuilds ChessAll after moves, resets and undo. After a player move that processPlayTouch has
 * checked with CheckCanMove, updateChess waits for the move animation to end and starts a Timer
 * whose TickTask calls runSearch. runSearch runs a depth-limited negamax over generateMoves,
 * scored by evaluatePosition, on private copies of the tables and leaves its choice in
 * lastSelectChess and bestTarget. Once canMove is set, updateChess applies that move through
 * moveChess, and updateMoveAnimation, driven by paintBoard each frame, animates it and runs the
 * win and loss screens.
 */
package org.briviro.test;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Per-game board animation and end-of-game state. The static fields are shared by every instance.
 * A selection value of 32 is what this class resets lastMovedChess and SelectChess to.
 */
public final class Time {

	/**
	 * Timer task that performs one search per run by calling runSearch on the Timer's own thread.
	 * updateChess creates a fresh instance with a fresh Timer each time a computer move is due.
	 * runSearch ends by cancelling both, so the 50 ms period never yields a second search of the
	 * same position.
	 */
	public class TickTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Time.this names the enclosing instance, which exists because TickTask is an inner,
			// non-static class. It must therefore be created from inside a Time method, as
			// updateChess does, and each search then works on that instance's chessPositions and
			// result fields.
			Time.this.runSearch();
		}
	}
	
	/**
	 * Target square (column, row) of each root move, kept parallel to moveList by index.
	 * searchBestMove allocates both fresh for each search and generateMoves fills them. sortByKey
	 * reorders them together with the scores, so entry i of each array always describes the same
	 * move.
	 */
	static byte[][] boardBytes = null;
    /**
     * Index of the piece that makes each root move, parallel to boardBytes; a byte is enough
     * because piece indices stay below 32.
     */
    static byte[] moveList;
    /**
     * Side to move inside the search, 0 or 1. runSearch copies turn into it, and generateMoves
     * reads it to choose which sixteen pieces may move. searchMove flips it when it makes a move
     * and flips it back before returning, so after any call it holds its earlier value again.
     */
    static int side;
    /**
     * Piece picked by the most recent search, or 32 when none was picked. updateChess passes it to
     * moveChess, and paintChessDetail uses it to find the piece that slides in while animSteps is
     * positive.
     */
    static int lastSelectChess;
	/**
	 * Side whose move it is in the game: 0 for pieces 0 to 15, which processPlayTouch lets the
	 * player move, and 1 for pieces 16 to 31, which the search moves. moveChess toggles it after
	 * each move, and updateMoveAnimation calls updateChess while it is 1.
	 */
	static int turn;
	/**
	 * Column and row where the last search wants lastSelectChess to go. runSearch gives it a new
	 * two-element array before each search, and updateChess hands it to moveChess.
	 */
	static int[] bestTarget;
	/**
	 * Movement kind per piece index: 0 to 6 for side 0 and 7 to 13 for the matching pieces of side
	 * 1. This lets isAllowedSquare give each side its own palace, diagonal points and soldier
	 * squares, while CheckCanMove groups most kinds that move alike, such as 0 with 7 and 4 with
	 * 11.
	 */
	public static final int[] pieceKinds;
	/**
	 * Type per piece index with both sides folded together, 0 to 6, used by evaluatePosition to
	 * index discountedCosts, pieceWeight and, for type 6, the pattern bonus. Type 0 is only
	 * indices 0 and 16, whose loss ends the game in moveChess; type 6 covers indices 11 to 15 and
	 * 27 to 31.
	 */
	public static final int[] pieceTypes;
	/**
	 * Side per piece index, filled by the static block below. Index 32 gets -1 there, so an empty
	 * square never matches side 0 or side 1 in the capture and ownership tests.
	 */
	public static final int[] pieceSides;
	/**
	 * This initializer runs before the static block below that writes blankCodes[1], because
	 * static initializers run in source order. Moving it after that block would not compile (an
	 * illegal forward reference).
	 */
	public static final int[] blankCodes = new int[2];
	/**
	 * blankCodes[s] is also the index of side s's type 0 piece, whose loss moveChess, addCandidate
	 * and evaluatePosition treat as decisive.
	 */
	public static final int[] rangeEnd;
	public static final int NO_PIECE = 0;
	public static final int PIECE_PAWN = 1;
	public static final int PIECE_ADVISOR = 2;
	public static final int PIECE_KING = 7;
	public static final int PIECE_KNIGHT = 8;
	public static final int PIECE_CANNON = 11;
	public static final int PIECE_SOLDIER = 9;
	public static final int PIECE_BISHOP = 6;
	public static final int PIECE_ROOK = 4;
	public static final int PIECE_ELEPHANT = 5;
	public static final int PIECE_CHARIOT = 10;
	public static final int PIECE_HORSE = 12;
	public static final int PIECE_CAPTURED = 13;
	public static final int EMPTY_CELL = 0;
	public static final int MAX_HEIGHT = 25;
	public static final int MAX_MOVES = 20;
	public static final int SIDE_ONE = 1;
	public static final int SIDE_TWO = 3;
	/**
	 * Base value per type, indexed like pieceTypes; evaluatePosition reads it only through the
	 * three tables derived from it in this block.
	 */
	public static final int[] pieceCosts;
	/**
	 * Percent taken off each type's base value in discountedCosts; the same percent scales that
	 * type's pieceWeight and, for type 6, bonusValues. Only types 3, 4 and 6 get a nonzero share.
	 */
	public static final int[] discountPercent;
	public static final int[] discountedCosts;
	/**
	 * Points added for each square a piece can reach, by type; evaluatePosition multiplies it by
	 * the reach count that addMoves produces.
	 */
	public static final int[] pieceWeight;
	/**
	 * Square bonus for type 6 pieces, indexed by a patternTable entry from 0 to 4.
	 */
	public static final int[] bonusValues;
	/**
	 * Shared by every instance; randomBelow draws from it for stepParticles and updateParticles.
	 */
	public static Random random = new Random();
	/**
	 * Number of moves given a full-depth search after the shallow presort, at the root and at
	 * inner nodes alike. resetGame sets it per mode; the initial 25 applies until resetGame first
	 * runs.
	 */
	public static byte searchWidth = 25;
	/**
	 * Plies searched from the root: searchMove with depth 1 evaluates right after the move, and
	 * each extra level adds one reply. resetGame sets 1, 3 or 5 per mode.
	 */
	public static byte searchDepth = 5;
	/**
	 * Indexed [side][row][column] with 12 rows and 11 columns, so every on-board square fits;
	 * evaluatePosition reads it only for type 6 pieces.
	 */
	public static final int[][][] patternTable;   //声明为常量不可更改  并可将双方的棋盘分别描述
	/**
	 * Column and row of each piece index 0 to 31, shared by every instance. A column of 0 marks a
	 * piece that is off the board, and cleanChess, the move generators and the evaluation all skip
	 * such pieces. Taking a piece off only clears its column and leaves the old row in place.
	 */
	static int[][] ChessOne;
	/**
	 * Square map indexed [column][row] that holds a piece index, or 32 for an empty square;
	 * cleanChess rebuilds it from ChessOne. Its 11 by 12 size leaves a border cell past each edge
	 * of columns 1 to 9 and rows 1 to 10. The leg and eye tests in the move generators can
	 * therefore look one square past the edge and read 32 instead of failing.
	 */
	static int[][] ChessAll;
	/**
	 * Outcome state: 2 while play continues, 0 after side 1 loses index 16 or its search finds no
	 * move, and 1 after side 0 loses index 0. updateMoveAnimation shows the matching result once
	 * markerSprite's timer reads -9999 and then sets it back to 2.
	 */
	static int endResult;
	/**
	 * Number of searchMove calls in the current search; runSearch clears it before and after each
	 * search.
	 */
	static int nodeCount;
	/**
	 * Read by resetGame. When false, resetGame lays out a new game for the current mode. When
	 * true, it keeps ChessOne as it stands, rebuilding it only in challenge mode, and clears the
	 * flag.
	 */
	static boolean isGameOver;
	/**
	 * Cursor column, 1 to 9; the static block starts it at column 5.
	 */
	public static int ChessX;
	/**
	 * Cursor row, 1 to 10, starting at row 8. Together with ChessX it is also the destination
	 * square that updateChess animates after the player's move.
	 */
	public static int ChessY;
	/**
	 * Piece index the player has selected, or 32 when none is; processPlayTouch only ever selects
	 * an index below 16.
	 */
	public static int SelectChess;
	/**
	 * Per-particle frame index into updateParticles' seven source rectangles; it advances by one
	 * and wraps modulo 6 each call.
	 */
	byte[] frame;
	int http;
	/**
	 * Per-particle fall speed in pixels per call, 3 to 9.
	 */
	byte speedTable[];
	/**
	 * Per-particle sideways step in pixels per call, capped at that particle's frame value when it
	 * is set.
	 */
	byte stepTable[];
	/**
	 * Per-particle vertical offset; it wraps to -10 once it passes GCanvas.ScreenY.
	 */
	short offsetY[];
	/**
	 * Per-particle horizontal offset, swinging between the limits held in pieceColors.
	 */
	short[] offsetX;
	/**
	 * Per-particle swing limit: the particle turns once offsetX passes it going right, or passes
	 * its negative going left.
	 */
	byte[] pieceColors;
	/**
	 * Per-particle column spacing of 30 to 65 px; particle j's base x grows by pieceRanks[j] * j.
	 */
	byte[] pieceRanks;
	/**
	 * Per-particle swing direction: 0 moves right and 1 moves left. Its last slot holds -1 between
	 * allocation and the first pass, which tells updateParticles to randomize every particle.
	 */
	byte[] chessBuffer;
	/**
	 * Stage layouts, one row per stage index, read by resetGame as (column, row, piece) triples.
	 */
	int[][] stageLayouts;
	/**
	 * Sprite handles for the last three captures, four per capture, with -1 marking an empty slot.
	 * refillSlots drops row 0, shifts rows 1 and 2 up and fills row 2, so only the three newest
	 * rows are kept.
	 */
	int[][] captureSprites;
	/**
	 * Snapshots of ChessOne taken just before each player move. doUndo pops the newest one, and
	 * clearUndo and the win and loss paths empty the list.
	 */
	ArrayList<int[][]> UndoList;
	/**
	 * Frame counter from 0 to 11 for the waiting indicator in updateChess; waitFrame / 3 gives 0
	 * to 3 dots.
	 */
	int waitFrame;
	int mBugTime;
	int[] activeKinds;
	/**
	 * Copy of ChessOne made by runSearch at the start of each search. searchMove moves pieces in
	 * it and restores them, so the shared ChessOne is left alone while the Timer thread searches.
	 */
	int[][] chessPositions;
	/**
	 * Set by runSearch on the Timer's thread and read by updateChess on the paint thread. Because
	 * it is volatile, the search's earlier writes to lastSelectChess and bestTarget are visible
	 * once canMove reads true. applyMoveState, updateChess and the win path clear it.
	 */
	volatile boolean canMove;
    /**
     * Piece moved last by the search, which paintChessDetail draws with image 22 instead of 21; 32
     * means none.
     */
    int lastMovedChess;
    int idleTicks;
    /**
     * Counts up to 4 in paintChessDetail; the result paths set it back to 0.
     */
    int animFrame;
	/**
	 * 35 burst particles for stepParticles. Each holds x, y, frame, fall speed, horizontal speed,
	 * drift and a vertical speed term, in that order.
	 */
	short[][] moveHistory;
    /**
     * Step counter for stepParticles, 0 to 40; step 0 re-seeds every particle.
     */
    int particleStep;
    /**
     * Calls made since the lead-in ended in updateChess or updateMoveAnimation; sprites are
     * created on the call that makes it 1.
     */
    int animTick;
	/**
	 * Handle of the sprite whose timer signals the end of a move stage. Once
	 * GraphicsHelper.getEntryDelay reads -9999 on it, updateChess and updateMoveAnimation go on to
	 * the next stage. -1 means no handle.
	 */
	int markerSprite;
	/**
	 * Sprite that steps toward the destination square, moveStep pixels at a time, while its timer
	 * allows; its arrival shortens markerSprite's timer.
	 */
	int moverSprite;
    int moveSprite2;
    /**
     * Last targetSprite made for mover types 3, 4 and 5; it is removed before the next one is
     * made.
     */
    int lastTargetSprite;
    /**
     * Sprite that steps along the same path as moverSprite and is removed once moverSprite
     * arrives.
     */
    int trailSprite;
    /**
     * Sprite that moves effectSpeed pixels per call in the move's direction, with no arrival test.
     */
    int effectSprite;
    /**
     * Sprite near which drawChessAnimation draws while its timer reads 0. The capture handling
     * resets it to -1 for captured types 0, 1, 2 and 6.
     */
    int targetSprite;
	/**
	 * Pixels per call for moverSprite and trailSprite, set by mover type. It is 2 for type 0
	 * (unless it takes a type 0 piece) and for type 6, and 6 for types 2 to 5; type 1 leaves it
	 * unchanged.
	 */
	byte moveStep;
	/**
	 * Lead-in counter for the move animation; 0 means the next call starts a new move.
	 */
	byte tickCounter;
	/**
	 * Pixels per call for effectSprite: three per square of the move's summed offset.
	 */
	byte effectSpeed;
	/**
	 * Frames to hold before acting. It is set to 12 after a move and cleared to 0 as soon as
	 * markerSprite reads -9999.
	 */
	byte holdFrames;
	/**
	 * Calls to wait, after markerSprite reads -9999, before the search Timer starts;
	 * processPlayTouch sets it to 7.
	 */
	byte searchDelay;
	/**
	 * True between a player move and the start of its search Timer. applyMoveState and onGameOver
	 * clear it so that no search starts.
	 */
	boolean searchPending;
	/**
	 * Calls the result display has lasted; each result path acts on call 1 and finishes on call
	 * 41.
	 */
	int elapsedTime;
	/**
	 * Occupant of the destination square before the last moveChess, or 32 when it was empty;
	 * capture animations run only while it is below 32.
	 */
	byte capturedPiece;
	/**
	 * Piece moved by the last moveChess; its type picks the mover sprites.
	 */
	byte lastSelected;
	/**
	 * Column the last moved piece left. When it or oldY is 0, no last-move marker is drawn.
	 */
	byte comp_oldx;
	/**
	 * Row the last moved piece left.
	 */
	byte oldY;
	/**
	 * Column the last moved piece went to, set by moveChess.
	 */
	byte fromX;
    /**
     * Row the last moved piece went to, set by moveChess.
     */
    byte colCursor;
    /**
     * Remaining slide steps for the piece the search moved, as drawn by paintChessDetail.
     * moveChess sets 6 for side 1's moves, and any capture sets 0.
     */
    int animSteps;
    /**
     * Index of the capturing piece recorded when a capture last refilled captureSprites; -1 at
     * start.
     */
    int lastCapture;
    /**
     * Current frame, 0 to 5, of drawChessAnimation.
     */
    byte frameIndex;
    /**
     * Particle count for updateParticles: -1 until its first call allocates the arrays, then 8.
     */
    byte lastResult;
	GCanvas canvas;
    /**
     * Scratch slot written by addMove and reset by addMoves; its value between calls carries no
     * meaning.
     */
    int moveCount;
	byte state;
    byte[] buffer;
    
    static
    {
    	// Index 32 holds -1 in these tables, and 32 is the initial value of SelectChess,
    	// lastMovedChess, capturedPiece and lastSelected.
    	pieceKinds = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 13, 13, 13, -1};
    	// Same numbering as pieceKinds for side 0, restarting from 0 for side 1, so index i and
    	// index i + 16 share a type.
    	pieceTypes = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, -1};
    	// Arrays.fill sets indices 16 to 32 to 1, and the next line overwrites index 32 with -1;
    	// indices 0 to 15 keep Java's default 0.
    	pieceSides = new int[33];
    	Arrays.fill(pieceSides, 16, 33, 1);
    	pieceSides[32] = -1;
    	// blankCodes[k] and rangeEnd[k] are the first and last index of the half where pieceSides
    	// holds k: 0..15 for k = 0 and 16..31 for k = 1.
    	blankCodes[1] = 16;
    	rangeEnd = new int[]{15, 31};
    };
    
    /*棋子基本价值*/
    static
    {
    	pieceCosts = new int[]{300, 300, 300, 500, 850, 500, 300};
    	discountPercent = new int[7];
    	discountPercent[3] = 20;
    	discountPercent[4] = 10;
    	discountPercent[6] = 40;
    	// Each type's base value less its discount, in integer arithmetic: {300, 300, 300, 400,
    	// 765, 500, 180}. For type 4 this is 850 - 850 * 10 / 100 = 850 - 85 = 765.
    	discountedCosts = new int[]{pieceCosts[0] - pieceCosts[0] * discountPercent[0] / 100, pieceCosts[1] - pieceCosts[1] * discountPercent[1] / 100, pieceCosts[2] - pieceCosts[2] * discountPercent[2] / 100, pieceCosts[3] - pieceCosts[3] * discountPercent[3] / 100, pieceCosts[4] - pieceCosts[4] * discountPercent[4] / 100, pieceCosts[5] - pieceCosts[5] * discountPercent[5] / 100, pieceCosts[6] - pieceCosts[6] * discountPercent[6] / 100};
    	int[] weights = new int[7];
    	// Each weight is base * 2 * percent / 100, divided by a per-type square count of 4, 8 or
    	// 17. A percent of 0 gives 0, so types 0, 1, 2 and 5 score nothing for reach. Type 3 gets
    	// 500 * 2 * 20 / 100 / 8 = 25, type 4 gets 10, and weights[6] is not set here, so it stays
    	// 0.
    	weights[0] = pieceCosts[0] * 2 * discountPercent[0] / 100 / 4;
    	weights[1] = pieceCosts[1] * 2 * discountPercent[1] / 100 / 4;
    	weights[2] = pieceCosts[2] * 2 * discountPercent[2] / 100 / 4;
    	weights[3] = pieceCosts[3] * 2 * discountPercent[3] / 100 / 8;
    	weights[4] = pieceCosts[4] * 2 * discountPercent[4] / 100 / 17;
    	weights[5] = pieceCosts[5] * 2 * discountPercent[5] / 100 / 17;
    	pieceWeight = weights;
    	// Five bonuses for pattern values 0 to 4, each 300 * 2k * 40 / 100 / 4 for k = 0 to 4,
    	// giving {0, 60, 120, 180, 240}. For k = 2 this is 300 * 4 * 40 / 100 / 4 = 120.
    	bonusValues = new int[]{pieceCosts[6] * 0 * discountPercent[6] / 100 / 4, pieceCosts[6] * 2 * discountPercent[6] / 100 / 4, pieceCosts[6] * 4 * discountPercent[6] / 100 / 4, pieceCosts[6] * 6 * discountPercent[6] / 100 / 4, pieceCosts[6] * 8 * discountPercent[6] / 100 / 4};
    };
    static
    {
    	// Builds the type 6 square table for each side. Entry [side][row][column] is an index from
    	// 0 to 4 into bonusValues, and cells left unset score 0.
    	int[][][] patternSet = new int[2][][];
    	
    	int[][] patternsA = new int[12][];
    	patternsA[0] = new int[11];
    	patternsA[1] = new int[11];
    	patternsA[2] = new int[11];
    	// For side 0, rows 2 and 3 peak at 4 in columns 4 to 6 and fall off toward columns 1 and
    	// 9. Row 4 peaks at 3 in columns 3 to 7, row 5 is 1 across the board, row 6 scores 1 in
    	// columns 3 and 7, and row 7 scores 2 only in column 5.
    	patternsA[2][1] = 1;
		patternsA[2][2] = 2;
		patternsA[2][3] = 3;
		patternsA[2][4] = 4;
		patternsA[2][5] = 4;
		patternsA[2][6] = 4;
		patternsA[2][7] = 3;
		patternsA[2][8] = 2;
		patternsA[2][9] = 1;
		patternsA[3] = new int[11];
		patternsA[3][1] = 1;
		patternsA[3][2] = 2;
		patternsA[3][3] = 3;
		patternsA[3][4] = 4;
		patternsA[3][5] = 4;
		patternsA[3][6] = 4;
		patternsA[3][7] = 3;
		patternsA[3][8] = 2;
		patternsA[3][9] = 1;
		patternsA[4] = new int[11];
		patternsA[4][1] = 1;
		patternsA[4][2] = 2;
		patternsA[4][3] = 3;
		patternsA[4][4] = 3;
		patternsA[4][5] = 3;
		patternsA[4][6] = 3;
		patternsA[4][7] = 3;
		patternsA[4][8] = 2;
		patternsA[4][9] = 1;
		patternsA[5] = new int[11];
		patternsA[5][1] = 1;
		patternsA[5][2] = 1;
		patternsA[5][3] = 1;
		patternsA[5][4] = 1;
		patternsA[5][5] = 1;
		patternsA[5][6] = 1;
		patternsA[5][7] = 1;
		patternsA[5][8] = 1;
		patternsA[5][9] = 1;
		patternsA[6] = new int[11];
		patternsA[6][3] = 1;
		patternsA[6][7] = 1;
		patternsA[7] = new int[11];
		patternsA[7][5] = 2;
		patternsA[8] = new int[11];
		patternsA[9] = new int[11];
		patternsA[10] = new int[11];
		patternsA[11] = new int[11];
		patternSet[0] = patternsA;

		// Side 1's table is side 0's flipped row for row: row r here equals row 11 - r of the
		// table above. For example, row 4 column 5 here matches row 7 column 5 there.
		int[][] patternsB = new int[12][];
		patternsB[0] = new int[11];
		patternsB[1] = new int[11];
		patternsB[2] = new int[11];
		patternsB[3] = new int[11];
		patternsB[4] = new int[11];
		patternsB[4][5] = 2;
		patternsB[5] = new int[11];
		patternsB[5][3] = 1;
		patternsB[5][7] = 1;
		patternsB[6] = new int[11];
		patternsB[6][1] = 1;
		patternsB[6][2] = 1;
		patternsB[6][3] = 1;
		patternsB[6][4] = 1;
		patternsB[6][5] = 1;
		patternsB[6][6] = 1;
		patternsB[6][7] = 1;
		patternsB[6][8] = 1;
		patternsB[6][9] = 1;
		patternsB[7] = new int[11];
		patternsB[7][1] = 1;
		patternsB[7][2] = 2;
		patternsB[7][3] = 3;
		patternsB[7][4] = 3;
		patternsB[7][5] = 3;
		patternsB[7][6] = 3;
		patternsB[7][7] = 3;
		patternsB[7][8] = 2;
		patternsB[7][9] = 1;
		patternsB[8] = new int[11];
		patternsB[8][1] = 1;
		patternsB[8][2] = 2;
		patternsB[8][3] = 3;
		patternsB[8][4] = 4;
		patternsB[8][5] = 4;
		patternsB[8][6] = 4;
		patternsB[8][7] = 3;
		patternsB[8][8] = 2;
		patternsB[8][9] = 1;
		patternsB[9] = new int[11];
		patternsB[9][1] = 1;
		patternsB[9][2] = 2;
		patternsB[9][3] = 3;
		patternsB[9][4] = 4;
		patternsB[9][5] = 4;
		patternsB[9][6] = 4;
		patternsB[9][7] = 3;
		patternsB[9][8] = 2;
		patternsB[9][9] = 1;
		patternsB[10] = new int[11];
		patternsB[11] = new int[11];
		patternSet[1] = patternsB;
		
		patternTable = patternSet;

		// Every piece starts at (0, 0), that is off the board, until resetGame fills the table.
		ChessOne = new int[32][2];
		// All cells read 0 here, which is piece index 0 rather than empty, until resetBoard runs
		// cleanChess and fills them with 32.
		ChessAll = new int[11][12];
		endResult = 2;
		nodeCount = 0;
		isGameOver = false;
		// The cursor starts on column 5, row 8.
		ChessX = 5;
		ChessY = 8;
		SelectChess = 32;
    };
    
    /*构造函数*/
    public Time() {
    	// Each stage row is a list of (column, row, piece) triples. For example, row 0 is {3, 2,
    	// 11, 6, 10, 0, 5, 3, 16}, which puts piece 11 on (3, 2), piece 0 on (6, 10) and piece 16
    	// on (5, 3). Slots left unassigned keep Java's default 0, which is why arrayX0[5] reads as
    	// piece 0.
    	int[] arrayX0 = new int[9];
    	arrayX0[0] = 3;
    	arrayX0[1] = 2;
    	arrayX0[2] = 11;
    	arrayX0[3] = 6;
    	arrayX0[4] = 10;
    	arrayX0[6] = 5;
    	arrayX0[7] = 3;
    	arrayX0[8] = 16;
    	int[] arrayX1 = new int[21];
    	arrayX1[0] = 5;
    	arrayX1[1] = 1;
    	arrayX1[2] = 16;
    	arrayX1[3] = 4;
    	arrayX1[4] = 1;
    	arrayX1[5] = 17;
    	arrayX1[6] = 5;
    	arrayX1[7] = 2;
    	arrayX1[8] = 18;
    	arrayX1[9] = 4;
    	arrayX1[10] = 6;
    	arrayX1[11] = 27;
    	arrayX1[12] = 5;
    	arrayX1[13] = 10;
    	arrayX1[15] = 6;
    	arrayX1[16] = 3;
    	arrayX1[17] = 11;
    	arrayX1[18] = 6;
    	arrayX1[19] = 5;
    	arrayX1[20] = 9;
    	int[] arrayX2 = new int[12];
    	arrayX2[0] = 4;
    	arrayX2[1] = 2;
    	arrayX2[2] = 16;
    	arrayX2[3] = 5;
    	arrayX2[4] = 10;
    	arrayX2[6] = 7;
    	arrayX2[7] = 4;
    	arrayX2[8] = 27;
    	arrayX2[9] = 3;
    	arrayX2[10] = 8;
    	arrayX2[11] = 5;
    	int[] arrayX3 = new int[18];
    	arrayX3[0] = 4;
    	arrayX3[1] = 1;
    	arrayX3[2] = 16;
    	arrayX3[3] = 5;
    	arrayX3[4] = 2;
    	arrayX3[5] = 17;
    	arrayX3[6] = 6;
    	arrayX3[7] = 3;
    	arrayX3[8] = 18;
    	arrayX3[9] = 5;
    	arrayX3[10] = 8;
    	arrayX3[12] = 5;
    	arrayX3[13] = 9;
    	arrayX3[14] = 1;
    	arrayX3[15] = 5;
    	arrayX3[16] = 10;
    	arrayX3[17] = 9;
    	int[] arrayX4 = new int[15];
    	arrayX4[0] = 4;
    	arrayX4[1] = 3;
    	arrayX4[2] = 16;
    	arrayX4[3] = 5;
    	arrayX4[4] = 10;
    	arrayX4[6] = 7;
    	arrayX4[7] = 5;
    	arrayX4[8] = 19;
    	arrayX4[9] = 5;
    	arrayX4[10] = 1;
    	arrayX4[11] = 9;
    	arrayX4[12] = 5;
    	arrayX4[13] = 2;
    	arrayX4[14] = 11;
    	int[] arrayX5 = new int[39];
    	arrayX5[0] = 3;
    	arrayX5[1] = 1;
    	arrayX5[2] = 19;
    	arrayX5[3] = 6;
    	arrayX5[4] = 1;
    	arrayX5[5] = 16;
    	arrayX5[6] = 5;
    	arrayX5[7] = 2;
    	arrayX5[8] = 17;
    	arrayX5[9] = 7;
    	arrayX5[10] = 2;
    	arrayX5[11] = 11;
    	arrayX5[12] = 1;
    	arrayX5[13] = 3;
    	arrayX5[14] = 21;
    	arrayX5[15] = 5;
    	arrayX5[16] = 3;
    	arrayX5[17] = 20;
    	arrayX5[18] = 6;
    	arrayX5[19] = 3;
    	arrayX5[20] = 18;
    	arrayX5[21] = 7;
    	arrayX5[22] = 4;
    	arrayX5[23] = 9;
    	arrayX5[24] = 4;
    	arrayX5[25] = 6;
    	arrayX5[26] = 7;
    	arrayX5[27] = 5;
    	arrayX5[28] = 6;
    	arrayX5[29] = 10;
    	arrayX5[30] = 5;
    	arrayX5[31] = 9;
    	arrayX5[32] = 23;
    	arrayX5[33] = 7;
    	arrayX5[34] = 9;
    	arrayX5[35] = 27;
    	arrayX5[36] = 6;
    	arrayX5[37] = 10;
    	int[] arrayX6 = new int[39];
    	arrayX6[0] = 5;
    	arrayX6[1] = 1;
    	arrayX6[2] = 16;
    	arrayX6[3] = 8;
    	arrayX6[4] = 1;
    	arrayX6[5] = 9;
    	arrayX6[6] = 6;
    	arrayX6[7] = 2;
    	arrayX6[8] = 11;
    	arrayX6[9] = 4;
    	arrayX6[10] = 3;
    	arrayX6[11] = 17;
    	arrayX6[12] = 6;
    	arrayX6[13] = 3;
    	arrayX6[14] = 18;
    	arrayX6[15] = 9;
    	arrayX6[16] = 5;
    	arrayX6[17] = 7;
    	arrayX6[18] = 3;
    	arrayX6[19] = 6;
    	arrayX6[20] = 3;
    	arrayX6[21] = 1;
    	arrayX6[22] = 8;
    	arrayX6[23] = 4;
    	arrayX6[24] = 9;
    	arrayX6[25] = 8;
    	arrayX6[26] = 10;
    	arrayX6[27] = 3;
    	arrayX6[28] = 9;
    	arrayX6[29] = 23;
    	arrayX6[30] = 5;
    	arrayX6[31] = 9;
    	arrayX6[32] = 27;
    	arrayX6[33] = 2;
    	arrayX6[34] = 10;
    	arrayX6[35] = 25;
    	arrayX6[36] = 6;
    	arrayX6[37] = 10;
    	int[] arrayX7 = new int[30];
    	arrayX7[0] = 4;
    	arrayX7[1] = 1;
    	arrayX7[2] = 17;
    	arrayX7[3] = 6;
    	arrayX7[4] = 1;
    	arrayX7[5] = 16;
    	arrayX7[6] = 5;
    	arrayX7[7] = 2;
    	arrayX7[8] = 18;
    	arrayX7[9] = 3;
    	arrayX7[10] = 3;
    	arrayX7[11] = 7;
    	arrayX7[12] = 7;
    	arrayX7[13] = 2;
    	arrayX7[14] = 11;
    	arrayX7[15] = 8;
    	arrayX7[16] = 3;
    	arrayX7[17] = 5;
    	arrayX7[18] = 5;
    	arrayX7[19] = 4;
    	arrayX7[20] = 12;
    	arrayX7[21] = 2;
    	arrayX7[22] = 9;
    	arrayX7[23] = 23;
    	arrayX7[24] = 5;
    	arrayX7[25] = 9;
    	arrayX7[26] = 27;
    	arrayX7[27] = 4;
    	arrayX7[28] = 10;
    	int[] arrayX8 = new int[42];
    	arrayX8[0] = 7;
    	arrayX8[1] = 1;
    	arrayX8[2] = 19;
    	arrayX8[3] = 4;
    	arrayX8[4] = 2;
    	arrayX8[5] = 16;
    	arrayX8[6] = 5;
    	arrayX8[7] = 2;
    	arrayX8[8] = 21;
    	arrayX8[9] = 2;
    	arrayX8[10] = 3;
    	arrayX8[11] = 7;
    	arrayX8[12] = 5;
    	arrayX8[13] = 3;
    	arrayX8[14] = 25;
    	arrayX8[15] = 3;
    	arrayX8[16] = 4;
    	arrayX8[17] = 11;
    	arrayX8[18] = 5;
    	arrayX8[19] = 5;
    	arrayX8[20] = 12;
    	arrayX8[21] = 7;
    	arrayX8[22] = 5;
    	arrayX8[23] = 23;
    	arrayX8[24] = 3;
    	arrayX8[25] = 6;
    	arrayX8[26] = 5;
    	arrayX8[27] = 3;
    	arrayX8[28] = 7;
    	arrayX8[29] = 9;
    	arrayX8[30] = 6;
    	arrayX8[31] = 8;
    	arrayX8[32] = 1;
    	arrayX8[33] = 9;
    	arrayX8[34] = 8;
    	arrayX8[35] = 24;
    	arrayX8[36] = 3;
    	arrayX8[37] = 10;
    	arrayX8[38] = 3;
    	arrayX8[39] = 6;
    	arrayX8[40] = 10;
    	int[] arrayX9 = new int[57];
    	arrayX9[0] = 6;
    	arrayX9[1] = 1;
    	arrayX9[2] = 16;
    	arrayX9[3] = 7;
    	arrayX9[4] = 1;
    	arrayX9[5] = 19;
    	arrayX9[6] = 9;
    	arrayX9[7] = 1;
    	arrayX9[8] = 23;
    	arrayX9[9] = 5;
    	arrayX9[10] = 2;
    	arrayX9[11] = 17;
    	arrayX9[12] = 7;
    	arrayX9[13] = 2;
    	arrayX9[14] = 7;
    	arrayX9[15] = 3;
    	arrayX9[16] = 3;
    	arrayX9[17] = 25;
    	arrayX9[18] = 6;
    	arrayX9[19] = 3;
    	arrayX9[20] = 18;
    	arrayX9[21] = 8;
    	arrayX9[22] = 4;
    	arrayX9[23] = 5;
    	arrayX9[24] = 3;
    	arrayX9[25] = 5;
    	arrayX9[26] = 20;
    	arrayX9[27] = 5;
    	arrayX9[28] = 5;
    	arrayX9[29] = 11;
    	arrayX9[30] = 3;
    	arrayX9[31] = 6;
    	arrayX9[32] = 6;
    	arrayX9[33] = 7;
    	arrayX9[34] = 6;
    	arrayX9[35] = 3;
    	arrayX9[36] = 3;
    	arrayX9[37] = 8;
    	arrayX9[38] = 8;
    	arrayX9[39] = 5;
    	arrayX9[40] = 8;
    	arrayX9[41] = 9;
    	arrayX9[42] = 9;
    	arrayX9[43] = 8;
    	arrayX9[44] = 4;
    	arrayX9[45] = 6;
    	arrayX9[46] = 9;
    	arrayX9[47] = 27;
    	arrayX9[48] = 7;
    	arrayX9[49] = 9;
    	arrayX9[50] = 24;
    	arrayX9[51] = 5;
    	arrayX9[52] = 10;
    	arrayX9[54] = 9;
    	arrayX9[55] = 10;
    	arrayX9[56] = 26;
    	int[] arrayX10 = new int[42];
    	arrayX10[0] = 5;
    	arrayX10[1] = 1;
    	arrayX10[2] = 16;
    	arrayX10[3] = 4;
    	arrayX10[4] = 10;
    	arrayX10[6] = 3;
    	arrayX10[7] = 1;
    	arrayX10[8] = 11;
    	arrayX10[9] = 4;
    	arrayX10[10] = 5;
    	arrayX10[11] = 12;
    	arrayX10[12] = 3;
    	arrayX10[13] = 2;
    	arrayX10[14] = 7;
    	arrayX10[15] = 3;
    	arrayX10[16] = 3;
    	arrayX10[17] = 8;
    	arrayX10[18] = 6;
    	arrayX10[19] = 1;
    	arrayX10[20] = 17;
    	arrayX10[21] = 5;
    	arrayX10[22] = 2;
    	arrayX10[23] = 21;
    	arrayX10[24] = 5;
    	arrayX10[25] = 3;
    	arrayX10[26] = 19;
    	arrayX10[27] = 3;
    	arrayX10[28] = 8;
    	arrayX10[29] = 27;
    	arrayX10[30] = 3;
    	arrayX10[31] = 9;
    	arrayX10[32] = 28;
    	arrayX10[33] = 2;
    	arrayX10[34] = 10;
    	arrayX10[35] = 29;
    	arrayX10[36] = 5;
    	arrayX10[37] = 9;
    	arrayX10[38] = 23;
    	arrayX10[39] = 6;
    	arrayX10[40] = 9;
    	arrayX10[41] = 24;
    	// Row k is stage k; resetGame indexes this array with GCanvas.stageIndex, which must stay
    	// below 11.
    	this.stageLayouts = new int[][]{arrayX0, arrayX1, arrayX2, arrayX3, arrayX4, arrayX5, arrayX6, arrayX7, arrayX8, arrayX9, arrayX10};
    	// Three rows of four handles, all -1 until the first capture calls refillSlots.
    	this.captureSprites = new int[][]{{-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1}};
    	// Each Time instance keeps its own undo history, although the board tables are static and
    	// shared.
    	UndoList = new ArrayList<int[][]>();
    	waitFrame = 0;
    	mBugTime = 0;
    	// This shares the pieceKinds array itself, not a copy, so writes through activeKinds change
    	// pieceKinds for every instance.
    	activeKinds = pieceKinds;
    	chessPositions = new int[32][2];
    	canMove = false;
    	lastMovedChess = 32;
    	idleTicks = 0;
    	animFrame = 0;
    	// 35 particles of 7 fields each, zero until stepParticles seeds them on its step 0.
    	moveHistory = new short[35][7];
    	particleStep = 0;
    	animTick = 0;
    	markerSprite = -1;
    	moverSprite = -1;
    	moveSprite2 = -1;
    	lastTargetSprite = -1;
    	trailSprite = -1;
    	effectSprite = -1;
    	targetSprite = -1;
    	moveStep = 0;
    	tickCounter = 0;
    	effectSpeed = 0;
    	holdFrames = 12;
    	searchDelay = 5;
    	searchPending = false;
    	elapsedTime = 0;
    	capturedPiece = 32;
    	lastSelected = 32;
    	comp_oldx = 0;
    	oldY = 0;
    	fromX = 0;   
    	colCursor = 0;
    	animSteps = 0;
    	// -1 matches no piece index, so the first capture always refills captureSprites.
    	lastCapture = -1;
    	frameIndex = 0;
    	// -1 tells updateParticles to allocate its arrays on its first call.
    	lastResult = -1;
    	canvas = GCanvas.instance;
    }
    
    /**
     * Hands the move to side 0 and rebuilds ChessAll from ChessOne; callers such as resetGame must
     * fill ChessOne first.
     */
    void resetBoard() {
    	turn = 0;
    	cleanChess(ChessAll, ChessOne);
    }
    
	/**
	 * Empties the undo list, so undo cannot reach back into an earlier game.
	 */
	void clearUndo() {
		UndoList.clear();
	}

	/**
	 * Rebuilds the board from a loaded ChessOne; the undo list of the game played before is dropped.
	 */
	void restoreBoard() {
		resetBoard();
		clearUndo();
	}

	/**
	 * Leaves the human to move with nothing pending: a search still scheduled is stopped and its
	 * result dropped.
	 */
	void applyMoveState() {
		cancelTimer();
		canMove = false;
		searchPending = false;
	}

    /**
     * Fills every cell of board, border included, with 32, then writes each on-board piece's index
     * at its (column, row). A piece with column 0 is skipped and leaves no mark. If two pieces
     * share a square, the higher index stays, since it is written later. Taking both tables as
     * parameters lets doUndo rebuild from a snapshot.
     */
    void cleanChess(int[][] board, int[][] positions) {
        int i, j;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 12; j++) {
                board[i][j] = 32;
            }
        }
        for (i = 0; i < 32; i++) {
            if (positions[i][0] > 0) {
                board[positions[i][0]][positions[i][1]] = i;
            }
        }
    }

    /**
     * Runs on the Timer's thread. It copies ChessOne into chessPositions and ChessAll into a local
     * board, so the search's make and unmake steps never write the shared tables the paint thread
     * draws from. It then seeds side from turn and publishes its result through lastSelectChess,
     * bestTarget and canMove.
     */
    void runSearch() {
        int i, j;
        nodeCount = 0;
        int[][] location = new int[11][12];
        for (i = 0; i < 32; i++) {
            chessPositions[i][0] = ChessOne[i][0];
            chessPositions[i][1] = ChessOne[i][1];
        }
        side = turn;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 12; j++) {
                location[i][j] = ChessAll[i][j];
            }
        }
        // 32 stands for no move until searchBestMove records one.
        lastSelectChess = 32;
        bestTarget = new int[2];
        // canMove is written last, after lastSelectChess and bestTarget, so its volatile write
        // publishes them to the paint thread.
        canMove = searchBestMove(location);
        nodeCount = 0;
        finishSearch();
    }

	/**
	 * Runs on the Timer's thread at the end of runSearch. It stops the search task and its Timer,
	 * so each search runs once; updateChess applies the move on the paint thread.
	 */
	void finishSearch() {
		cancelTimer();
		GameMIDlet.searchTimer.cancel();
	}

    /**
     * Picks the root move for the side in side. It generates all moves, presorts them when
     * searchDepth is 2 or more, then keeps the first move whose full-depth score is strictly
     * highest, writing it to lastSelectChess and bestTarget. board is runSearch's private copy,
     * and each searchMove call restores both board and chessPositions.
     */
    boolean searchBestMove(int[][] board) {
        moveList = new byte[125];
        boardBytes = new byte[125][2];
        int[] count = new int[1];
        if (generateMoves(board, chessPositions, moveList, boardBytes, count)) {
            if (searchDepth >= 2) {
                int test;
                int i;
                int[] scores = new int[125];
                int bestValue = -10000;
                for (i = 0; i < count[0]; i++) {
                    // Presort pass: each move gets a score two plies shallower, with the best
                    // score so far as its bound, so a move that cannot beat it may return early
                    // with a value no higher than that bound. With searchDepth 5, for example,
                    // these calls search 3 plies.
                    test = searchMove(board, chessPositions, moveList[i], boardBytes[i], bestValue, searchDepth - 2);
                    scores[i] = test;
                    if (test > bestValue) {
                        bestValue = test;
                    }
                }
                // Moves are first scored with a search two plies shallower and sorted by that
                // score. Only the first searchWidth entries are then searched at full depth.
                sortByKey(scores, moveList, boardBytes, 0, count[0] - 1);
                count[0] = Math.min(searchWidth, count[0]);
            }
            // In presort order, the strict > keeps the earliest of equally scored moves, so a tie
            // goes to the move the presort ranked higher. When searchDepth is below 2, this loop
            // runs over every generated move, unsorted.
            int best = -10000;
            for (int i = 0; i < count[0]; i++) {
                int test = searchMove(board, chessPositions, moveList[i], boardBytes[i], best, searchDepth);
                if (test > best) {
                    best = test;
                    lastSelectChess = moveList[i];
                    bestTarget[0] = boardBytes[i][0];
                    bestTarget[1] = boardBytes[i][1];
                }
            }
            return true;
        } else {
            boolean ok;
            if (count[0] > 0) {
                lastSelectChess = moveList[count[0] - 1];
                bestTarget[0] = boardBytes[count[0] - 1][0];
                bestTarget[1] = boardBytes[count[0] - 1][1];
                ok = true;
            } else {
                lastSelectChess = 32;
                bestTarget[0] = 0;
                ok = false;
            }
            return ok;
        }
    }

    /**
     * Scores one move for the side in side, from that side's view, by making it on board and
     * positions, searching the replies negamax style, and undoing it before returning. bound is
     * the best score the caller already holds; once the replies show this move can score at most
     * bound, the search returns early. Apart from nodeCount, board, positions and side are left
     * exactly as they were on every return path.
     */
    int searchMove(int[][] board, int[][] positions, byte piece, byte[] move, int bound, int depth) {
        nodeCount++;
        byte[] nextMoves;
        byte[][] nextTargets;
        int[] nextCount = new int[1];
        int fromRow = positions[piece][0];
        int fromCol = positions[piece][1];
        int capturedPiece = 32;
        // Only a piece of the side not to move counts as a capture. An empty square reads
        // pieceSides[32], so pieceSides needs at least 33 entries.
        if (pieceSides[board[move[0]][move[1]]] == (side != 0 ? 0 : 1)) {
            capturedPiece = board[move[0]][move[1]];
            // Taking index 0 or 16 decides the game, so the move scores 9999 at once, before
            // anything has been changed.
            if (capturedPiece == 0 || capturedPiece == 16) {
                return 9999;
            }
            // Column 0 marks a piece as off the board; cleanChess and the evaluation skip such
            // pieces.
            positions[capturedPiece][0] = 0;
        }
        // remaining counts the plies still to search after this one; at 0 the position is
        // evaluated.
        int remaining = depth - 1;
        // Make the move: the mover takes the target square, its old square becomes empty and its
        // position row takes the target. Any captured piece was already taken off above by
        // clearing its column.
        board[move[0]][move[1]] = piece;
        board[fromRow][fromCol] = 32;
        copyBytesToInts(positions[piece], move);
        // The other side is now to move, so generateMoves and evaluatePosition below work for it.
        side = (side != 0 ? 0 : 1);
        int result = 0;
        int i;
        if (remaining > 0) {
            nextMoves = new byte[125];
            nextTargets = new byte[125][2];
            if (generateMoves(board, positions, nextMoves, nextTargets, nextCount)) {
                if (remaining >= 2) {
                    int test;
                    int best;
                    int[] nextScores = new int[125];
                    best = -10000;
                    for (int j = 0; j < nextCount[0]; j++) {
                        // Shallow pass over the replies, at remaining - 2 plies each. Its bound of
                        // -10000 means a child cuts short only when its own best reply reaches
                        // 10000.
                        test = searchMove(board, positions, nextMoves[j], nextTargets[j], -10000, remaining - 2);
                        nextScores[j] = test;
                        if (test > best) {
                            best = test;
                        }
                    }
                    // The replies are reordered best first, so the full pass and its width limit
                    // see the strongest ones.
                    sortByKey(nextScores, nextMoves, nextTargets, 0, nextCount[0] - 1);
                    // best is the opponent's best reply, so this move is worth at most -best to
                    // the mover. When -best is no more than bound, the move cannot beat the
                    // caller's best, so it is undone and that value is returned without the deeper
                    // pass. For example, bound 40 and best -25 give 25, which is not better than
                    // 40.
                    if (best >= -bound) {
                        positions[piece][0] = fromRow;
                        positions[piece][1] = fromCol;
                        board[fromRow][fromCol] = piece;
                        if (capturedPiece != 32) {
                            board[move[0]][move[1]] = capturedPiece;
                            copyBytesToInts(positions[capturedPiece], move);
                        } else {
                            board[move[0]][move[1]] = 32;
                        }
                        side = (side != 0 ? 0 : 1);
                        return (-best);
                    }
                    // Only the searchWidth replies with the best shallow scores get the full pass.
                    nextCount[0] = Math.min(searchWidth, nextCount[0]);
                }
                int best = -10000;
                for (i = 0; i < nextCount[0]; i++) {
                    // Each reply is searched at full remaining depth, with the best reply score so
                    // far as its bound.
                    int test = searchMove(board, positions, nextMoves[i], nextTargets[i], best, remaining);
                    if (test > best) {
                        best = test;
                    }
                }
                if (best >= -bound) {
                    positions[piece][0] = fromRow;
                    positions[piece][1] = fromCol;
                    board[fromRow][fromCol] = piece;
                    if (capturedPiece != 32) {
                        board[move[0]][move[1]] = capturedPiece;
                        copyBytesToInts(positions[capturedPiece], move);
                    } else {
                        board[move[0]][move[1]] = 32;
                    }
                    side = (side != 0 ? 0 : 1);
                    return -best;
                }
                result = best;
            } else {
                result = 9800;
            }
        } else {
            // Leaf: evaluatePosition scores the position for the side now to move, the opponent,
            // and the negation at the end turns that into the mover's score.
            result = evaluatePosition(board, positions, side);
        }
        // Undo in reverse order: the mover goes back, then the captured piece regains its square
        // and its column from move, or the target becomes empty again.
        positions[piece][0] = fromRow;
        positions[piece][1] = fromCol;
        board[fromRow][fromCol] = piece;
        if (capturedPiece != 32) {
            copyBytesToInts(positions[capturedPiece], move);
            board[move[0]][move[1]] = capturedPiece;
        } else {
            board[move[0]][move[1]] = 32;
        }
        side = (side != 0 ? 0 : 1);
        result = -result;
        return result;
    }

    /**
     * Static score of the position for player, the side to move, built from the reach map that
     * addMoves produces. It combines material plus reach, a square bonus for type 6, credit for
     * defending and attacking, and the worth of the best hanging piece on one side. values first
     * receives each piece's count of reachable squares and is then turned into that piece's worth.
     */
    int evaluatePosition(int[][] board, int[][] positions, int player) {
        int score;
        int[] threats = new int[32];
        int[] values = new int[32];
        int[][] attackers = new int[32][32];
        int[] attackCounts = new int[32];
        boolean[] attacked = new boolean[32];
        int i, j;
        score = 0;
        addMoves(board, positions, player, values, attackers);
        // If any of the player's pieces reaches the opponent's type 0 piece, the player can take
        // it next move, so the position scores 9700 with no further work.
        for (i = blankCodes[player]; i <= rangeEnd[player]; i++) {
            if (attackers[i][blankCodes[player != 0 ? 0 : 1]] != 0) {
                return 9700;
            }
        }
        for (i = 0; i < 32; i++) {
            int type = pieceTypes[i];
            // A piece's worth is its fixed value plus reach times its type's weight. For example,
            // a type 3 piece reaching 6 squares is worth 400 + 6 * 25 = 550, and a type 4 piece
            // reaching 10 squares is worth 765 + 10 * 10 = 865.
            values[i] = (discountedCosts[type] + values[i] * pieceWeight[type]);
            switch(type) {
                case 6:
                    // Type 6 pieces get a square bonus looked up by their side, row, then column.
                    values[i] += bonusValues[patternTable[pieceSides[i]][positions[i][1]][positions[i][0]]];
                    break;
            }
        }
        // For each pair where piece i reaches piece j: a same-side j counts one defender in
        // attackCounts[j] and pays 20 percent of its worth to its lowest-index defender only. An
        // other-side j counts one attacker against it and pays 25 percent of its worth to every
        // attacker. attackCounts[j] ends as defenders minus attackers, so a piece with one
        // defender and two attackers reads -1.
        for (i = 0; i < 32; i++) {
            for (j = 0; j < 32; j++) {
                if (attackers[i][j] != 0) {
                    if (pieceSides[i] == pieceSides[j]) {
                        attackCounts[j]++;
                        if (!attacked[j]) {
                            threats[i] += (values[j] * 20 / 100);
                            attacked[j] = true;
                        }
                    } else {
                        threats[i] += (values[j] * 25 / 100);
                        attackCounts[j]--;
                    }
                }
            }
        }
        // Sum the worth and threat credit of the player's on-board pieces; off-board pieces still
        // have a worth but are not counted.
        for (i = blankCodes[player]; i <= rangeEnd[player]; i++) {
            if (positions[i][0] != 0) {
                score += (values[i] + threats[i]);
            }
        }
        int worstAttacker = 32;
        boolean badMove = false;
        int t;
        for (i = blankCodes[player != 0 ? 0 : 1]; i <= rangeEnd[player != 0 ? 0 : 1]; i++) {
            if (positions[i][0] != 0) {
                score -= (values[i] + threats[i]);
            }
            // The first attacker of the player's first-index piece is kept; every opponent piece
            // is still subtracted.
            if (!badMove && attackers[i][blankCodes[player]] != 0) {
                worstAttacker = i;
                badMove = true;
            }
        }
        // If the first opponent piece found reaching the player's type 0 piece has attackCounts of
        // 0 or more, the player is charged its own most valuable piece with attackCounts below 0.
        // Otherwise, including when no opponent piece reaches it, the player is credited the most
        // valuable opponent piece with attackCounts below 0, or nothing if there is none.
        if (!(badMove && attackCounts[worstAttacker] >= 0)) {
            t = 0;
            for (i = blankCodes[player != 0 ? 0 : 1]; i <= rangeEnd[player != 0 ? 0 : 1]; i++) {
                if (attackCounts[i] < 0 && values[i] > t) {
                    t = values[i];
                }
            }
            score += t;
        } else {
            int biggestAttacker = 0;
            for (i = blankCodes[player]; i <= rangeEnd[player]; i++) {
                if (attackCounts[i] < 0 && values[i] > biggestAttacker) {
                    biggestAttacker = values[i];
                }
            }
            score -= biggestAttacker;
        }
        return score;
    }

    /**
     * Records that piece target can reach (x, y). It adds one to target's count of reachable
     * squares and, when the square holds a piece of either side, marks that piece in target's row
     * of attackers. moveCount is only scratch for the occupant.
     */
    void addMove(int target, int x, int y, int[][] board, int[][] attackers, int[] attackerCount) {
        moveCount = board[x][y];
        attackerCount[target]++;
        if (moveCount != 32) {
            attackers[target][moveCount] = 1;
        }
    }

	/**
	 * Walks all 32 pieces and records the squares each one may move to.
	 * A square holding 32 is empty.
	 */
	void addMoves(int[][] table, int[][] selectChessTable,
			int blank, int[] candidateCount,
			int[][] candidates) {
		// moveCount is scratch shared with addMove; clearing it does not change the result.
		moveCount = 0;
		for (int i = 0; i <= 31; i++) {
		
		if (selectChessTable[i][0] != 0) {
			int x = selectChessTable[i][0];
			int y = selectChessTable[i][1];
			int j, k;
			// Each case applies one piece's geometry without asking whose piece stands on a
			// target. Squares holding either side's pieces are recorded, so the same map yields
			// both defenders and attackers for evaluatePosition.
			switch (i) {
			case 0:
				// When both type 0 pieces share a column with nothing between them, piece 0 counts
				// as reaching piece 16's square.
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
				// Piece 0 stays within columns 4 to 6 and rows 8 to 10.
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
				// Pieces 1 and 2 step diagonally within the same columns 4 to 6 and rows 8 to 10.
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
				// Pieces 3 and 4 jump two squares diagonally, stay on rows 6 to 10, and are
				// blocked when the square between is occupied.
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
				// Pieces 5 and 6 make L-shaped jumps. Each pair of targets shares a leg square
				// next to the piece, and an occupied leg blocks both targets.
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
				// Pieces 7 and 8 slide along their column and row up to the first occupied square,
				// which is recorded and ends that direction.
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
				// Pieces 9 and 10 reach empty squares up to the first occupied square, which sets
				// flag and is not recorded. Beyond it, empty squares are skipped, and only the
				// next occupied square is recorded.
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
				// Pieces 11 to 15 step to a lower row number; once on row 5 or below, they may
				// also step sideways.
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

			// Piece 16 mirrors piece 0: it reaches piece 0's square across an empty column and
			// otherwise stays within columns 4 to 6 and rows 1 to 3.
			case 16:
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
				// Pieces 17 and 18 step diagonally within columns 4 to 6 and rows 1 to 3.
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
				// Pieces 19 and 20 make the same blocked two-square diagonal jump as pieces 3 and
				// 4, but keep to rows 1 to 5.
				j = x + 2;
				k = y + 2;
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
				// Pieces 21 and 22 use the same leg-blocked jumps as pieces 5 and 6.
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
				// Pieces 23 and 24 slide the same way as pieces 7 and 8.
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
				// Pieces 25 and 26 use the same screened reach as pieces 9 and 10; flag is the
				// variable declared in case 9, which is in scope across the whole switch.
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
				// Pieces 27 to 31 step to a higher row number, and also sideways once on row 6 or
				// above.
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
	 * Appends one move (piece index, column x, row y) at position candidateCount[0] and advances
	 * the count. Once 60 moves are stored, further moves are dropped silently. It returns false
	 * when the target holds the type 0 piece of the side other than blank, that is, a move that
	 * takes it; generateMoves ignores the result.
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
			// blank is the moving side, so blankCodes of the other side is the index (0 or 16) of
			// the piece this move would take.
			if (chessTable[x][y] == blankCodes[(blank != 0 ? 0
					: 1)]) {
				ret = false;
			}
		}
		return ret;
	}

	boolean isOwnPiece(int x, int y, int[][] chessTable) {
		// Squares hold 0..31 or 32 for empty, so pieceSides needs at least 33 entries. This returns
		// true for any nonzero side.
		return (pieceSides[chessTable[x][y]] != 0) ? true : false;

	}

	boolean isEnemyPiece(int x, int y, int[][] chessTable) {
		// This returns true for every side other than 1, which includes an empty square whenever
		// pieceSides[32] is not 1.
		return (pieceSides[chessTable[x][y]] != 1) ? true : false;
	}

	/**
	 * True only for 32, the value cleanChess writes to empty and border cells; any piece index, 0
	 * included, counts as occupied.
	 */
	boolean isEmpty(int x, int y, int[][] chessTable) {
		return (chessTable[x][y] == 32) ? true : false;
	}

	/**
	 * Lists every move of the side in side into who (piece index) and moves (column, row), with
	 * the count in cMoves[0], up to the 60 that addCandidate keeps. A move may go to an empty
	 * square or to one holding the other side's piece. Moves that leave the mover's own type 0
	 * piece open are listed too; the search scores those through the 9999 and 9700 results.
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
		cMoves[0] = 0;
		// blankCodes and rangeEnd give indices 0 to 15 for side 0 and 16 to 31 for side 1.
		for (p = blankCodes[side]; p <= rangeEnd[side]; p++) {
			col = pieces[p][0];
			if (col == 0)
				continue;
			row = pieces[p][1];
			switch (p) {
			case 0:
				if (pieces[0][0] == pieces[16][0])// meet
				{
					able = true;
					// With an empty column between the two type 0 pieces, piece 0 may take piece
					// 16, as in addMoves.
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

				ncol = col;
				nrow = row + 1;
				if (nrow <= 10) {
					// isOwnPiece is true for side 1 pieces and for empty squares, because
					// pieceSides[32] is -1, so side 0 pieces may go there but never onto their own
					// side.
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
			case 7:
			case 8:
				// able stops each direction at the first occupied square, and that square is
				// listed only when it holds the other side's piece.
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
				// screened turns true at the first occupied square. Before it, empty squares are
				// moves; after it, only the next occupied square is, and only when it holds the
				// other side's piece. seeking then stops further listing, although the loop still
				// runs to the edge.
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
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				// Pieces 11 to 15 move toward row 1, and sideways only from row 5 or below.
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

				// For side 1, isEnemyPiece plays the part isOwnPiece plays for side 0: it is true
				// for side 0 pieces and empty squares.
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
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				// Pieces 27 to 31 move toward row 10, and sideways only from row 6 up.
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

		return true;
	}

    /**
     * Copies in.length values element by element, so out must be at least as long as in; sortByKey
     * uses it to swap move targets.
     */
    public void copyBytes(byte[] out, byte[] in) {

        for (int i = 0; i < in.length; i++) {
            out[i] = in[i];
        }
    }

    /**
     * Widens each byte to an int; searchMove uses it to write a byte move target into an int
     * position row.
     */
    public void copyBytesToInts(int[] out, byte[] in) {
        for (int i = 0; i < in.length; i++) {
            out[i] = in[i];
        }
    }

    public void copyInts(int[] out, int[] in) {
        for (int i = 0; i < in.length; i++) {
            out[i] = in[i];
        }
    }

    /**
     * Narrows each int with a byte cast, which keeps only the low 8 bits; the board coordinates
     * copied here fit in a byte.
     */
    public void copyIntsToBytes(byte[] out, int[] in) {
        for (int i = 0; i < in.length; i++) {
            out[i] = (byte) in[i];
        }
    }

    /**
     * 按键值从大到小快速排序，同时交换对应的标记和数据
     */
    void sortByKey(int[] keys, byte[] tag, byte[][] pairs, int lo, int hi) {

        // Scratch rows are sized from pairs[0]. Callers pass 125-row arrays, so pairs[0] exists
        // even when the range is empty (hi below lo) and the call does nothing.
        int[] tempPair = new int[pairs[0].length];
        int[] tempPair2 = new int[pairs[0].length];

        // For keys {3, 7, 5}, the pivot 7 moves to index 0, j stops at 0, and the right part {3,
        // 5} is then swapped by the two-element case, giving {7, 5, 3}.
        if (hi - lo > 0) {
            // Two elements are ordered by a direct swap; when keys[hi] is not larger than
            // keys[lo], nothing changes.
            if (hi - lo == 1 && keys[hi] > keys[lo]) {
                // 只有两个元素时直接交换
                int temp = keys[hi];
                keys[hi] = keys[lo];
                keys[lo] = temp;

                temp = tag[hi];
                tag[hi] = tag[lo];
                tag[lo] = (byte) temp;
                copyBytesToInts(tempPair2, pairs[hi]);
                copyBytes(pairs[hi], pairs[lo]);
                copyIntsToBytes(pairs[lo], tempPair2);
            } else {

                // The middle key becomes the pivot and is swapped to lo; key, tag_o and tempPair
                // keep its key, tag and pair for the final placement.
                int mid = (lo + hi) / 2;

                int key = keys[mid];
                int tag_o = tag[mid];
                copyBytesToInts(tempPair, pairs[mid]);

                // 取中键为首键
                int temp = keys[mid];
                keys[mid] = keys[lo];
                keys[lo] = temp;

                temp = tag[mid];
                tag[mid] = tag[lo];
                tag[lo] = (byte) temp;
                copyBytesToInts(tempPair2, pairs[mid]);

                copyBytes(pairs[mid], pairs[lo]);

                copyIntsToBytes(pairs[lo], tempPair2);

                // i，j是指针，分别从首键之后和数组末尾开始
                int i = lo + 1;
                int j = hi;
                // Partitions the range so that keys from lo + 1 to j are at least key and those
                // after j are below it. The right-hand scan needs no lower bound, because keys[lo]
                // holds the pivot and key > key is false, so j stops at lo at the latest.
                while (true) {

                    // 从i位置向右找，直到找到一个小于首键的数为止
                    while (i <= j && keys[i] >= key) {
                        i++;
                    }

                    // 从j位置向左找，直到找到一个大于或等于首键的数为止
                    while (key > keys[j]) {
                        j--;
                    }

                    // 如果i的位置仍在j的左边，则执行交换，
                    // 使左边的数大于等于首键，右边的数小于首键
                    if (i < j) {
                        // 交换键值对
                        int temp1 = keys[i];
                        keys[i] = keys[j];
                        keys[j] = temp1;

                        temp1 = tag[i];
                        tag[i] = tag[j];
                        tag[j] = (byte) temp1;
                        copyBytesToInts(tempPair2, pairs[i]);

                        copyBytes(pairs[i], pairs[j]);

                        copyIntsToBytes(pairs[j], tempPair2);

                    }

                    // i，j 相遇或交错，则跳出循环
                    if (i >= j) {
                        break;
                    }
                }

                // 此时将首键放到j位置，并交换键值
                keys[lo] = keys[j];
                keys[j] = key;

                tag[lo] = tag[j];
                tag[j] = (byte) tag_o;

                copyBytes(pairs[lo], pairs[j]);

                copyIntsToBytes(pairs[j], tempPair);

                // 分别对j的前后进行快速排序
                if (lo < j - 1) {
                    sortByKey(keys, tag, pairs, lo, j - 1);
                }
                if (j + 1 < hi) {
                    sortByKey(keys, tag, pairs, j + 1, hi);
                }
            }
        }
    }

    /**
     * Places all 32 pieces on their starting squares. Side 0 fills rows 7 to 10 with index 0 on
     * (5, 10), and side 1 mirrors it on rows 1 to 4 with index 16 on (5, 1). Only ChessOne is
     * written, so resetBoard must follow to rebuild ChessAll.
     */
    public void setupStandardPieces() {

        ChessOne[0][0] = 5;
        ChessOne[0][1] = 10;

        ChessOne[1][0] = 4;
        ChessOne[1][1] = 10;

        ChessOne[2][0] = 6;
        ChessOne[2][1] = 10;

        ChessOne[3][0] = 3;
        ChessOne[3][1] = 10;

        ChessOne[4][0] = 7;
        ChessOne[4][1] = 10;

        ChessOne[5][0] = 2;
        ChessOne[5][1] = 10;

        ChessOne[6][0] = 8;
        ChessOne[6][1] = 10;

        ChessOne[7][0] = 1;
        ChessOne[7][1] = 10;

        ChessOne[8][0] = 9;
        ChessOne[8][1] = 10;

        ChessOne[9][0] = 2;
        ChessOne[9][1] = 8;

        ChessOne[10][0] = 8;
        ChessOne[10][1] = 8;

        ChessOne[11][0] = 1;
        ChessOne[11][1] = 7;

        ChessOne[12][0] = 3;
        ChessOne[12][1] = 7;

        ChessOne[13][0] = 5;
        ChessOne[13][1] = 7;

        ChessOne[14][0] = 7;
        ChessOne[14][1] = 7;

        ChessOne[15][0] = 9;
        ChessOne[15][1] = 7;

        ChessOne[16][0] = 5;
        ChessOne[16][1] = 1;

        ChessOne[17][0] = 4;
        ChessOne[17][1] = 1;

        ChessOne[18][0] = 6;
        ChessOne[18][1] = 1;

        ChessOne[19][0] = 3;
        ChessOne[19][1] = 1;

        ChessOne[20][0] = 7;
        ChessOne[20][1] = 1;

        ChessOne[21][0] = 2;
        ChessOne[21][1] = 1;

        ChessOne[22][0] = 8;
        ChessOne[22][1] = 1;

        ChessOne[23][0] = 1;
        ChessOne[23][1] = 1;

        ChessOne[24][0] = 9;
        ChessOne[24][1] = 1;

        ChessOne[25][0] = 2;
        ChessOne[25][1] = 3;

        ChessOne[26][0] = 8;
        ChessOne[26][1] = 3;

        ChessOne[27][0] = 1;
        ChessOne[27][1] = 4;

        ChessOne[28][0] = 3;
        ChessOne[28][1] = 4;

        ChessOne[29][0] = 5;
        ChessOne[29][1] = 4;

        ChessOne[30][0] = 7;
        ChessOne[30][1] = 4;

        ChessOne[31][0] = 9;
        ChessOne[31][1] = 4;

    }

    /**
     * Sets search strength for GCanvas.gameType, fills ChessOne for that mode, and ends with
     * resetBoard so that ChessAll and turn match. Zeroing comp_oldx and oldY also removes the
     * last-move marker.
     */
    public void resetGame() {

        lastMovedChess = 32;
        comp_oldx = 0;
        oldY = 0;

        // Modes 0 and 2 search 30 moves at depth 1 unless hard mode applies to mode 0; any other
        // mode keeps the settings from before.
        switch (GCanvas.gameType) {
            case 0:// 普通人机
                searchWidth = 30;
                // Hard mode lowers searchWidth to 25 and uses search depth 3 instead of 1.
                if (GCanvas.isHard) {
                    searchDepth = 3;
                    searchWidth = 25;
                } else {
                    searchDepth = 1;
                }

                break;
            case 1:// 关卡
                // Stage mode searches deepest, at 5 plies, but gives only the 10 best presorted
                // moves a full search.
                searchWidth = 10;
                searchDepth = 5;
                break;
            case 2:// 挑战
                searchWidth = 30;
                searchDepth = 1;
                break;
            default:
                break;
        }

        if (!isGameOver) {

            switch (GCanvas.gameType) {
                case 0: // 人机
                    setupStandardPieces();
                    break;
                case 1: // 关卡
                    // Every piece is first taken off the board, so only the pieces the layout
                    // names appear.
                    for (int i = 0; i < 32; i++) {
                        ChessOne[i][0] = 0;
                        ChessOne[i][1] = 0;
                    }
                    int j = 0;
                    // stageLayouts rows are read as (x, y, id) triples, so their length must be a
                    // multiple of 3 and each id below 32. Pieces not listed stay at (0, 0).
                    while (j < stageLayouts[GCanvas.stageIndex].length) {
                        ChessOne[stageLayouts[GCanvas.stageIndex][j + 2]][0] = stageLayouts[GCanvas.stageIndex][j + 0];
                        ChessOne[stageLayouts[GCanvas.stageIndex][j + 2]][1] = stageLayouts[GCanvas.stageIndex][j + 1];

                        j += 3;
                    }
                    break;
                case 2: // 挑战
                    setupStandardPieces();
                    // 按挑战级别移去部分棋子
                    switch (GCanvas.challengeLevel) {
                        // Cases 4 down to 1 fall through, so each higher level removes everything
                        // the lower ones do. Level 1 takes pieces 7 and 5, level 2 adds 9, level 3
                        // adds 6 and level 4 adds 10; level 0 takes only piece 5.
                        case 0:
                            ChessOne[5][0] = 0;
                            break;
                        case 4:
                            ChessOne[10][0] = 0;
                        case 3:
                            ChessOne[6][0] = 0;
                        case 2:
                            ChessOne[9][0] = 0;
                        case 1:
                            ChessOne[7][0] = 0;
                            ChessOne[5][0] = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        } else {
            // With isGameOver set, modes 0 and 1 keep ChessOne as it stands, and challenge mode
            // rebuilds its reduced set the same way as above.
            isGameOver = false;
            if (GCanvas.gameType == 2) { // 挑战
                setupStandardPieces();
                switch (GCanvas.challengeLevel) {
                    case 0:
                        ChessOne[5][0] = 0;
                        break;
                    case 4:
                        ChessOne[10][0] = 0;
                    case 3:
                        ChessOne[6][0] = 0;
                    case 2:
                        ChessOne[9][0] = 0;
                    case 1:
                        ChessOne[7][0] = 0;
                        ChessOne[5][0] = 0;
                        break;
                    default:
                        break;
                }
            }

        }
        resetBoard();
    }

    public void clearState() {
    }

    public void releaseBlocked() {
        // Removes all 12 sprites but keeps their handles in captureSprites.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                GraphicsHelper.removeEntry(captureSprites[i][j]);
            }
        }

    }

    /**
     * Drops the oldest row of capture sprites, shifts the other two rows up, and creates four new
     * sprites in row 2 around (xIndex, yIndex). Three go at (xIndex - 3, yIndex - 12) and one at
     * (xIndex + 2, yIndex + 2); with moveChess's example of 87, 79 these are (84, 67) and (89,
     * 81).
     */
    public void refillSlots(int xIndex, int yIndex) {
        for (int i = 0; i < 4; i++) {
            GraphicsHelper.removeEntry(captureSprites[0][i]);
            captureSprites[0][i] = captureSprites[1][i];
            captureSprites[1][i] = captureSprites[2][i];

        }
        captureSprites[2][0] = GraphicsHelper.addEntry(xIndex - 3, yIndex - 12, 0, 63, -2, 6, 0, 11);
        captureSprites[2][1] = GraphicsHelper.addEntry(xIndex - 3, yIndex - 12, 0, 64, -2, 6, 0, 11);
        captureSprites[2][2] = GraphicsHelper.addEntry(xIndex - 3, yIndex - 12, 0, 65, -2, 6, 0, 11);
        captureSprites[2][3] = GraphicsHelper.addEntry(xIndex + 2, yIndex + 2, 0, 66, -2, 6, 0, 10);
    }

    /**
     * Handles one key event from the player. Fire or 5 on side 0's turn either changes the
     * selection or, when a side 0 piece is selected and CheckCanMove accepts the cursor square,
     * saves an undo snapshot, makes the move and queues the search. Star asks for an undo when
     * there is something to undo.
     */
    public void processPlayTouch(int event) {

        // With no piece marked (32), KEY_STAR first runs applyMoveState and resetBoard. It then
        // still reaches its case below.
        if (lastMovedChess == 32 && event == GCanvas.KEY_STAR) {

            applyMoveState();
            GCanvas.winlok = false;
            resetBoard();
        }
        switch (event) {
            case GCanvas.KEY_FIRE:
            case GCanvas.KEY_NUM5:
                if (turn == 0) {
                    // Pressing on the selected piece again, or on an empty square with nothing
                    // selected (both 32), clears the selection.
                    if (SelectChess == ChessAll[ChessX][ChessY]) {
                        SelectChess = 32;
                        break;
                    }

                    // Any side 0 piece under the cursor becomes the selection, even while another
                    // piece is selected.
                    if (ChessAll[ChessX][ChessY] < 16) {
                        SelectChess = (byte) ChessAll[ChessX][ChessY];
                    } else if (SelectChess < 16
                            && CheckCanMove(ChessAll, SelectChess, ChessOne[SelectChess], new int[] { ChessX, ChessY })) {
                        // Each row is copied into a new array, so later moves cannot alter the
                        // snapshot; clone() then copies only the outer array.
                        int[][] oldChess = new int[32][2];
                        for (int i = 0; i < oldChess.length; i++) {
                            copyInts(oldChess[i], ChessOne[i]);
                        }
                        UndoList.add(oldChess.clone());

                        moveChess(SelectChess, new int[] { ChessX, ChessY });

                        // The move is handed to the other side, and searchPending, searchDelay and
                        // winlok are set so this side cannot move until turn returns to 0.
                        turn = 1;
                        SelectChess = 32;

                        // 落子特效
                        GraphicsHelper.addEntry((ChessX - 1) * 51 + 35 - 25, ChessY * 51 + 199 - 25, 0, 62, -1, 0, 0, 3);

                        // 音效
                        playMusic(5);

                        searchPending = true;
                        searchDelay = 7;
                        GCanvas.winlok = true;

                    } else {
                        // An illegal target, or a press on a side 1 piece or an empty square with
                        // nothing selected, clears the selection.
                        SelectChess = 32;
                    }

                }
                break;
            case GCanvas.KEY_STAR:
                // Only GCanvas.isUndo is set here; the restore itself is done by doUndo.
                if (!UndoList.isEmpty()) {
                    GCanvas.isUndo = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores ChessOne from the newest snapshot, which was taken before the player's last move,
     * so it also undoes any reply made after that move. It then rebuilds ChessAll and puts the
     * cursor on the selected piece, or on piece 0 when none is selected. UndoList must not be
     * empty, since get(size - 1) on an empty list throws IndexOutOfBoundsException.
     */
    public void doUndo() {
        oldY = 0;
        comp_oldx = 0;
        lastMovedChess = 32;
        int[][] oldChess = UndoList.get(UndoList.size() - 1);
        UndoList.remove(UndoList.size() - 1);
        for (int i = 0; i < oldChess.length; i++) {
            copyInts(ChessOne[i], oldChess[i]);
        }

        cleanChess(ChessAll, oldChess);

        if (SelectChess == 32) {
            ChessX = (byte) ChessOne[0][0];
            ChessY = (byte) ChessOne[0][1];
        } else {
            ChessX = (byte) ChessOne[SelectChess][0];
            ChessY = (byte) ChessOne[SelectChess][1];
        }
    }

    /**
     * type 0 pauses the sound with id mus; any other type pauses the background media and ignores
     * mus.
     */
    public void controlMedia(int mus, int type) {
        if (type == 0) {
            MediaManager.getInstance().pauseSound(mus);
        } else {
            MediaManager.getInstance().pauseMedia(MediaManager.STATIC_MEDIA_TYPE_BGSOUND);
        }
    }

    /**
     * Advances a 41-step burst of 35 particles from (xx, yy) by one step per call. Step 0 seeds
     * them, steps 1 to 4 fling them outward along a curve, and later steps let them fall with a
     * random sideways jitter. Each step after 0 draws every particle from a three-frame strip of
     * image 27, and after step 40 the next call seeds a new burst.
     */
    public void stepParticles(int xx, int yy) {
        if (particleStep == 0) {
            for (int i = 0; i < moveHistory.length; i++) {
                moveHistory[i][0] = (short) xx;
                moveHistory[i][1] = (short) yy;
                // randomBelow(n) returns 0 to n inclusive, so the frame starts at 0 to 3, the fall
                // speed is 1 to 6 and the horizontal speed is -88 to 88.
                moveHistory[i][2] = (short) randomBelow(3);
                moveHistory[i][3] = (short) (randomBelow(5) + 1);
                moveHistory[i][4] = (short) (88 - randomBelow(176));
                // The drift, 2 minus 0 to 5, is -3 to 2 px per step.
                moveHistory[i][5] = (short) (2 - randomBelow(5));
                // The vertical term spreads around 0 within a range that shrinks as the horizontal
                // speed grows. With speed 40 it is 24 minus 0 to 49, so -25 to 24.
                moveHistory[i][6] = (short) ((88 - Math
                        .abs(moveHistory[i][4]) + 1) / 2 - randomBelow(88
                        - Math.abs(moveHistory[i][4]) + 1));
            }
        } else if (particleStep < 5) {
            for (int i = 0; i < moveHistory.length; i++) {
                // Burst phase: x moves by a quarter of the horizontal speed, and y by the signed
                // square of the vertical term over 16. For example, speed 40 and term -8 give +10
                // px in x and -4 px in y per step.
                moveHistory[i][0] += moveHistory[i][4] / 4;
                moveHistory[i][1] += (moveHistory[i][6] <= 0 ? -1 : 1)
                        * (moveHistory[i][6] * moveHistory[i][6]) / 16;
            }
        } else {
            for (int i = 0; i < moveHistory.length; i++) {
                // Fall phase: x moves by the drift plus a jitter of -2 to 1 px, and y by the
                // particle's fall speed.
                moveHistory[i][0] += moveHistory[i][5] + (1 - randomBelow(3));
                moveHistory[i][1] += moveHistory[i][3];
            }
        }
        if (particleStep > 0) {
            for (int i = 0; i < moveHistory.length; i++) {
                moveHistory[i][2] += 1;
                // The frame cycles 0, 1, 2; a starting frame of 3 wraps to 0 on its first
                // increment.
                if (moveHistory[i][2] > 2) {
                    moveHistory[i][2] = 0;
                }
                GraphicsHelper.addImageRegion(27, moveHistory[i][0], moveHistory[i][1],
                        moveHistory[i][2] * 5, 0, 5, 4, 20, (byte) 0, 21);
            }
        }
        particleStep += 1;
        if (particleStep > 40) {
            particleStep = 0;
        }
    }

    /**
     * Queues the pieces, the last-move marker, the cursor and, with hints on, the legal squares
     * for the selected piece. Columns and rows are 51 px apart, and each image subtracts its own
     * offset from the square's point.
     */
    public void paintChessDetail() {
        byte animId = 21;

        if (animFrame < 4) {
            ++animFrame;
        }
        if (animFrame < 2) {
            ++animFrame;
        }

        // 上一步落子标记
        if (comp_oldx != 0 && oldY != 0) {
            // The marker sits 20 px up and left of the origin square's point: origin (3, 7) gives
            // (117, 485).
            final int sx = (comp_oldx - 1) * 51 + 35 - 20;
            final int sy = (oldY - 1) * 51 + 199 - 20;
            GraphicsHelper.addImageId(20, sx, sy, 20, (byte) 0, 0);
        }

        for (int i = 1; i < 10; i++) {
            for (int j = 1; j < 11; j++) {

                // Values below 32 are pieces; 32 is empty.
                if (ChessAll[i][j] < 32) {

                    // px picks the type's column in the piece sheet: indices 1 and 2 give 1, 3 and
                    // 4 give 2, and so on up to 9 and 10 giving 5, with soldiers at 6. py picks
                    // row 0 for side 1 and row 50 for side 0.
                    int id = ChessAll[i][j] % 16;
                    int px = id <= 10 ? (id + 1) / 2 : 6;
                    int py = ChessAll[i][j] >= 16 ? 0 : 50;

                    // There are three cases: a plain piece; the selected piece, drawn under the
                    // cursor so it follows the cursor; and the piece the search just moved, which
                    // slides in while animSteps is positive.
                    if (ChessAll[i][j] != SelectChess && (ChessAll[i][j] != lastSelectChess || animSteps <= 0)) {

                        final int sx = (i - 1) * 51 + 35 - 25;
                        // Square (1, 10), for example, draws at (10, 684).
                        final int sy = j * 51 + 199 - 25;

                        GraphicsHelper.addImageRegion(ChessAll[i][j] != lastMovedChess ? animId : animId + 1, sx, sy,
                                px * 50, py, 50, 50, 36, (byte) 0, 3);
                    } else if (ChessAll[i][j] == SelectChess) {

                        final int sx = (ChessX - 1) * 51 + 35 - 25;
                        final int sy = ChessY * 51 + 199 - 25;

                        GraphicsHelper.addImageRegion(animId + 1, sx, sy, px * 50, py, 50, 50, 36, (byte) 0, 20);
                    } else {

                        // 移动动画
                        animSteps--;
                        // fromX and colCursor are the destination and comp_oldx and oldY the
                        // origin, so the offset is 10 px per square of distance for each remaining
                        // step. A move from column 3 to column 5 with 5 steps left draws 100 px
                        // left of the destination; at 0 steps it sits on the destination.
                        final int sx = (fromX - 1) * 51 + 35 - 25 + (comp_oldx - fromX) * 10 * animSteps;
                        final int sy = colCursor * 51 + 199 - 25 + (oldY - colCursor) * 10 * animSteps;

                        GraphicsHelper.addImageRegion(animId, sx, sy, px * 50, py, 50, 50, 36, (byte) 0, 20);

                        if (animSteps == 0) {
                            // 落子特效
                            GraphicsHelper.addEntry((fromX - 1) * 51 + 35 - 25, colCursor * 51 + 199 - 25, 0, 62, -1, 0, 0, 3);

                            // 音效
                            playMusic(5);
                        }
                    }
                }
            }
        }

        // 光标
        if (turn == 0) {
            final int sx = (ChessX - 1) * 51 + 35 - 34;
            final int sy = (ChessY - 1) * 51 + 199 - 33;
            int[] data;
            // The cursor image alternates between two 68 by 66 regions every two frames.
            if (GCanvas.frameCount % 4 <= 1) {
                data = new int[] { 0, 0, 68, 66 };
            } else {
                data = new int[] { 68, 0, 68, 66 };
            }
            GraphicsHelper.addImageInt(62, sx, sy, data, 20, (byte) 0, 3);

            // 提示选中棋子可走的位置
            if (GCanvas.Hint && SelectChess < 16) {
                Log.d("zgxq", "!!!!!!!!!!!!!!!!!!!!!!ChessOne[Z] == " + ChessOne[SelectChess]);
                for (int x = 1; x < 10; x++) {
                    for (int y = 1; y < 11; y++) {
                        try {
                            // CheckCanMove is asked about every one of the 90 squares; any
                            // exception stops drawing the remaining hints for this frame.
                            if (CheckCanMove(ChessAll, SelectChess, ChessOne[SelectChess],
                                    new int[] { x, y })) {
                                GraphicsHelper.addImageId(19, (x - 1) * 51 + 35 - 13,
                                        (y - 1) * 51 + 199 - 13, 20, (byte) 0, 4);
                            }
                        } catch (Exception ex) {
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Maps a piece index to its type 1 to 6, the same grouping as pieceTypes. The type 0 pieces (0
     * and 16) and any other value, 32 included, give 0; for example, 21 gives 3.
     */
    public int ChessByID(int cid) {
        int id = 0;
        switch (cid) {
            case 1:
            case 2:
            case 17:
            case 18:
                id = 1;
                break;
            case 3:
            case 4:
            case 19:
            case 20:
                id = 2;
                break;
            case 5:
            case 6:
            case 21:
            case 22:
                id = 3;
                break;
            case 7:
            case 8:
            case 23:
            case 24:
                id = 4;
                break;
            case 9:
            case 10:
            case 25:
            case 26:
                id = 5;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                id = 6;
                break;
            default:
                break;
        }
        return id;
    }

	/**
	 * Called by GCanvas once per frame of play, before paintChessDetail.
	 */
	public void paintBoard() {
		updateMoveAnimation();
	}

	/**
	 * Advances the move animation by one tick, then runs win or loss handling once markerSprite's
	 * timer reads -9999. Its sprites sit on an 18 px grid, not on the board's squares: column c maps
	 * to x = c * 18 - 2 and row r to y = r * 18 + 24. For example, square (3, 2) maps to (52, 60).
	 */
	public void updateMoveAnimation() {
		if (turn == 0 && GCanvas.winlok) {
			// A tickCounter of 0 marks the start of a move. Jumping to 13 gives a lead-in of six
			// increments (14 to 19) before animTick starts counting. The animTick == 1 branch then
			// runs on the seventh call.
			if (tickCounter == 0) {
				// Only a capture with hintFlag set lays out the marker sprites; otherwise
				// markerSprite keeps its previous handle.
				if (capturedPiece < 32 && GCanvas.hintFlag) {
					GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 30, 0, 48, 5, 0, 0,
							20);
					GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 30, 0, 48, 5, 0, 0, 20);
					// markerSprite is removed before it is re-added, so only one such sprite exists
					// per move.
					GraphicsHelper.removeEntry(markerSprite);
					markerSprite = GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 30, 0,
							48, 5, 1000, 0, 20);
				}
				tickCounter = 13;
			}

			// Once tickCounter passes 18 it stays at 19, and animTick counts the calls made since
			// the lead-in ended.
			if (tickCounter > 18) {
				animTick += 1;
			} else {
				tickCounter += 1;
			}

			if (holdFrames > 0 && capturedPiece < 32 && !GCanvas.hintFlag) {
			}

			if (animTick == 1) {
				// Clearing the handles makes the moving branch ignore the last move's sprites
				// until new ones are made.
				moveSprite2 = trailSprite = targetSprite = moverSprite = effectSprite = -1;

				// Here fromX and colCursor are the destination of moveChess's last move and
				// comp_oldx and oldY its origin.
				int moverType = ChessByID(lastSelected);
				if (GCanvas.hintFlag) {
					if (capturedPiece < 32) {
						int targetType = ChessByID(capturedPiece);
						// delay is the wait given to the captured piece's sprite below. Mover type
						// 2 sets 8, type 6 sets 9, and type 4 sets three frames per square beyond
						// the first; all others keep 9.
						int delay = 9;
						// start the attack animation of the moving piece
						switch (moverType) {
						case 0:
							if (targetType == 0) {
								// The value is 3 px per square of the summed offset. A two-square
								// straight move gives 3 * 2 = 6 px per tick for effectSprite.
								effectSpeed = (byte) (3 * (Math
										.abs(fromX + colCursor - oldY - comp_oldx)));
								targetSprite = GraphicsHelper.addEntry(fromX * 18 - 2,
										colCursor * 18 + 24, 0, 39, 5, 11,
										0, 16);
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 28,
										8, 0, 2, 17);
								effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
										+ 24, 0, 61, -1, 5, 0, 17);
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 21,
										6, 8, 2, 17);
								GraphicsHelper.setEntryDelay(10, markerSprite);
								GraphicsHelper.setEntryPos(comp_oldx * 18 - 2, oldY * 18 + 30,
										markerSprite);
							} else {
								// A type 0 piece taking anything other than a type 0 piece moves
								// its sprite 2 px per call.
								moveStep = 2;
								targetSprite = GraphicsHelper.addEntry(fromX * 18 - 2, colCursor
										* 18 + 24, 0, 39, 5, 4, 0, 16);
								if (fromX == comp_oldx) {
									if (colCursor > oldY) {
										GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 26, 8, 0, 2, 14);
										moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 23, 9, 8, 2, 14);
										GraphicsHelper.addEntry(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 2, 14);
									} else {
										GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 27, 8, 0, 2, 17);
										moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 24, 9, 8, 2, 14);
										GraphicsHelper.addEntry(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 22, 9, 17, 2, 17);
									}
								} else {
									if (fromX > comp_oldx) {
										GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 30, 8, 0, 3, 17);
										moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 25, 9, 8, 3, 14);
										GraphicsHelper.addEntry(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 3, 17);
									} else {
										GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
												0, 30, 8, 0, 2, 17);
										moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
												* 18 + 24, 0, 25, 9, 8, 2, 14);
										GraphicsHelper.addEntry(
												fromX * 18 - 2,
												colCursor * 18
														+ 24,
												0, 21, 9, 17, 2, 17);
									}
								}
							}
							break;
						case 1:
							targetSprite = GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, 4, 0, 16);
							GraphicsHelper.setEntryDelay(10, markerSprite);
							if (colCursor > oldY) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 42,
										8, 0, 2, 14);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 44, 3, 8, 2, 14);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										40, 9, 11, 2, 14);
							} else if (colCursor < oldY) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 43,
										8, 0, 2, 17);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 45, 3, 8, 2, 14);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										41, 9, 11, 2, 17);
							}
							break;
						case 2:
							moveStep = 6;
							delay = 8;
							targetSprite = GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, delay, 0, 16);
							if (colCursor > oldY) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 35,
										4, 0, 2, 14);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 33, 6, 4, 2, 14);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										37, 4, 10, 2, 17);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										31, 9, 14, 2, 17);
							} else {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 36,
										4, 0, 2, 17);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 34, 6, 4, 2, 14);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										38, 4, 10, 2, 17);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										32, 9, 14, 2, 17);
							}
							break;
						case 3:
							moveStep = 6;
							// lastTargetSprite is removed before it is reassigned, so repeated
							// moves do not accumulate this sprite.
							GraphicsHelper.removeEntry(lastTargetSprite);
							targetSprite = lastTargetSprite = GraphicsHelper.addEntry(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, delay, 0,
									16);
							// Each branch here matches one exact offset of two squares. Offsets of
							// other sizes add no mover sprite.
							if (fromX - comp_oldx == 2) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52,
										4, 0, 3, 14);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 53, 6, 4, 3, oldY + 15 - colCursor);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, 9, 10, 3, 14);
							}
							if (fromX - comp_oldx == -2) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52,
										4, 0, 2, 14);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 53, 6, 4, 2, oldY + 15 - colCursor);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, 9, 10, 2, 14);
							}
							if (colCursor - oldY == -2) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 51,
										4, 0, 3, 17);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 55, 6, 4, 3, 17);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										51, 9, 10, 3, 17);
							}
							if (colCursor - oldY == 2) {
								GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 50,
										4, 0, 2, 14);
								moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24,
										0, 54, 6, 4, 2, 14);
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										50, 9, 10, 2, 14);
							}
							break;
						case 4:
							moveStep = 6;
							// Three frames per square beyond the first: a two-square move gives 3
							// * (2 - 1) = 3.
							delay = 3 * (Math
									.abs(fromX + colCursor - oldY - comp_oldx) - 1);
							GraphicsHelper.removeEntry(lastTargetSprite);
							targetSprite = lastTargetSprite = GraphicsHelper.addEntry(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, delay, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 10, 50, 0, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2,
											oldY * 18, 0, 49, 50, 0, 0, 15);
								} else {
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 9, 50, 0, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2,
											oldY * 18 + 48, 0, 49, 50, 0, 0, 13);
								}
							} else {
								if (fromX > comp_oldx) {
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 11, 50, 0, 3, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 - 24,
											oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
								} else {
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 11, 50, 0, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 + 24,
											oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
								}
							}
							break;
						case 5:
							moveStep = 6;
							effectSpeed = (byte) (3 * (Math
									.abs(fromX + colCursor - oldY - comp_oldx)));
							GraphicsHelper.removeEntry(lastTargetSprite);
							targetSprite = lastTargetSprite = GraphicsHelper.addEntry(fromX * 18 - 2,
									colCursor * 18 + 24, 0, 39, 5, 6, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											16, 2, 0, 2, 14);
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											19, -1, 2, 2, 14);
									effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
											* 18 + 24, 0, 60, -1, 2, 0, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 16, 40, 10, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2,
											oldY * 18, 0, 49, 42, 8, 0, 13);
								} else {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											15, 2, 0, 2, 14);
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											18, -1, 2, 2, 14);
									effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
											* 18 + 24, 0, 60, -1, 2, 0, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 15, 40, 10, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2,
											oldY * 18 + 48, 0, 49, 42, 8, 0, 15);
								}
							} else {
								if (fromX > comp_oldx) {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											17, 2, 0, 2, 14);
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											20, -1, 2, 2, 14);
									effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
											* 18, 0, 60, -1, 2, 0, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 17, 42, 8, 2, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 - 24,
											oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
								} else {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											17, 2, 0, 3, 14);
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0,
											20, -1, 2, 3, 14);
									effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY
											* 18, 0, 60, -1, 2, 0, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 17, 42, 8, 3, 14);
									trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 + 24,
											oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
								}
							}
							break;
						case 6:
							moveStep = 2;
							delay = 9;
							targetSprite = GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18
									+ 24, 0, 39, 5, delay, 0, 16);
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 6,
											12, 0, 2, 14);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 3, 9, 12, 2, 14);
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 0, 9, 21, 2, 14);
								} else {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 7,
											12, 0, 2, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 4, 9, 12, 2, 17);
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 1, 9, 21, 2, 17);
								}
							} else {
								if (fromX > comp_oldx) {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8,
											12, 0, 3, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 5, 9, 12, 3, 17);
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, 9, 21, 3, 17);
								} else {
									GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8,
											12, 0, 2, 17);
									moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18
											+ 24, 0, 5, 9, 12, 2, 17);
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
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
							targetSprite = -1;
							if (colCursor > oldY) {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										22, delay, 0, 0, 14);
							} else {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										21, delay, 0, 0, 14);
							}
							break;
						case 1:
							targetSprite = -1;
							if (colCursor > oldY) {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										41, delay, 0, 0, 14);
							} else {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										40, delay, 0, 0, 14);
							}
							break;
						case 2:
							targetSprite = -1;
							if (colCursor > oldY) {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										32, delay, 0, 0, 14);
							} else {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										31, delay, 0, 0, 14);
							}
							break;
						case 3:
							if (fromX > comp_oldx) {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, delay, 0, 0, 14);
							} else {
								GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24, 0,
										52, delay, 0, 1, 14);
							}
							break;
						case 4:

							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 9, delay, 0, 0, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 10, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 11, delay, 0, 1, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 11, delay, 0, 0, 14);
								}
							}
							break;
						case 5:

							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 15, delay, 0, 0, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 16, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 17, delay, 0, 1, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 17, delay, 0, 0, 14);
								}
							}

							break;
						case 6:
							targetSprite = -1;
							if (fromX == comp_oldx) {
								if (colCursor > oldY) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 1, delay, 0, 0, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 0, delay, 0, 0, 14);
								}
							} else {
								if (fromX > comp_oldx) {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
											0, 2, delay, 0, 0, 14);
								} else {
									GraphicsHelper.addEntry(fromX * 18 - 2, colCursor * 18 + 24,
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
				if (moverSprite >= 0
						&& GraphicsHelper.getEntryDelay(moverSprite) == -9999) {
				}
				// A timer of -1 or 0 is when moverSprite may move. Each tick it steps toward the
				// mover's square (fromX, colCursor) and stops once its coordinate reaches the
				// target.
				if (moverSprite >= 0
						&& (GraphicsHelper.getEntryDelay(moverSprite) == -1 || GraphicsHelper.getEntryDelay(moverSprite) == (0))) {
					if (colCursor > oldY) {
						if (GraphicsHelper.getEntryY(moverSprite) < colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == 1) {
								GraphicsHelper.moveEntry(0, 3, moverSprite);
							} else {
								GraphicsHelper.moveEntry(0, moveStep, moverSprite);
							}
						}
					} else if (colCursor < oldY) {
						if (GraphicsHelper.getEntryY(moverSprite) > colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == -1) {
								GraphicsHelper.moveEntry(0, -3, moverSprite);
							} else {
								GraphicsHelper.moveEntry(0, -moveStep, moverSprite);
							}
						}
					}
					if (fromX > comp_oldx) {
						if (GraphicsHelper.getEntryX(moverSprite) < fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == 1) {
								GraphicsHelper.moveEntry(3, 0, moverSprite);
							} else {
								GraphicsHelper.moveEntry(moveStep, 0, moverSprite);
							}
						}
					} else if (fromX < comp_oldx) {
						if (GraphicsHelper.getEntryX(moverSprite) > fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == -1) {
								GraphicsHelper.moveEntry(-3, 0, moverSprite);
							} else {
								GraphicsHelper.moveEntry(-moveStep, 0, moverSprite);
							}
						}
					}
					// On arrival, markerSprite's timer is capped at 5 and moverSprite's frame at 9.
					if (GraphicsHelper.getEntryY(moverSprite) == colCursor * 18
							+ 24
							&& fromX * 18 - 2 == GraphicsHelper.getEntryX(moverSprite)) {
						if (GraphicsHelper.getEntryDelay(markerSprite) > (5)) {
							GraphicsHelper.setEntryDelay(5, markerSprite);
						}
						if (GraphicsHelper.getEntryRepeat(moverSprite) > (9)) {
							GraphicsHelper.setEntryRepeat((9), moverSprite);
						}
					}
				}
				// Unlike moverSprite, effectSprite has no arrival test. It moves by effectSpeed on
				// every tick while its timer is -1 or 0.
				if ((effectSprite >= (0))
						&& (GraphicsHelper.getEntryDelay(effectSprite) == -1 || GraphicsHelper.getEntryDelay(effectSprite) == (0))) {
					if (colCursor > oldY) {
						GraphicsHelper.moveEntry(0, effectSpeed, effectSprite);
					}
					if (colCursor < oldY) {
						GraphicsHelper.moveEntry(0, -effectSpeed, effectSprite);
					}
					if (fromX > comp_oldx) {
						GraphicsHelper.moveEntry(effectSpeed, 0, effectSprite);
					}
					if (fromX < comp_oldx) {
						GraphicsHelper.moveEntry(-effectSpeed, 0, effectSprite);
					}
				}
				// This follows the same stepping rule as moverSprite. The arrival test below reads
				// moverSprite's position, not this sprite's own.
				if ((trailSprite >= (0))
						&& (GraphicsHelper.getEntryDelay(trailSprite) == -1 || GraphicsHelper.getEntryDelay(trailSprite) == (0))) {
					if (colCursor > oldY) {
						if (GraphicsHelper.getEntryY(trailSprite) < colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == 1) {
								GraphicsHelper.moveEntry(0, 3, trailSprite);
							} else {
								GraphicsHelper.moveEntry(0, moveStep, trailSprite);
							}
						}
					} else if (colCursor < oldY) {
						if (GraphicsHelper.getEntryY(trailSprite) > colCursor * 18 + 24) {
							if (ChessByID(lastSelected) == 3
									&& colCursor - oldY == -1) {
								GraphicsHelper.moveEntry(0, -3, trailSprite);
							} else {
								GraphicsHelper.moveEntry(0, -moveStep, trailSprite);
							}
						}
					}
					if (fromX > comp_oldx) {
						if (GraphicsHelper.getEntryX(trailSprite) < fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == 1) {
								GraphicsHelper.moveEntry(3, 0, trailSprite);
							} else {
								GraphicsHelper.moveEntry(moveStep, 0, trailSprite);
							}
						}
					} else if (fromX < comp_oldx) {
						if (GraphicsHelper.getEntryX(trailSprite) > fromX * 18 - 2) {
							if (ChessByID(lastSelected) == 3
									&& fromX - comp_oldx == -1) {
								GraphicsHelper.moveEntry(-3, 0, trailSprite);
							} else {
								GraphicsHelper.moveEntry(-moveStep, 0, trailSprite);
							}
						}
					}
					if (GraphicsHelper.getEntryY(moverSprite) == colCursor * 18
							+ 24
							&& fromX * 18 - 2 == GraphicsHelper.getEntryX(moverSprite)) {
						if (GraphicsHelper.getEntryDelay(markerSprite) > (5)) {
							GraphicsHelper.setEntryDelay(5, markerSprite);
						}
						GraphicsHelper.removeEntry(trailSprite);
					}
				}
			}
			// The -9999 timer on markerSprite is the end signal this method reacts to. With no
			// result pending (endResult 2), it re-arms the lead-in and clears winlok, which stops
			// the block above.
			if (GraphicsHelper.getEntryDelay(markerSprite) == -9999) {
				if (holdFrames > 0) {
					holdFrames = 0;
				}
				if (holdFrames == 0) {
					GraphicsHelper.recolouredImages = null;
					if (endResult == 2) {
						holdFrames = 12;
						GCanvas.winlok = false;

						animTick = 0;
						tickCounter = 00;
					}
				}
			}

		}
		if (GraphicsHelper.getEntryDelay(markerSprite) == -9999) {
			if (endResult != 2) {
				onGameOver();
			}

			// endResult 1 means side 0 has lost. Call 1 plays the loss sound, counts the loss for
			// the current name, drops the undo history, and sets turn 1 with winlok so the player
			// cannot move. Call 41 resets the game and all move state.
			if (endResult == 1) {
				holdFrames = 12;
				GraphicsHelper.addImageId(82, 240, 424, 17, (byte) 0, 80);
				elapsedTime += 1;
				if (elapsedTime == 1) {
					playMusic(3);

					GCanvas.Lost[GCanvas.name_point] += 1;
					UndoList.clear();
					turn = 1;
					GCanvas.winlok = true;

				}

				if (elapsedTime > 40) {
					// Unless GCanvas.isBuyCDK is set, each finished game increments
					// GCanvas.isCanBugTime and saves, and reaching 3 sets GCanvas.isBeforTime.
					if (!GCanvas.isBuyCDK) {
						GCanvas.isCanBugTime++;
						GCanvas.save();
						if (GCanvas.isCanBugTime == 3) {
							GCanvas.isBeforTime = true;
						}
					}
					GCanvas.winlok = false;

					isGameOver = false;
					lastMovedChess = 32;
					SelectChess = 32;
					resetGame();
					animTick = 0;
					elapsedTime = 0;
					tickCounter = 0;
					animFrame = 0;
					endResult = 2;

				}
			}

		}
		// Runs after the loss path has set turn to 1 on its first tick, so updateChess runs in
		// that same call.
		if (turn == 1) {
			updateChess();
		}
		// Draws 10 px left of targetSprite's position while its timer is 0.
		if (GraphicsHelper.getEntryDelay(targetSprite) == (0)) {
			drawChessAnimation(GraphicsHelper.getEntryX(targetSprite) - 10,
					GraphicsHelper.getEntryY(targetSprite));
		}

		// This is the win path, with the same 40-tick display as the loss path. gameType selects
		// the follow-up: 0 restarts, 1 advances the stage, and 2 increments challengeLevel.
		if (GraphicsHelper.getEntryDelay(markerSprite) == -9999) {
			if (endResult != 2) {
				onGameOver();
			}
			// endResult 0 means side 0 has won. Call 1 plays the win sound, counts the win and
			// drops the undo history. Every call draws image 72 and one step of the particle burst
			// at (88, 40).
			if (endResult == 0) {
				holdFrames = 12;
				elapsedTime += 1;
				if (elapsedTime == 1) {
					playMusic(2);

					GCanvas.Win[GCanvas.name_point] += 1;

					UndoList.clear();
					turn = 0;
				}
				stepParticles(88, 40);
				GraphicsHelper.addImageId(72, 240, 424, 17, (byte) 0, 80);
				if (elapsedTime > 40) {
					elapsedTime = 0;
					animTick = 0;
					switch (GCanvas.gameType) {
					case 0:
						resetGame();
						break;
					case 1:

						// Stage mode unlocks and saves the next stage only when the stage just won
						// was the newest unlocked one (stageIndex equals stageWon); a replayed
						// older stage only advances stageIndex. Nothing advances once stageWon
						// reaches 9.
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

						GCanvas.state_ZhuanHuan(GCanvas.GAME_FINAL_PHASE);
						break;
					case 2:
						GCanvas.challengeLevel++;

						GCanvas.state_ZhuanHuan(GCanvas.GAME_LOAD);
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
					endResult = 2;
					isGameOver = false;
					// Clearing the selection, the moved-piece mark and canMove starts the next
					// game with no leftover move state.
					SelectChess = lastMovedChess = 32;
					canMove = false;
					tickCounter = 0;
					animFrame = 0;

					GCanvas.winlok = false;
				}
			}
		}
	}

	/**
	 * Called on every frame while a result shows, so it must stay harmless when repeated. It stops
	 * a scheduled search and keeps a new one from starting once the game is decided.
	 */
	void onGameOver() {
		cancelTimer();
		searchPending = false;
	}

    /**
     * Drives one frame of the move animation from square (comp_oldx, oldY) to (ChessX,
     * ChessY). It is meant to be called once per frame. On animTick 1 it creates the sprites, on
     * later steps it moves them, and once the marker reaches state -9999 it applies the pending
     * move.
     */
    public void updateChess() {
        // tickCounter 0 re-arms this setup. Setting it to 13 leaves 6 increments before it passes
        // 18 and animTick starts counting.
        if (tickCounter == 0 && capturedPiece < 32 && GCanvas.hintFlag) {
            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 30, 0, 48, 5, 0, 0, 20);
            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 30, 0, 48, 5, 0, 0, 20);
            GraphicsHelper.removeEntry(markerSprite);
            markerSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 30, 0, 48, 5, 1000, 0, 20);
            tickCounter = 13;
        }
        // animTick only grows after tickCounter passes 18. Starting from the 13 set above,
        // animTick first reaches 1 on the seventh call.
        if (tickCounter > 18) {
            animTick++;
        } else {
            tickCounter++;
        }
        if (holdFrames > 0 && capturedPiece < 32 && !GCanvas.hintFlag) {}
        // animTick grows on every later call, so sprite creation runs exactly once per move. Every
        // call before or after it takes the movement branch.
        if (animTick == 1) {
            // first step: create the sprites for the moving piece and the captured one
            moverSprite = -1;
            moveSprite2 = -1;
            trailSprite = -1;
            // lastSelected and capturedPiece come from the player's moveChess, the cursor (ChessX,
            // ChessY) is the destination, and comp_oldx and oldY are the origin.
            int movingType = ChessByID(lastSelected);
            if (GCanvas.hintFlag && capturedPiece < 32) {
                int targetType = ChessByID(capturedPiece);
                int delay = 9;
                switch (movingType) {
                    case 0:
                        {
                            // This branch handles a type 0 capturing a type 0. It leaves moveStep
                            // at whatever value was last set, and it moves the marker back onto
                            // the origin square.
                            if (targetType == 0) {
                                // A move from (4, 8) to (4, 5) gives |4 + 5 - 8 - 4| * 3 = 9 px
                                // per call.
                                effectSpeed = (byte) (Math.abs(ChessX + ChessY - oldY - comp_oldx) * 3);
                                targetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 11, 0, 16);
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 29, 8, 0, 0, 17);
                                effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 61, -1, 5, 0, 17);
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 22, 6, 8, 0, 17);
                                GraphicsHelper.setEntryDelay(10, markerSprite);
                                GraphicsHelper.setEntryPos(comp_oldx * 18 - 2, oldY * 18 + 30, markerSprite);
                                break;
                            }
                            moveStep = 2;
                            targetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 4, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 26, 8, 0, 0, 14);
                                    moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 23, 9, 8, 0, 14);
                                    GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 0, 14);
                                    break;
                                }
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 27, 8, 0, 0, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 24, 9, 8, 0, 14);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 22, 9, 17, 0, 17);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 30, 8, 0, 1, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 25, 9, 8, 1, 14);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 1, 17);
                                break;
                            }
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 30, 8, 0, 0, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 25, 9, 8, 0, 14);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 0, 17);
                            break;
                        }
                    case 1:
                        targetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 4, 0, 16);
                        GraphicsHelper.setEntryDelay(10, markerSprite);
                        // Only vertical offsets create a mover. When ChessY equals oldY,
                        // moverSprite stays -1.
                        if (ChessY > oldY) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 42, 8, 0, 0, 14);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 44, 3, 8, 0, 14);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 40, 9, 11, 0, 14);
                            break;
                        }
                        if (ChessY < oldY) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 43, 8, 0, 0, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 45, 3, 8, 0, 14);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 41, 9, 11, 0, 17);
                        }
                        break;
                    case 2:
                        {
                            moveStep = 6;
                            delay = 8;
                            targetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                            if (ChessY > oldY) {
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 35, 4, 0, 0, 14);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 33, 6, 4, 0, 14);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 37, 4, 10, 0, 17);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 31, 9, 14, 0, 17);
                                break;
                            }
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 36, 4, 0, 0, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 34, 6, 4, 0, 14);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 38, 4, 10, 0, 17);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 32, 9, 14, 0, 17);
                            break;
                        }
                    case 3:
                        moveStep = 6;
                        GraphicsHelper.removeEntry(lastTargetSprite);
                        // delay still holds its starting value of 9 for type 3.
                        targetSprite = lastTargetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                        if (ChessX - comp_oldx == 2) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52, 4, 0, 1, 14);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 53, 6, 4, 1, oldY + 15 - ChessY);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, 9, 10, 1, 14);
                        }
                        if (ChessX - comp_oldx == -2) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 52, 4, 0, 0, 14);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 53, 6, 4, 0, oldY + 15 - ChessY);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, 9, 10, 0, 14);
                        }
                        if (ChessY - oldY == -2) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 51, 4, 0, 1, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 55, 6, 4, 1, 17);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 51, 9, 10, 1, 17);
                        }
                        if (ChessY - oldY == 2) {
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 50, 4, 0, 0, 14);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 54, 6, 4, 0, 14);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 50, 9, 10, 0, 14);
                        }
                        break;
                    case 4:
                        moveStep = 6;
                        // A straight six-square move gives (6 - 1) * 3 = 15 frames.
                        delay = (Math.abs(ChessX + ChessY - oldY - comp_oldx) - 1) * 3;
                        GraphicsHelper.removeEntry(lastTargetSprite);
                        targetSprite = lastTargetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                        if (ChessX == comp_oldx) {
                            if (ChessY > oldY) {
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 10, 50, 0, 0, 14);
                                trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18, 0, 49, 50, 0, 0, 15);
                                break;
                            }
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 9, 50, 0, 0, 14);
                            trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 48, 0, 49, 50, 0, 0, 13);
                            break;
                        }
                        if (ChessX > comp_oldx) {
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 11, 50, 0, 1, 14);
                            trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 - 24, oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
                            break;
                        }
                        moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 11, 50, 0, 0, 14);
                        trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 + 24, oldY * 18 + 24, 0, 49, 50, 0, 0, 13);
                        break;
                    case 5:
                        {
                            moveStep = 6;
                            effectSpeed = (byte) (Math.abs(ChessX + ChessY - oldY - comp_oldx) * 3);
                            GraphicsHelper.removeEntry(lastTargetSprite);
                            targetSprite = lastTargetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 6, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 16, 2, 0, 0, 14);
                                    GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 19, -1, 2, 0, 14);
                                    effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 60, -1, 2, 0, 17);
                                    moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 16, 40, 10, 0, 14);
                                    trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18, 0, 49, 42, 8, 0, 13);
                                    break;
                                }
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 15, 2, 0, 0, 14);
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 18, -1, 2, 0, 14);
                                effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 60, -1, 2, 0, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 15, 40, 10, 0, 14);
                                trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 48, 0, 49, 42, 8, 0, 15);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 17, 2, 0, 0, 14);
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 20, -1, 2, 0, 14);
                                effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18, 0, 60, -1, 2, 0, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 17, 42, 8, 0, 14);
                                trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 - 24, oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
                                break;
                            }
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 17, 2, 0, 1, 14);
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 20, -1, 2, 1, 14);
                            effectSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18, 0, 60, -1, 2, 0, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 17, 42, 8, 1, 14);
                            trailSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2 + 24, oldY * 18 + 24, 0, 49, 42, 8, 0, 13);
                            break;
                        }
                    case 6:
                        {
                            moveStep = 2;
                            delay = 9;
                            targetSprite = GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 6, 12, 0, 0, 14);
                                    moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 3, 9, 12, 0, 14);
                                    GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 0, 9, 21, 0, 14);
                                    break;
                                }
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 7, 12, 0, 0, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 4, 9, 12, 0, 17);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 1, 9, 21, 0, 17);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8, 12, 0, 1, 17);
                                moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 5, 9, 12, 1, 17);
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, 9, 21, 1, 17);
                                break;
                            }
                            GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 8, 12, 0, 0, 17);
                            moverSprite = GraphicsHelper.addEntry(comp_oldx * 18 - 2, oldY * 18 + 24, 0, 5, 9, 12, 0, 17);
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, 9, 21, 0, 17);
                            break;
                        }
                    default:
                        break;
                }
                // sprite of the captured piece, shown after the delay
                switch (targetType) {
                    case 0:
                        {
                            targetSprite = -1;
                            if (ChessY > oldY) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 22, delay, 0, 2, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, delay, 0, 2, 14);
                            break;
                        }
                    case 1:
                        {
                            targetSprite = -1;
                            if (ChessY > oldY) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 41, delay, 0, 2, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 40, delay, 0, 2, 14);
                            break;
                        }
                    case 2:
                        {
                            targetSprite = -1;
                            if (ChessY > oldY) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 32, delay, 0, 2, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 31, delay, 0, 2, 14);
                            break;
                        }
                    case 3:
                        {
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, delay, 0, 2, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, delay, 0, 3, 14);
                            break;
                        }
                    case 4:
                        {
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 9, delay, 0, 2, 14);
                                    break;
                                }
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 10, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 11, delay, 0, 3, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 11, delay, 0, 2, 14);
                            break;
                        }
                    case 5:
                        {
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 15, delay, 0, 2, 14);
                                    break;
                                }
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 16, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 17, delay, 0, 3, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 17, delay, 0, 2, 14);
                            break;
                        }
                    case 6:
                        {
                            targetSprite = -1;
                            if (ChessX == comp_oldx) {
                                if (ChessY > oldY) {
                                    GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 1, delay, 0, 2, 14);
                                    break;
                                }
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 0, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, delay, 0, 2, 14);
                                break;
                            }
                            GraphicsHelper.addEntry(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, delay, 0, 3, 14);
                            break;
                        }
                    default:
                        break;
                }
            }
        } else {
            // later steps: move the sprites towards the target square
            if (moverSprite >= 0 && GraphicsHelper.getEntryDelay(moverSprite) == -9999) {}
            if (moverSprite >= 0 && (GraphicsHelper.getEntryDelay(moverSprite) == -1 || GraphicsHelper.getEntryDelay(moverSprite) == 0)) {
                if (ChessY > oldY) {
                    if (GraphicsHelper.getEntryY(moverSprite) < ChessY * 18 + 24) {
                        // A one-square move of type 3 steps 3 px per call and takes 6 calls (18 /
                        // 3). That matches a two-square move at moveStep 6 (36 / 6), so both
                        // durations agree.
                        if (ChessByID(lastSelected) == 3 && ChessY - oldY == 1) {
                            GraphicsHelper.moveEntry(0, 3, moverSprite);
                        } else {
                            GraphicsHelper.moveEntry(0, moveStep, moverSprite);
                        }
                    }
                } else if (ChessY < oldY && GraphicsHelper.getEntryY(moverSprite) > ChessY * 18 + 24) {
                    if (ChessByID(lastSelected) == 3 && ChessY - oldY == -1) {
                        GraphicsHelper.moveEntry(0, -3, moverSprite);
                    } else {
                        GraphicsHelper.moveEntry(0, -moveStep, moverSprite);
                    }
                }
                if (ChessX > comp_oldx) {
                    if (GraphicsHelper.getEntryX(moverSprite) < ChessX * 18 - 2) {
                        if (ChessByID(lastSelected) == 3 && ChessX - comp_oldx == 1) {
                            GraphicsHelper.moveEntry(3, 0, moverSprite);
                        } else {
                            GraphicsHelper.moveEntry(moveStep, 0, moverSprite);
                        }
                    }
                } else if (ChessX < comp_oldx && GraphicsHelper.getEntryX(moverSprite) > ChessX * 18 - 2) {
                    if (ChessByID(lastSelected) == 3 && ChessX - comp_oldx == -1) {
                        GraphicsHelper.moveEntry(-3, 0, moverSprite);
                    } else {
                        GraphicsHelper.moveEntry(-moveStep, 0, moverSprite);
                    }
                }
                if (GraphicsHelper.getEntryY(moverSprite) == ChessY * 18 + 24 && ChessX * 18 - 2 == GraphicsHelper.getEntryX(moverSprite)) {
                    if (GraphicsHelper.getEntryDelay(markerSprite) > 5) {
                        GraphicsHelper.setEntryDelay(5, markerSprite);
                    }
                    if (GraphicsHelper.getEntryRepeat(moverSprite) > 9) {
                        GraphicsHelper.setEntryRepeat(9, moverSprite);
                    }
                }
            }
            // On a move with both a column and a row offset, effectSprite moves on both axes in
            // the same call.
            if (effectSprite >= 0 && (GraphicsHelper.getEntryDelay(effectSprite) == -1 || GraphicsHelper.getEntryDelay(effectSprite) == 0)) {
                if (ChessY > oldY) {
                    GraphicsHelper.moveEntry(0, effectSpeed, effectSprite);
                }
                if (ChessY < oldY) {
                    GraphicsHelper.moveEntry(0, -effectSpeed, effectSprite);
                }
                if (ChessX > comp_oldx) {
                    GraphicsHelper.moveEntry(effectSpeed, 0, effectSprite);
                }
                if (ChessX < comp_oldx) {
                    GraphicsHelper.moveEntry(-effectSpeed, 0, effectSprite);
                }
            }
            if (trailSprite >= 0 && (GraphicsHelper.getEntryDelay(trailSprite) == -1 || GraphicsHelper.getEntryDelay(trailSprite) == 0)) {
                if (ChessY > oldY) {
                    if (GraphicsHelper.getEntryY(trailSprite) < ChessY * 18 + 24) {
                        if (ChessByID(lastSelected) == 3 && ChessY - oldY == 1) {
                            GraphicsHelper.moveEntry(0, 3, trailSprite);
                        } else {
                            GraphicsHelper.moveEntry(0, moveStep, trailSprite);
                        }
                    }
                } else if (ChessY < oldY && GraphicsHelper.getEntryY(trailSprite) > ChessY * 18 + 24) {
                    if (ChessByID(lastSelected) == 3 && ChessY - oldY == -1) {
                        GraphicsHelper.moveEntry(0, -3, trailSprite);
                    } else {
                        GraphicsHelper.moveEntry(0, -moveStep, trailSprite);
                    }
                }
                if (ChessX > comp_oldx) {
                    if (GraphicsHelper.getEntryX(trailSprite) < ChessX * 18 - 2) {
                        if (ChessByID(lastSelected) == 3 && ChessX - comp_oldx == 1) {
                            GraphicsHelper.moveEntry(3, 0, trailSprite);
                        } else {
                            GraphicsHelper.moveEntry(moveStep, 0, trailSprite);
                        }
                    }
                } else if (ChessX < comp_oldx && GraphicsHelper.getEntryX(trailSprite) > ChessX * 18 - 2) {
                    if (ChessByID(lastSelected) == 3 && ChessX - comp_oldx == -1) {
                        GraphicsHelper.moveEntry(-3, 0, trailSprite);
                    } else {
                        GraphicsHelper.moveEntry(-moveStep, 0, trailSprite);
                    }
                }
                // the trail goes away once the moving piece has arrived
                if (GraphicsHelper.getEntryY(moverSprite) == ChessY * 18 + 24 && ChessX * 18 - 2 == GraphicsHelper.getEntryX(moverSprite)) {
                    if (GraphicsHelper.getEntryDelay(markerSprite) > 5) {
                        GraphicsHelper.setEntryDelay(5, markerSprite);
                    }
                    GraphicsHelper.removeEntry(trailSprite);
                }
            }
        }
        // Everything below waits until the marker reports state -9999 while turn is 1. Any
        // positive holdFrames is cleared first, so holdFrames is never positive in the tests that
        // follow.
        if (GraphicsHelper.getEntryDelay(markerSprite) == -9999 && turn == 1) {
            if (holdFrames > 0) {
                holdFrames = 0;
            }
            if (GCanvas.winlok && searchPending && holdFrames == 0) {
                // Counts down one per call. For example, searchDelay 3 holds the restart for 3
                // calls and starts the timer on the 4th.
                if (searchDelay > 0) {
                    searchDelay--;
                } else {
                    // Starts a fresh Timer whose TickTask runs every 50 ms after no initial delay;
                    // Timer.schedule uses fixed-delay timing. Clearing searchPending right after
                    // means only one timer is created per pending restart.
                    GameMIDlet.searchTimer = new Timer();
                    GameMIDlet.tickTask = new TickTask();
                    GameMIDlet.searchTimer.schedule(GameMIDlet.tickTask, 0L, 50L);
                    searchPending = false;
                }
            }
            if (canMove && holdFrames == 0) {
                GraphicsHelper.recolouredImages = null;
                // lastMovedChess takes the search's piece, so paintChessDetail draws it with the
                // highlight image.
                lastMovedChess = lastSelectChess;
                if (lastSelectChess < 32) {
                    // moveChess toggles turn back to 0. This ends the calls to updateChess and
                    // hands the frame loop to updateMoveAnimation's own block, which runs while
                    // turn is 0 and winlok is set.
                    moveChess(lastSelectChess, bestTarget);
                } else {
                    // The search found no move: the computer loses.
                    endResult = 0;
                }
                canMove = false;
                // Unless endResult is 0, resetting tickCounter re-arms the setup at the top for
                // the next move.
                if (endResult != 0) {
                    tickCounter = 0;
                }
                // With endResult 2, animTick is reset so the next move creates its sprites again.
                // holdFrames is set to 12, and the next call that passes the marker check clears
                // it back to 0.
                if (endResult == 2) {
                    holdFrames = 12;
                    animTick = 0;
                }
            } else if (endResult == 2 && holdFrames == 0) {
                // waiting indicator with up to three dots
                GraphicsHelper.addImageId(81, 240, 212, 17, (byte) 0, 21);
                waitFrame++;
                if (waitFrame > 11) {
                    waitFrame = 0;
                }
                // waitFrame / 3 dots are drawn: 0 to 2 gives none and 9 to 11 gives three, 15 px
                // apart from x 335.
                for (int i = 0; i < waitFrame / 3; i++) {
                    GraphicsHelper.addImageId(88, i * 15 + 335, 232, 17, (byte) 0, 21);
                }
            }
        }
    }

	/**
	 * Cancels the pending TickTask and forgets it, leaving its Timer to finishSearch. The null
	 * check lets applyMoveState and onGameOver call it repeatedly.
	 */
	private void cancelTimer() {
		if (GameMIDlet.tickTask != null) {
			GameMIDlet.tickTask.cancel();
			GameMIDlet.tickTask = null;
		}
	}

	/**
	 * Moves piece p to pos for either side and records the move for the animations: lastSelected,
	 * capturedPiece, the destination in fromX and colCursor, and the origin in comp_oldx and oldY.
	 * It takes a captured piece off by clearing its column, rebuilds ChessAll, toggles turn, and
	 * sets endResult if the side now to move has lost its type 0 piece. Legality is left to the
	 * caller, and it always returns true.
	 */
	boolean moveChess(int p, int[] pos) {
		lastSelected = (byte) p;
		capturedPiece = (byte) ChessAll[pos[0]][pos[1]];
		fromX = (byte) pos[0];
		colCursor = (byte) pos[1];
		comp_oldx = (byte) ChessOne[p][0];
		oldY = (byte) ChessOne[p][1];
		ChessOne[p][0] = pos[0];
		ChessOne[p][1] = pos[1];
		// This is set before the side toggles, so only a move made while turn is 1 gets 6
		// steps. A capture clears them again below.
		if (turn == 1)
			animSteps = 6;
		// ChessAll still shows the old position, so this reads the piece being taken.
		if (ChessAll[pos[0]][pos[1]] < 32) {
			if (turn == 1) {
				// When side 1 captures, the cursor jumps to piece 0's square.
				ChessX = (byte) ChessOne[0][0];
				ChessY = (byte) ChessOne[0][1];
			}
			ChessOne[ChessAll[pos[0]][pos[1]]][0] = 0;
			// lastCapture then stores the capturing piece; the refill is skipped only when that
			// stored index equals the piece now taken.
			if (lastCapture != capturedPiece) {
				lastCapture = lastSelected;
				// Effects sit on an 18 pixel grid, so column 5, row 3 gives 87, 79.
				refillSlots(pos[0] * 18 - 3, pos[1] * 18 + 25);
			}
			playMusic(5);
			animSteps = 0;
		}
		// ChessAll is rebuilt before turn changes, so both tables agree when the end test runs.
		cleanChess(ChessAll, ChessOne);
		turn = turn != 0 ? 0 : 1;
		// the side to move has lost its general
		if (ChessOne[blankCodes[turn]][0] == 0) {
			endResult = turn == 0 ? 1 : 0;
		}
		return true;
	}

	/**
	 * Tells whether pos is on the board and in the area kind may occupy. Kinds 0 and 7 are held to
	 * their palaces, kinds 1 and 8 to five points, kinds 2 and 9 to seven points, and kinds 6 and
	 * 13 to their soldier squares; other kinds may stand anywhere on the board.
	 */
	boolean isAllowedSquare(int kind, int[] pos) {
		boolean flag = false;
		if (pos[0] < 1 || pos[0] > 9 || pos[1] < 1 || pos[1] > 10)
			return false;
		switch (kind) {
		case 13:
			// Kind 13 may stand anywhere from row 6 up, only on odd columns in rows 4 and 5, and
			// nowhere below row 4. A sideways step from (3, 5) to (4, 5) therefore fails, since
			// column 4 is even.
			flag = pos[1] >= 4 && (pos[1] >= 6 || pos[0] % 2 != 0);
			break;

		case 6:
			// Kind 6 mirrors kind 13: anywhere up to row 5, only odd columns on rows 6 and 7, and
			// nothing beyond row 7.
			flag = pos[1] <= 7 && (pos[1] <= 5 || pos[0] % 2 != 0);
			break;

		case 0:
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

	/**
	 * Tells whether piece pieceIdx may move from from to to on buffer; the player's moves and the
	 * hint dots both use it. It rejects squares the kind may not occupy and targets on its own
	 * side, then applies the kind's step shape, leg or eye block, slide path or cannon screen. The
	 * only way past an area refusal is one type 0 piece taking the other along a clear column.
	 */
	boolean CheckCanMove(int[][] buffer, int pieceIdx, int[] from, int[] to) {
		if (isAllowedSquare(activeKinds[pieceIdx], to)) {
			if (pieceSides[pieceIdx] == 0) {
				// The empty check comes first, so pieceSides only sees piece indices. A same-side
				// target is refused.
				if (buffer[to[0]][to[1]] != 32
						&& pieceSides[buffer[to[0]][to[1]]] == 0)
					return false;
			} else if (pieceSides[pieceIdx] == 1
					&& buffer[to[0]][to[1]] != 32
					&& pieceSides[buffer[to[0]][to[1]]] == 1) {
				return false;
			}
			int i8;
			int j8;
			switch (activeKinds[pieceIdx]) {
			case 0:
			case 7:
				// Kinds 0 and 7 move one square orthogonally: the row and column changes must add
				// up to at most 1.
				if (Math.abs(from[1] - to[1]) + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 8:
			case 1:
				// Kinds 1 and 8 move at most one square on each axis. The point list in
				// isAllowedSquare leaves only diagonal steps: from (5, 9), the squares (4, 9) and
				// (5, 8) are not points.
				if (Math.abs(from[1] - to[1]) > 1 || Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 2:
			case 9:
				if (Math.abs(from[0] - to[0]) != 2
						|| Math.abs(from[1] - to[1]) != 2)
					return false;
				// The eye is the midpoint: from (3, 10) to (5, 8), it is (4, 9).
				if (buffer[(from[0] + to[0]) / 2][(from[1] + to[1]) / 2] != 32)
					return false;
				break;

			case 3:
			case 10:
				if (Math.abs(to[0] - from[0]) != 1
						|| Math.abs(to[1] - from[1]) != 2)
					if (Math.abs(to[0] - from[0]) != 2
							|| Math.abs(to[1] - from[1]) != 1)
						return false;
				// The leg is the square next to from along the two-square axis: from (2, 10) to
				// (3, 8), it is (2, 9).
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
				// Kinds 4 and 11 slide along a row or column; every square strictly between from
				// and to must be empty, checked from the lower coordinate up.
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
				// A move to an empty square needs the same clear path as kinds 4 and 11.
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
				// Kind 6 never moves to a higher row number; it may step forward (row minus 1) or
				// one square sideways where isAllowedSquare admits the target.
				if (to[1] > from[1])
					return false;
				if (from[1] - to[1] + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;

			case 13:
				// Kind 13 never moves to a lower row number; otherwise it follows the same
				// one-step rule toward row 10.
				if (to[1] < from[1])
					return false;
				if (to[1] - from[1] + Math.abs(to[0] - from[0]) > 1)
					return false;
				break;
			}
			return true;
		} else {
			// Past an area refusal, only kinds 0 and 7 go on, and only to take each other.
			if (activeKinds[pieceIdx] != 0 && activeKinds[pieceIdx] != 7)
				return false;
			// a general may leave its palace only to take the facing general
			if (activeKinds[pieceIdx] == 0
					&& activeKinds[buffer[to[0]][to[1]]] == 7) {
				// Scans the mover's column from its row toward row 1; the move stands only if the
				// first piece met is kind 7.
				for (int k = from[1] - 1; k > 0; k--) {
					if (buffer[from[0]][k] != 32)
						return activeKinds[buffer[from[0]][k]] == 7;
				}
				return false;
			}
			// Same rule for a kind 7 mover taking kind 0, scanning toward row 10.
			if (activeKinds[buffer[to[0]][to[1]]] == 0) {
				for (int k = from[1] + 1; k < 11; k++) {
					if (buffer[from[0]][k] != 32)
						return activeKinds[buffer[from[0]][k]] == 0;
				}
				return false;
			}
			return false;
		}
	}

	/**
	 * Draws one frame of a six-frame effect around (ex, ey) from image 61 and advances frameIndex,
	 * wrapping from 5 to 0. Each frame draws eight copies of one region in a column going up from
	 * ey, eight copies of a second region around a frame-dependent offset, and two copies of a
	 * third region 21 px apart. At frameIndex 2, for example, the column uses region indexs[2] = 3
	 * shifted by result_x[2] = 2.
	 */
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

		// a runs from 0 to 7 at 16 px apart, so the top copy sits 112 px above ey.
		for (int a = 0; a < 8; a++) {
			GraphicsHelper.addImageBytes(61,
					ex + result_x[frameIndex],
					ey - a * 16,
					animas[indexs[frameIndex]], 36, (byte) 0, 31 + ey);
		}
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] - 8,
				ey + offs2[frameIndex][1] + 5,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] + 15,
				ey + offs2[frameIndex][1] + 10,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] - 15,
				ey + offs2[frameIndex][1] - 12,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] + 8 + 29,
				ey + offs2[frameIndex][1] + 5,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] + 15 + 29,
				ey + offs2[frameIndex][1] - 12,
				animas[index2[frameIndex]], 36, (byte) 0, 32 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] - 8,
				ey + offs2[frameIndex][1] - 23 - 5,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] + 15,
				ey + offs2[frameIndex][1] - 23 - 10,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offs2[frameIndex][0] + 8 + 29,
				ey + offs2[frameIndex][1] - 23 - 5,
				animas[index2[frameIndex]], 36, (byte) 0, 28 + ey);

		GraphicsHelper.addImageBytes(61,
				ex + offsHou[frameIndex][0],
				ey + offsHou[frameIndex][1],
				animas[indexHou[frameIndex]], 36, (byte) 0, 29 + ey);
		GraphicsHelper.addImageBytes(61,
				ex + offsHou[frameIndex][0] + 21,
				ey + offsHou[frameIndex][1],
				animas[indexHou[frameIndex]], 36, (byte) 1, 29 + ey);

		frameIndex++;
		if (frameIndex >= indexs.length)
			frameIndex = 0;
	}

	/**
	 * Plays effect id 0 to 5 only while GCanvas.Music is on. Id 4 starts the background media, id
	 * 5 plays its sound with a second argument of 1 and the rest with 0; other ids do nothing.
	 */
	public void playMusic(int id) {
		if (GCanvas.Music) {
			switch (id) {
			case 0:
				MediaManager.getInstance().playSound(MediaManager.STATIC_SOUND_TYPE_JD, 0);
				break;
			case 1:
				MediaManager.getInstance().playSound(MediaManager.STATIC_SOUND_TYPE_DISAPP, 0);
				break;
			case 2:
				MediaManager.getInstance().playSound(MediaManager.STATIC_SOUND_TYPE_WIN, 0);
				break;
			case 3:
				MediaManager.getInstance().playSound(MediaManager.STATIC_SOUND_TYPE_LOSE, 0);
				break;
			case 4:
				MediaManager.getInstance().playMedia(MediaManager.STATIC_MEDIA_TYPE_BGSOUND);
				break;
			case 5:
				MediaManager.getInstance().playSound(MediaManager.STATIC_SOUND_TYPE_SHOOT, 1);
				break;
			}
		}
	}

	/**
	 * Moves and draws eight image 58 particles that fall down the screen and sway left and right,
	 * using the regions in animations. The first call allocates the per-particle arrays and
	 * randomizes each particle. Each call then moves every particle, wraps it to the top after it
	 * passes GCanvas.ScreenY, and draws it offset by GCanvas.helpOffset and helpScroll, passing
	 * adj as the last argument.
	 */
	public void updateParticles(int adj) {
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
			// The -1 in the last slot marks new arrays. The loop tests it for every j, so all
			// eight particles are randomized before particle 7's own setting overwrites it at j =
			// 7.
			chessBuffer[lastResult - 1] = -1;
		}
		for (int j = 0; j < lastResult; j++) {
			if (chessBuffer[lastResult - 1] == -1) {
				pieceColors[j] = (byte) randomBelow(40);
				pieceRanks[j] = (byte) (randomBelow(35) + 30);
				frame[j] = (byte) randomBelow(6);
				speedTable[j] = (byte) (randomBelow(6) + 3);
				// randomBelow(frame[j]) is 0 to frame[j], so the step starts at 1 to frame[j] + 1
				// and is then capped at frame[j]; a frame of 0 leaves a step of 0.
				stepTable[j] = (byte) (randomBelow(frame[j]) + 1);
				if (stepTable[j] > frame[j])
					stepTable[j] = frame[j];
				// randomBelow(1) gives 0 or 1, the starting sway direction.
				chessBuffer[j] = (byte) randomBelow(1);
			}
			if (offsetY[j] > GCanvas.ScreenY) {
				// Back above the top, the particle gets a new spacing, a frame of 2 to 6, and a
				// step from 0 to that frame.
				offsetY[j] = -10;
				pieceRanks[j] = (byte) (randomBelow(35) + 30);
				frame[j] = (byte) (randomBelow(4) + 2);
				stepTable[j] = (byte) randomBelow(frame[j] + 1);
				if (stepTable[j] > frame[j])
					stepTable[j] = frame[j];
			} else {
				offsetY[j] += speedTable[j];
			}
			if (chessBuffer[j] == 0) {
				// The particle moves right until offsetX passes the limit, then turns left with a
				// new limit of 0 to 40.
				if (offsetX[j] > pieceColors[j]) {
					chessBuffer[j] = 1;
					pieceColors[j] = (byte) randomBelow(40);
				} else {
					offsetX[j] += stepTable[j];
				}
				GraphicsHelper.addImageBytes(	58,
						GCanvas.helpOffset + 10 + offsetX[j] + pieceRanks[j]
								* j, GCanvas.helpScroll + offsetY[j],
						animations[frame[j]], 20, (byte) 0, adj);
			}
			if (chessBuffer[j] == 1) {
				// The particle moves left until offsetX drops below the negative limit, then turns
				// right with a new limit of 0 to 20.
				if (offsetX[j] < -pieceColors[j]) {
					chessBuffer[j] = 0;
					pieceColors[j] = (byte) randomBelow(20);
				} else {
					offsetX[j] -= stepTable[j];
				}
				GraphicsHelper.addImageBytes(	58,
						GCanvas.helpOffset + 10 + offsetX[j] + pieceRanks[j]
								* j, GCanvas.helpScroll + offsetY[j],
						animations[frame[j]], 20, (byte) 0, adj);
			}
			// frame cycles modulo 6, so region 6 is drawn only on the call that starts or restarts
			// a particle.
			frame[j]++;
			frame[j] %= 6;
		}
	}

	// returns a value from 0 to range inclusive
	public static int randomBelow(int range) {
		// nextInt() >>> 1 drops the sign bit, giving 0 to 2^31 - 1, so the remainder is never
		// negative. range must be 0 or more, since -1 would divide by zero. For range 3 the result
		// is 0, 1, 2 or 3.
		return (random.nextInt() >>> 1) % (range + 1);
	}

}
