package org.briviro.test;

import android.util.Log;

import java.util.ArrayList;
import java.util.TimerTask;

public final class Time {
    static int animPiece; // 动画棋子
    static int turn; // 轮到谁走
    public static byte boardSize = 25;
    public static byte searchDepth = 5;
    static int[][] ChessOne; // 每个棋子的坐标
    static int[][] ChessAll; // 棋盘格上的棋子ID
    static boolean isGameOver;
    public static int ChessX; // 光标位置
    public static int ChessY;
    public static int SelectChess; // 选中的棋子
    byte[] chessBuffer;
    int[][] boardCells; // 关卡布局, 每三个数依次为 x, y, 棋子ID
    int[][] blockedSquares;
    ArrayList<int[][]> UndoList;
    int cursorIndex;
    int animFrame;
    short[][] moveHistory;
    int particleStep;
    byte player;
    boolean isThinking;
    byte comp_oldx; // 动画终点
    byte oldY;
    byte fromX; // 动画起点
    byte colCursor;
    int animSteps; // 动画步数

    public class TickTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread, not the UI thread.
            tick();
        }
    }

    /**
     * Copies in.length elements, so out must be at least that long.
     */
    public void copyBytes(byte[] out, byte[] in) {

        for (int i = 0; i < in.length; i++) {
            out[i] = in[i];
        }
    }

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

    public void copyIntsToBytes(byte[] out, int[] in) {
        for (int i = 0; i < in.length; i++) {
            // Keeps only the low 8 bits of each int.
            out[i] = (byte) in[i];
        }
    }

    /**
     * 按键值从大到小快速排序，同时交换对应的标记和数据
     */
    void sortByKey(int[] keys, byte[] tag, byte[][] pairs, int lo, int hi) {

        int[] tempPair = new int[pairs[0].length];
        int[] tempPair2 = new int[pairs[0].length];

        // Sorts keys in descending order and applies every swap to tag and pairs at the same
        // index, so the three arrays stay aligned. pairs must be non-empty, its rows must all
        // share one length, and lo..hi must be valid indices.
        if (hi - lo > 0) {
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

                // The middle element becomes the pivot. Its key, tag and pair are saved first
                // because the final placement writes them back from these copies.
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

    public void setupStandardPieces() {

        // Pieces 0 to 15 sit on rows 10, 8 and 7, and pieces 16 to 31 on rows 1, 3 and 4, with x
        // from 1 to 9.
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

    public void resetGame() {

        cursorIndex = 32;
        comp_oldx = 0;
        oldY = 0;

        switch (GCanvas.gameType) {
            case 0:// 普通人机
                boardSize = 30;
                // Hard mode lowers boardSize to 25 and uses search depth 3 instead of 1.
                if (GCanvas.isHard) {
                    searchDepth = 3;
                    boardSize = 25;
                } else {
                    searchDepth = 1;
                }

                break;
            case 1:// 关卡
                boardSize = 10;
                searchDepth = 5;
                break;
            case 2:// 挑战
                boardSize = 30;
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
                    for (int i = 0; i < 32; i++) {
                        ChessOne[i][0] = 0;
                        ChessOne[i][1] = 0;
                    }
                    int j = 0;
                    // boardCells rows are read as (x, y, id) triples, so their length must be a
                    // multiple of 3 and each id below 32. Pieces not listed stay at (0, 0).
                    while (j < boardCells[GCanvas.stageIndex].length) {
                        ChessOne[boardCells[GCanvas.stageIndex][j + 2]][0] = boardCells[GCanvas.stageIndex][j + 0];
                        ChessOne[boardCells[GCanvas.stageIndex][j + 2]][1] = boardCells[GCanvas.stageIndex][j + 1];

                        j += 3;
                    }
                    break;
                case 2: // 挑战
                    setupStandardPieces();
                    // 按挑战级别移去部分棋子
                    switch (GCanvas.nane) {
                        case 0:
                            ChessOne[5][0] = 0;
                            break;
                        case 4:
                            // The cases fall through on purpose. Level 4 removes pieces 10, 6, 9,
                            // 7 and 5, and level 1 removes 7 and 5. x = 0 lies outside columns 1
                            // to 9, the only columns paintChessDetail draws.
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
            isGameOver = false;
            if (GCanvas.gameType == 2) { // 挑战
                setupStandardPieces();
                switch (GCanvas.nane) {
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
        // Removes all 12 sprites but keeps their handles in blockedSquares.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                SpriteManager.removeSprite(blockedSquares[i][j]);
            }
        }

    }

    public void refillSlots(int xIndex, int yIndex) {
        for (int i = 0; i < 4; i++) {
            SpriteManager.removeSprite(blockedSquares[0][i]);
            // Rows shift up by one. Row 0's sprites are removed, and row 2 briefly shares handles
            // with row 1 until the new sprites are assigned below.
            blockedSquares[0][i] = blockedSquares[1][i];
            blockedSquares[1][i] = blockedSquares[2][i];

        }
        blockedSquares[2][0] = SpriteManager.addSprite(xIndex - 3, yIndex - 12, 0, 63, -2, 6, 0, 11);
        blockedSquares[2][1] = SpriteManager.addSprite(xIndex - 3, yIndex - 12, 0, 64, -2, 6, 0, 11);
        blockedSquares[2][2] = SpriteManager.addSprite(xIndex - 3, yIndex - 12, 0, 65, -2, 6, 0, 11);
        blockedSquares[2][3] = SpriteManager.addSprite(xIndex + 2, yIndex + 2, 0, 66, -2, 6, 0, 10);
    }

    public void processPlayTouch(int event) {

        // With no piece marked (32), event 42 first runs applyMoveState and resetBoard. It then
        // still reaches case 42 below.
        if (cursorIndex == 32 && event == 42) {

            applyMoveState();
            GCanvas.winlok = false;
            resetBoard();
        }
        switch (event) {
            case -5:
            case 53:
                if (turn == 0) {
                    // Tapping the selected piece again deselects it. 32 means no selection.
                    if (SelectChess == ChessAll[ChessX][ChessY]) {
                        SelectChess = 32;
                        break;
                    }

                    // ChessAll values below 16 are the player's pieces, 16 to 31 are the
                    // opponent's, and 32 or more means no piece.
                    if (ChessAll[ChessX][ChessY] < 16) {
                        SelectChess = (byte) ChessAll[ChessX][ChessY];
                    } else if (SelectChess < 16
                            && CheckCanMove(ChessAll, SelectChess, ChessOne[SelectChess], new int[] { ChessX, ChessY })) {
                        // Each row is copied into a new array, so later moves cannot change the
                        // snapshot even though clone() copies only the outer array.
                        int[][] oldChess = new int[32][2];
                        for (int i = 0; i < oldChess.length; i++) {
                            copyInts(oldChess[i], ChessOne[i]);
                        }
                        UndoList.add(oldChess.clone());

                        moveChess(SelectChess, new int[] { ChessX, ChessY });

                        // The move is handed to the other side, and isThinking, player and winlok
                        // are set so this side cannot move until turn returns to 0.
                        turn = 1;
                        SelectChess = 32;

                        // 落子特效
                        SpriteManager.addSprite((ChessX - 1) * 51 + 35 - 25, ChessY * 50 + 199 - 25, 0, 62, -1, 0, 0, 3);

                        // 音效
                        playMusic(5);

                        isThinking = true;
                        player = 7;
                        GCanvas.winlok = true;

                    } else {
                        SelectChess = 32;
                    }

                }
                break;
            case 42:
                if (!UndoList.isEmpty()) {
                    GCanvas.isUndo = true;
                }
                break;
            default:
                break;
        }
    }

    public void doUndo() {
        oldY = 0;
        comp_oldx = 0;
        cursorIndex = 32;
        // Requires a non-empty UndoList. get(size() - 1) throws on an empty list.
        int[][] oldChess = UndoList.get(UndoList.size() - 1);
        UndoList.remove(UndoList.size() - 1);
        for (int i = 0; i < oldChess.length; i++) {
            copyInts(ChessOne[i], oldChess[i]);
        }

        // cleanChess receives the snapshot itself. ChessOne already holds copies of the same
        // values.
        cleanChess(ChessAll, oldChess);

        if (SelectChess == 32) {
            ChessX = (byte) ChessOne[0][0];
            ChessY = (byte) ChessOne[0][1];
        } else {
            ChessX = (byte) ChessOne[SelectChess][0];
            ChessY = (byte) ChessOne[SelectChess][1];
        }
    }

    public void pauseAudio(int mus, int type) {
        if (type == 0) {
            MediaManager.getInstance().pauseSound(mus);
        } else {
            // Any type other than 0 pauses media 0 whatever mus is.
            MediaManager.getInstance().pauseMedia(0);
        }
    }

    public void stepParticles(int xx, int yy) {
        // A cycle lasts 41 calls. Call 0 seeds every particle at (xx, yy) and draws nothing, calls
        // 1 to 4 are the burst, and calls 5 to 40 are the fall.
        if (particleStep == 0) {
            for (int i = 0; i < moveHistory.length; i++) {
                moveHistory[i][0] = (short) xx;
                moveHistory[i][1] = (short) yy;
                moveHistory[i][2] = (short) randomBelow(3);
                moveHistory[i][3] = (short) (randomBelow(5) + 1);
                moveHistory[i][4] = (short) (88 - randomBelow(176));
                moveHistory[i][5] = (short) (2 - randomBelow(5));
                // The vertical seed is centred near zero, and its spread narrows as |vx| grows.
                // For example, |vx| = 80 gives 9 / 2 = 4 minus randomBelow(9).
                moveHistory[i][6] = (short) ((88 - Math
                        .abs(moveHistory[i][4]) + 1) / 2 - randomBelow(88
                        - Math.abs(moveHistory[i][4]) + 1));
            }
        } else if (particleStep < 5) {
            for (int i = 0; i < moveHistory.length; i++) {
                moveHistory[i][0] += moveHistory[i][4] / 4;
                // The burst moves y by the square of the vertical seed, keeping its sign, divided
                // by 16. For example, a seed of 8 moves y by 4 and a seed of -8 moves it by -4.
                moveHistory[i][1] += (moveHistory[i][6] <= 0 ? -1 : 1)
                        * (moveHistory[i][6] * moveHistory[i][6]) / 16;
            }
        } else {
            for (int i = 0; i < moveHistory.length; i++) {
                moveHistory[i][0] += moveHistory[i][5] + (1 - randomBelow(3));
                moveHistory[i][1] += moveHistory[i][3];
            }
        }
        if (particleStep > 0) {
            for (int i = 0; i < moveHistory.length; i++) {
                // The sprite frame cycles 0, 1, 2, and the source x is frame * 5.
                moveHistory[i][2] += 1;
                if (moveHistory[i][2] > 2) {
                    moveHistory[i][2] = 0;
                }
                SpriteManager.endowValue_5(27, moveHistory[i][0], moveHistory[i][1],
                        moveHistory[i][2] * 5, 0, 5, 4, 20, (byte) 0, 21);
            }
        }
        particleStep += 1;
        if (particleStep > 40) {
            particleStep = 0;
        }
    }

    public void paintChessDetail() {
        byte animId = 21;

        // Starting from 0, animFrame goes 0, 2, 3, 4 over successive calls and then stays at 4.
        if (animFrame < 4) {
            ++animFrame;
        }
        if (animFrame < 2) {
            ++animFrame;
        }

        // 上一步落子标记
        if (comp_oldx != 0 && oldY != 0) {
            final int sx = (comp_oldx - 1) * 51 + 35 - 20;
            final int sy = (oldY - 1) * 51 + 199 - 20;
            SpriteManager.endowValue_4(20, sx, sy, 20, (byte) 0, 0);
        }

        for (int i = 1; i < 10; i++) {
            for (int j = 1; j < 11; j++) {

                if (ChessAll[i][j] < 32) {

                    int id = ChessAll[i][j] % 16;
                    // Sprite column: ids 1 and 2 give 1, up to 9 and 10 giving 5, 11 to 15 give 6,
                    // and id 0 gives 0. Row 0 is the opponent (16 to 31), and row 50 is the
                    // player.
                    int px = id <= 10 ? (id + 1) / 2 : 6;
                    int py = ChessAll[i][j] >= 16 ? 0 : 50;

                    // The piece is drawn in its cell unless it is selected, in which case it
                    // follows the cursor, or it is the moving piece while animSteps > 0.
                    if (ChessAll[i][j] != SelectChess && (ChessAll[i][j] != animPiece || animSteps <= 0)) {

                        final int sx = (i - 1) * 51 + 35 - 25;
                        final int sy = j * 51 + 199 - 25;

                        SpriteManager.endowValue_5(ChessAll[i][j] != cursorIndex ? animId : animId + 1, sx, sy,
                                px * 50, py, 50, 50, 36, (byte) 0, 3);
                    } else if (ChessAll[i][j] == SelectChess) {

                        final int sx = (ChessX - 1) * 51 + 35 - 25;
                        final int sy = ChessY * 51 + 199 - 25;

                        SpriteManager.endowValue_5(animId + 1, sx, sy, px * 50, py, 50, 50, 36, (byte) 0, 20);
                    } else {

                        // 移动动画
                        animSteps--;
                        // animSteps is decremented before use, so the offset from (fromX,
                        // colCursor), 10 px per step toward (comp_oldx, oldY), shrinks each frame.
                        // It is 0 on the frame where the effect and sound fire, and they fire only
                        // once.
                        final int sx = (fromX - 1) * 51 + 35 - 25 + (comp_oldx - fromX) * 10 * animSteps;
                        final int sy = colCursor * 51 + 199 - 25 + (oldY - colCursor) * 10 * animSteps;

                        SpriteManager.endowValue_5(animId, sx, sy, px * 50, py, 50, 50, 36, (byte) 0, 20);

                        if (animSteps == 0) {
                            // 落子特效
                            SpriteManager.addSprite(fromX * 18, colCursor * 25 + 40, 0, 62, -1, 0, 0, 3);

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
            // The cursor alternates between its two frames every two ticks of frameCount.
            if (GCanvas.frameCount % 4 <= 1) {
                data = new int[] { 0, 0, 68, 66 };
            } else {
                data = new int[] { 68, 0, 68, 66 };
            }
            SpriteManager.endowValue_8(62, sx, sy, data, 20, (byte) 0, 3);

            // 提示选中棋子可走的位置
            if (GCanvas.Hint && SelectChess < 16) {
                Log.d("zgxq", "!!!!!!!!!!!!!!!!!!!!!!ChessOne[Z] == " + ChessOne[SelectChess]);
                for (int x = 1; x < 10; x++) {
                    for (int y = 1; y < 11; y++) {
                        // The first exception from CheckCanMove stops drawing hints for the rest
                        // of this frame.
                        try {
                            if (CheckCanMove(ChessAll, SelectChess, ChessOne[SelectChess],
                                    new int[] { x, y })) {
                                SpriteManager.endowValue_4(19, (x - 1) * 51 + 35 - 13,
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
     * Maps a piece id to a type from 1 to 6. Ids 0 and 16, and any id outside 0 to 31, give 0.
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

}
