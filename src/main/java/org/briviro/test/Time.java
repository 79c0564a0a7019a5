package org.briviro.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.TimerTask;

public final class Time {

	/**
	 * This is an inner, non-static class, so each task is bound to the Time instance that created
	 * it.
	 */
	public class TickTask extends TimerTask
	{
		@Override
		public void run()
		{
			// This runs on the Timer's own thread, not the thread that scheduled it, and forwards
			// to the enclosing instance.
			Time.this.onTimer();   
		}
	}
	
	static byte[][] boardBytes = (byte[][])null;
	static byte[] bufferBytes;
	static int pendingCount;
	static int pendingIndex;
	static int turn;
	static int[] bestTarget;
	public static final int[] levelsA;
	public static final int[] levelsB;
	public static final int[] kindTable;
	/**
	 * This initializer runs before the static block below that writes blankCodes[1], because
	 * static initializers run in source order. Moving it after that block would throw
	 * NullPointerException.
	 */
	public static final int[] blankCodes = new int[2];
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
	public static final int[] pieceCosts;
	public static final int[] discountPercent;
	public static final int[] discountedCosts;
	public static final int[] pieceWeight;
	public static final int[] bonusValues;
	public static Random random = new Random();
	public static byte boardSize = 25;
	public static byte searchDepth = 5;
	/**
	 * The final modifier only fixes the outer reference. The nested int arrays stay writable, so
	 * code holding a row can change the shared table for every instance.
	 */
	public static final int[][][] patternTable;   //声明为常量不可更改  并可将双方的棋盘分别描述
	static int[][] ChessOne;
	static int[][] ChessAll;
	static int endResult;
	static int nodeCount;
	static boolean isGameOver;
	public static int ChessX;
	public static int ChessY;
	public static int SelectChess;
	byte[] frame;
	int http;
	byte[] savedBytes;
	byte[] savedCodes;
	short[] savedShorts;
	short[] offsetX;
	byte[] pieceColors;
	byte[] pieceRanks;
	byte[] chessBuffer;
	int[][] boardCells;
	int[][] blockedSquares;
	ArrayList<int[][]> UndoList;
	int waitFrame;
	int mBugTime;
	int[] activeLevels;
	int[][] chessPositions;
	boolean canMove;
    int cursorIndex;
    int idleTicks;
    int animFrame;
	short[][] moveHistory;
    int particleStep;
    int depth;
	int kingRef;
	int lastTo;
    int moveSprite2;
    int lastSprite;
    int altTargetIndex;
    int hoverIndex;
    int hintIndex;
	byte moveStep;
	byte phaseCounter;
	byte moveDistance;
	byte maxDepth;
	byte player;
	boolean isThinking;
	int elapsedTime;
	byte capturedPiece;
	byte lastSelected;
	byte comp_oldx;
	byte oldY;
	byte fromX;
    byte colCursor;
    int animSteps;
    int lastCapture;
    byte frameIndex;
    byte lastResult;
	GCanvas canvas;
    
