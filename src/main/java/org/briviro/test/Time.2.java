package org.briviro.test;

import java.util.TimerTask;

public final class Time {
    static byte[] moveList;
    static byte[][] boardBytes;
    byte player;
    int moveCount;
    static int side;
    static int bestMove;
    static int[] bestTarget;
    boolean canMove;
    public static byte boardSize = 25;
    public static byte searchDepth = 5;
    static int nodeCount;
    static int turn;
    public static final int[] pieceOrder;
    public static final int[] kindTable;
    public static final int[] blankCodes;
    public static final int[] rangeEnd;
    public static final int[] discountedCosts;
    public static final int[] pieceWeight;
    public static final int[] bonusValues;
    public static final int[][][] patternTable;
    static int[][] ChessOne;
    static int[][] ChessAll;
    int[][] chessPositions;

    public class TickTask extends TimerTask {
        @Override
        public void run() {
            runSearch();
        }
    }

    void cleanChess(int[][] board, int[][] positions) {
        int i, j;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 12; j++) {
                // 32 marks an empty square.
                board[i][j] = 32;
            }
        }
        for (i = 0; i < 32; i++) {
            if (positions[i][0] > 0) {
                board[positions[i][0]][positions[i][1]] = i;
            }
        }
    }

    void runSearch() {
        int i, j;
        nodeCount = 0;
        // The search moves pieces on copies, so ChessOne and ChessAll are left unchanged.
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
        // 32 means no move has been chosen yet.
        bestMove = 32;
        bestTarget = new int[2];
        canMove = searchBestMove(location);
        nodeCount = 0;
        finishSearch();
    }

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
                    test = searchMove(board, chessPositions, moveList[i], boardBytes[i], bestValue, searchDepth - 2);
                    scores[i] = test;
                    if (test > bestValue) {
                        bestValue = test;
                    }
                }
                // Moves are first scored with a search two plies shallower and sorted by that
                // score. Only the first boardSize entries are then searched at full depth.
                sortByKey(scores, moveList, boardBytes, 0, count[0] - 1);
                count[0] = Math.min(boardSize, count[0]);
            }
            int best = -10000;
            for (int i = 0; i < count[0]; i++) {
                int test = searchMove(board, chessPositions, moveList[i], boardBytes[i], best, searchDepth);
                if (test > best) {
                    best = test;
                    bestMove = moveList[i];
                    bestTarget[0] = boardBytes[i][0];
                    bestTarget[1] = boardBytes[i][1];
                }
            }
            return true;
        } else {
            boolean ok;
            if (count[0] > 0) {
                // If generateMoves fails but listed moves, the last listed one is taken without
                // searching.
                bestMove = moveList[count[0] - 1];
                bestTarget[0] = boardBytes[count[0] - 1][0];
                bestTarget[1] = boardBytes[count[0] - 1][1];
                ok = true;
            } else {
                bestMove = 32;
                bestTarget[0] = 0;
                ok = false;
            }
            return ok;
        }
    }

    int searchMove(int[][] board, int[][] positions, byte piece, byte[] move, int bound, int depth) {
        nodeCount++;
        byte[] nextMoves;
        byte[][] nextTargets;
        int[] nextCount = new int[1];
        int fromRow = positions[piece][0];
        int fromCol = positions[piece][1];
        int capturedPiece = 32;
        // Only a piece of the side not to move counts as a capture. An empty square reads
        // kindTable[32], so kindTable needs at least 33 entries.
        if (kindTable[board[move[0]][move[1]]] == (side != 0 ? 0 : 1)) {
            capturedPiece = board[move[0]][move[1]];
            if (capturedPiece == 0 || capturedPiece == 16) {
                // Capturing piece 0 or 16 ends the line at once with 9999; this return comes
                // before the board is touched, so nothing has to be undone.
                return 9999;
            }
            // Row 0 marks a piece as off the board; cleanChess and the evaluation skip such
            // pieces.
            positions[capturedPiece][0] = 0;
        }
        int remaining = depth - 1;
        board[move[0]][move[1]] = piece;
        board[fromRow][fromCol] = 32;
        copyBytesToInts(positions[piece], move);
        // Side flips for the reply; each return path flips it back, so side equals its entry value
        // whenever this method returns.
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
                        // The pre-scoring pass passes -10000 as bound, so -bound is 10000, above
                        // any score returned, and these calls never cut off.
                        test = searchMove(board, positions, nextMoves[j], nextTargets[j], -10000, remaining - 2);
                        nextScores[j] = test;
                        if (test > best) {
                            best = test;
                        }
                    }
                    sortByKey(nextScores, nextMoves, nextTargets, 0, nextCount[0] - 1);
                    // Cutoff: once the reply's best reaches the negated bound, the parent cannot
                    // prefer this move. Every early return must undo the move exactly as the
                    // normal exit does: restore the mover, put back any captured piece and flip
                    // side again.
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
                    nextCount[0] = Math.min(boardSize, nextCount[0]);
                }
                int best = -10000;
                for (i = 0; i < nextCount[0]; i++) {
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
                // The side to reply has no generated moves; 9800 is returned negated to the
                // caller.
                result = 9800;
            }
        } else {
            result = evaluatePosition(board, positions, side);
        }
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
        // Negamax: the child's score is from the other side's view, so it is negated for the
        // caller.
        result = -result;
        return result;
    }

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
        for (i = blankCodes[player]; i <= rangeEnd[player]; i++) {
            // Any of the player's pieces reaching the opponent's first-index piece returns 9700
            // before any material is counted.
            if (attackers[i][blankCodes[player != 0 ? 0 : 1]] != 0) {
                return 9700;
            }
        }
        for (i = 0; i < 32; i++) {
            int type = pieceOrder[i];
            values[i] = (discountedCosts[type] + values[i] * pieceWeight[type]);
            switch(type) {
                case 6:
                    // Type 6 pieces get a square bonus looked up by their side, column, then row.
                    values[i] += bonusValues[patternTable[kindTable[i]][positions[i][1]][positions[i][0]]];
                    break;
            }
        }
        for (i = 0; i < 32; i++) {
            for (j = 0; j < 32; j++) {
                if (attackers[i][j] != 0) {
                    // Same-side reach counts as defence and adds 20% of the target's value, but
                    // only for the first defender. Enemy reach adds 25% every time. A target worth
                    // 300 gives 60 and 75 (integer division truncates).
                    if (kindTable[i] == kindTable[j]) {
                        // attackCounts ends up as defenders minus attackers; a negative value
                        // means the piece is attacked more often than it is defended.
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
            if (attackers[i][blankCodes[player]] != 0) {
                worstAttacker = i;
                badMove = true;
                break;
            }
        }
        // worstAttacker stays 32 only while badMove is false, so attackCounts[32] is never read.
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

    void markAttacker(int target, int x, int y, int[][] board, int[][] attackers, int[] attackerCount) {
        moveCount = board[x][y];
        attackerCount[target]++;
        // An empty square holds 32, which would overrun the 32-column attackers row. So only the
        // count is raised for it.
        if (moveCount != 32) {
            attackers[target][moveCount] = 1;
        }
    }
}