    static
    {
    	// Index 32 holds -1 in these tables, and 32 is the initial value of SelectChess,
    	// cursorIndex, capturedPiece and lastSelected.
    	levelsA = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 13, 13, 13, -1};
    	levelsB = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, -1};
    	kindTable = new int[33];
    	// The fill runs up to index 32 inclusive, so the -1 below must be written after it, or
    	// index 32 would end up as 1.
    	Arrays.fill(kindTable, 16, 33, 1);
    	kindTable[32] = -1;
    	// blankCodes[k] and rangeEnd[k] are the first and last index of the half where kindTable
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
    	// Each entry is cost minus cost times percent over 100, multiplied before divided. This
    	// gives 500 - 500*20/100 = 400, 850 - 85 = 765 and 300 - 120 = 180. Entries with a 0
    	// percent keep their base cost.
    	discountedCosts = new int[]{pieceCosts[0] - pieceCosts[0] * discountPercent[0] / 100, pieceCosts[1] - pieceCosts[1] * discountPercent[1] / 100, pieceCosts[2] - pieceCosts[2] * discountPercent[2] / 100, pieceCosts[3] - pieceCosts[3] * discountPercent[3] / 100, pieceCosts[4] - pieceCosts[4] * discountPercent[4] / 100, pieceCosts[5] - pieceCosts[5] * discountPercent[5] / 100, pieceCosts[6] - pieceCosts[6] * discountPercent[6] / 100};
    	int[] weights = new int[7];
    	// The products come before the divisions, and integer division truncates at each step.
    	// Index 3 gives 500*2*20 = 20000, /100 = 200, /8 = 25, and index 4 gives 17000/100/17 =
    	// 10. Entries with 0 percent stay 0, and so does index 6, which is never set.
    	weights[0] = pieceCosts[0] * 2 * discountPercent[0] / 100 / 4;
    	weights[1] = pieceCosts[1] * 2 * discountPercent[1] / 100 / 4;
    	weights[2] = pieceCosts[2] * 2 * discountPercent[2] / 100 / 4;
    	weights[3] = pieceCosts[3] * 2 * discountPercent[3] / 100 / 8;
    	weights[4] = pieceCosts[4] * 2 * discountPercent[4] / 100 / 17;
    	weights[5] = pieceCosts[5] * 2 * discountPercent[5] / 100 / 17;
    	pieceWeight = weights;
    	// Multipliers 0, 2, 4, 6 and 8 on the index 6 cost at 40 percent give 0, 60, 120, 180 and
    	// 240.
    	bonusValues = new int[]{pieceCosts[6] * 0 * discountPercent[6] / 100 / 4, pieceCosts[6] * 2 * discountPercent[6] / 100 / 4, pieceCosts[6] * 4 * discountPercent[6] / 100 / 4, pieceCosts[6] * 6 * discountPercent[6] / 100 / 4, pieceCosts[6] * 8 * discountPercent[6] / 100 / 4};
    };
    static
    {
    	int[][][] patternSet = new int[2][][];
    	
    	int[][] patternsA = new int[12][];
    	patternsA[0] = new int[11];
    	patternsA[1] = new int[11];
    	patternsA[2] = new int[11];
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

		// Each row r here equals patternsA row 11 - r: row 9 matches row 2, row 7 matches row 4,
		// and rows 10 and 11 match rows 1 and 0. One table is the other read from the opposite
		// end, so changing a row in one needs the mirrored change in the other.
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

		// ChessOne has one row of two values for each index 0..31, the 32 indices before the -1
		// entry of the level tables.
		ChessOne = new int[32][2];
		ChessAll = new int[11][12];
		endResult = 2;
		nodeCount = 0;
		isGameOver = false;
		ChessX = 5;
		ChessY = 8;
		SelectChess = 32;
    };
    
    /*构造函数*/
    public Time() {
    	// Every row length is a multiple of three, so each row reads as triples. Slots that are
    	// not assigned, such as arrayX0[5] or arrayX5[38], keep Java's default 0 and are part of
    	// the data.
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
    	int[][] chessBoard = new int[][]{arrayX0, arrayX1, arrayX2, arrayX3, arrayX4, arrayX5, arrayX6, arrayX7, arrayX8, arrayX9, arrayX10};
    	this.boardCells = chessBoard;
    	// Three rows of four, with every entry starting at -1.
    	this.blockedSquares = new int[][]{{-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1}};
    	UndoList = new ArrayList<int[][]>();
    	waitFrame = 0;
    	mBugTime = 0;
    	// This shares the levelsA array itself, not a copy, so writes through activeLevels change
    	// levelsA for every instance.
    	activeLevels = levelsA;
    	chessPositions = new int[32][2];
    	canMove = false;
    	cursorIndex = 32;
    	idleTicks = 0;
    	animFrame = 0;
    	moveHistory = new short[35][7];
    	particleStep = 0;
    	depth = 0;
    	kingRef = -1;
    	lastTo = -1;
    	moveSprite2 = -1;
    	lastSprite = -1;
    	altTargetIndex = -1;
    	hoverIndex = -1;
    	hintIndex = -1;
    	moveStep = 0;
    	phaseCounter = 0;
    	moveDistance = 0;
    	maxDepth = 12;
    	player = 5;
    	isThinking = false;
    	elapsedTime = 0;
    	capturedPiece = 32;
    	lastSelected = 32;
    	comp_oldx = 0;
    	oldY = 0;
    	fromX = 0;   
    	colCursor = 0;
    	animSteps = 0;
    	lastCapture = -1;
    	frameIndex = 0;
    	lastResult = -1;
    	// The value is read once here, so a later change to GCanvas.instance is not seen by this
    	// object.
    	canvas = GCanvas.instance;
    }
    
    public int randomBelow(int bound) {
		Random generator;
		// bound must be nonzero, or the remainder throws ArithmeticException. A new Random is
		// built on every call instead of using the static random field.
		return Math.abs((generator = new Random()).nextInt()) * 100000 % bound;
	}
    
    void resetBoard() {
    	turn = 0;
    	// ChessAll and ChessOne are static, so this resets state shared by every Time instance.
    	// turn is cleared before the call.
    	cleanChess(ChessAll, ChessOne);
    }
    
}
