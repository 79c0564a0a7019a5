package org.briviro.test;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the move-animation state. The static fields are shared by all instances: ChessX and ChessY
 * are the destination square, and pendingChess with pendingMove is the move applied once the
 * animation ends.
 */
public final class Time {
    static int pendingChess;
    static int taskCount;
    static int[] pendingMove;
    static int playMode;
    public static int ChessX;
    public static int ChessY;
    byte[] buffer;
    int waitFrame;
    boolean canMove;
    int lastMovedChess;
    int animStep;
    int markerSprite;
    int moverSprite;
    int extraSprite;
    int lastTargetSprite;
    int trailSprite;
    int effectSprite;
    int targetSprite;
    byte moveSpeed;
    byte selectFrame;
    byte effectSpeed;
    byte holdFrames;
    byte restartDelay;
    boolean restartPending;
    byte targetChess;
    byte movingChess;
    byte comp_oldx;
    byte comp_oldy;

    /**
     * Runs on the Timer's single background thread and forwards each tick to the enclosing Time
     * instance.
     */
    public class TickTask extends TimerTask {
        @Override
        public void run() {
            Time.this.tick();
        }
    }

    /**
     * Drives one frame of the move animation from square (comp_oldx, comp_oldy) to (ChessX,
     * ChessY). It is meant to be called once per frame. On animStep 1 it creates the sprites, on
     * later steps it moves them, and once the marker reaches state -9999 it applies the pending
     * move.
     */
    public void updateMoveAnimation() {
        // selectFrame 0 re-arms this setup. Setting it to 13 leaves 6 increments before it passes
        // 18 and animStep starts counting.
        if (selectFrame == 0 && targetChess < 32 && GCanvas.effectsOn) {
            // Square to pixel mapping: x becomes x*18-2, and y becomes y*18+30 for marker sprites
            // or y*18+24 for pieces. For example, square (4,3) is at (70,84) for the marker.
            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 30, 0, 48, 5, 0, 0, 20);
            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 30, 0, 48, 5, 0, 0, 20);
            // The old marker is removed before its replacement is stored, so only one sprite is
            // held in markerSprite.
            classC.removeSprite(markerSprite);
            markerSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 30, 0, 48, 5, 1000, 0, 20);
            selectFrame = 13;
        }
        // animStep only grows after selectFrame passes 18. Starting from the 13 set above,
        // animStep first reaches 1 on the seventh call.
        if (selectFrame > 18) {
            animStep++;
        } else {
            selectFrame++;
        }
        if (holdFrames > 0 && targetChess < 32 && !GCanvas.effectsOn) {}
        // animStep grows on every later call, so sprite creation runs exactly once per move. Every
        // call before or after it takes the movement branch.
        if (animStep == 1) {
            // first step: create the sprites for the moving piece and the captured one
            moverSprite = -1;
            extraSprite = -1;
            trailSprite = -1;
            int movingType = ChessByID(movingChess);
            if (GCanvas.effectsOn && targetChess < 32) {
                int targetType = ChessByID(targetChess);
                // The default of 9 is also the start delay for the captured-piece sprite in the
                // second switch. Types 2, 4 and 6 overwrite it, and types 3 and 5 keep 9.
                int delay = 9;
                switch (movingType) {
                    case 0:
                        {
                            // This branch handles a type 0 capturing a type 0. It leaves moveSpeed
                            // at whatever value was last set, and it moves the marker back onto
                            // the origin square.
                            if (targetType == 0) {
                                // The step count uses the signed sum of both offsets. For example,
                                // moving from (2,3) to (2,7) gives |2+7-3-2| = 4, so effectSpeed
                                // is 12.
                                effectSpeed = (byte) (Math.abs(ChessX + ChessY - comp_oldy - comp_oldx) * 3);
                                targetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 11, 0, 16);
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 29, 8, 0, 0, 17);
                                effectSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 61, -1, 5, 0, 17);
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 22, 6, 8, 0, 17);
                                classC.setState(10, markerSprite);
                                classC.setPosition(comp_oldx * 18 - 2, comp_oldy * 18 + 30, markerSprite);
                                break;
                            }
                            moveSpeed = 2;
                            targetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 4, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 26, 8, 0, 0, 14);
                                    moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 23, 9, 8, 0, 14);
                                    classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 0, 14);
                                    break;
                                }
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 27, 8, 0, 0, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 24, 9, 8, 0, 14);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 22, 9, 17, 0, 17);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 30, 8, 0, 1, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 25, 9, 8, 1, 14);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 1, 17);
                                break;
                            }
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 30, 8, 0, 0, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 25, 9, 8, 0, 14);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, 9, 17, 0, 17);
                            break;
                        }
                    case 1:
                        targetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 4, 0, 16);
                        classC.setState(10, markerSprite);
                        // Only vertical offsets create a mover. When ChessY equals comp_oldy,
                        // moverSprite stays -1.
                        if (ChessY > comp_oldy) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 42, 8, 0, 0, 14);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 23, 3, 8, 0, 14);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 40, 9, 11, 0, 14);
                            break;
                        }
                        if (ChessY < comp_oldy) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 43, 8, 0, 0, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 45, 3, 8, 0, 14);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 41, 9, 11, 0, 17);
                        }
                        break;
                    case 2:
                        {
                            moveSpeed = 6;
                            delay = 8;
                            targetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                            if (ChessY > comp_oldy) {
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 35, 4, 0, 0, 14);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 33, 6, 4, 0, 14);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 37, 4, 10, 0, 17);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 31, 9, 14, 0, 17);
                                break;
                            }
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 36, 4, 0, 0, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 34, 6, 4, 0, 14);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 38, 4, 10, 0, 17);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 32, 9, 14, 0, 17);
                            break;
                        }
                    case 3:
                        moveSpeed = 6;
                        // Types 3, 4 and 5 drop the previous target sprite before adding a new
                        // one, so at most one sprite tracked by lastTargetSprite exists at a time.
                        classC.removeSprite(lastTargetSprite);
                        targetSprite = lastTargetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                        // Only two-square moves along one axis create a mover here. Any other
                        // offset leaves moverSprite at -1, so nothing moves in later steps.
                        if (ChessX - comp_oldx == 2) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 52, 4, 0, 1, 14);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 53, 6, 4, 1, comp_oldy + 15 - ChessY);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, 9, 10, 1, 14);
                        }
                        if (ChessX - comp_oldx == -2) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 52, 4, 0, 0, 14);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 53, 6, 4, 0, comp_oldy + 15 - ChessY);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, 9, 10, 0, 14);
                        }
                        if (ChessY - comp_oldy == -2) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 51, 4, 0, 1, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 55, 6, 4, 1, 17);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 51, 9, 10, 1, 17);
                        }
                        if (ChessY - comp_oldy == 2) {
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 50, 4, 0, 0, 14);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 54, 6, 4, 0, 14);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 50, 9, 10, 0, 14);
                        }
                        break;
                    case 4:
                        moveSpeed = 6;
                        // The start delay grows with distance. A 5-square move gives (5-1)*3 = 12,
                        // and a 1-square move gives 0.
                        delay = (Math.abs(ChessX + ChessY - comp_oldy - comp_oldx) - 1) * 3;
                        classC.removeSprite(lastTargetSprite);
                        targetSprite = lastTargetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                        if (ChessX == comp_oldx) {
                            if (ChessY > comp_oldy) {
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 10, 50, 0, 0, 14);
                                // The trail starts 24 px behind the mover, opposite the direction
                                // of travel. It sits above the mover when moving down, below it
                                // when moving up, and to the side otherwise.
                                trailSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18, 0, 49, 50, 0, 0, 15);
                                break;
                            }
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 9, 50, 0, 0, 14);
                            trailSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 48, 0, 49, 50, 0, 0, 13);
                            break;
                        }
                        if (ChessX > comp_oldx) {
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 11, 50, 0, 1, 14);
                            trailSprite = classC.addSprite(comp_oldx * 18 - 2 - 24, comp_oldy * 18 + 24, 0, 49, 50, 0, 0, 13);
                            break;
                        }
                        moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 11, 50, 0, 0, 14);
                        trailSprite = classC.addSprite(comp_oldx * 18 - 2 + 24, comp_oldy * 18 + 24, 0, 49, 50, 0, 0, 13);
                        break;
                    case 5:
                        {
                            moveSpeed = 6;
                            effectSpeed = (byte) (Math.abs(ChessX + ChessY - comp_oldy - comp_oldx) * 3);
                            classC.removeSprite(lastTargetSprite);
                            targetSprite = lastTargetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, 6, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 16, 2, 0, 0, 14);
                                    classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 19, -1, 2, 0, 14);
                                    effectSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 60, -1, 2, 0, 17);
                                    moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 16, 40, 10, 0, 14);
                                    trailSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18, 0, 49, 42, 8, 0, 13);
                                    break;
                                }
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 15, 2, 0, 0, 14);
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 18, -1, 2, 0, 14);
                                effectSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 60, -1, 2, 0, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 15, 40, 10, 0, 14);
                                trailSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 48, 0, 49, 42, 8, 0, 15);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 17, 2, 0, 0, 14);
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 20, -1, 2, 0, 14);
                                effectSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18, 0, 60, -1, 2, 0, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 17, 42, 8, 0, 14);
                                trailSprite = classC.addSprite(comp_oldx * 18 - 2 - 24, comp_oldy * 18 + 24, 0, 49, 42, 8, 0, 13);
                                break;
                            }
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 17, 2, 0, 1, 14);
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 20, -1, 2, 1, 14);
                            effectSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18, 0, 60, -1, 2, 0, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 17, 42, 8, 1, 14);
                            trailSprite = classC.addSprite(comp_oldx * 18 - 2 + 24, comp_oldy * 18 + 24, 0, 49, 42, 8, 0, 13);
                            break;
                        }
                    case 6:
                        {
                            moveSpeed = 2;
                            delay = 9;
                            targetSprite = classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 39, 5, delay, 0, 16);
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 6, 12, 0, 0, 14);
                                    moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 3, 9, 12, 0, 14);
                                    classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 0, 9, 21, 0, 14);
                                    break;
                                }
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 7, 12, 0, 0, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 4, 9, 12, 0, 17);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 1, 9, 21, 0, 17);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 8, 12, 0, 1, 17);
                                moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 5, 9, 12, 1, 17);
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, 9, 21, 1, 17);
                                break;
                            }
                            classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 8, 12, 0, 0, 17);
                            moverSprite = classC.addSprite(comp_oldx * 18 - 2, comp_oldy * 18 + 24, 0, 5, 9, 12, 0, 17);
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, 9, 21, 0, 17);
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
                            if (ChessY > comp_oldy) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 22, delay, 0, 2, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 21, delay, 0, 2, 14);
                            break;
                        }
                    case 1:
                        {
                            targetSprite = -1;
                            if (ChessY > comp_oldy) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 41, delay, 0, 2, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 40, delay, 0, 2, 14);
                            break;
                        }
                    case 2:
                        {
                            targetSprite = -1;
                            if (ChessY > comp_oldy) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 32, delay, 0, 2, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 31, delay, 0, 2, 14);
                            break;
                        }
                    case 3:
                        {
                            if (ChessX > comp_oldx) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, delay, 0, 2, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 52, delay, 0, 3, 14);
                            break;
                        }
                    case 4:
                        {
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 9, delay, 0, 2, 14);
                                    break;
                                }
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 10, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 11, delay, 0, 3, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 11, delay, 0, 2, 14);
                            break;
                        }
                    case 5:
                        {
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 15, delay, 0, 2, 14);
                                    break;
                                }
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 16, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 17, delay, 0, 3, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 17, delay, 0, 2, 14);
                            break;
                        }
                    case 6:
                        {
                            targetSprite = -1;
                            if (ChessX == comp_oldx) {
                                if (ChessY > comp_oldy) {
                                    classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 1, delay, 0, 2, 14);
                                    break;
                                }
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 0, delay, 0, 2, 14);
                                break;
                            }
                            if (ChessX > comp_oldx) {
                                classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, delay, 0, 2, 14);
                                break;
                            }
                            classC.addSprite(ChessX * 18 - 2, ChessY * 18 + 24, 0, 2, delay, 0, 3, 14);
                            break;
                        }
                    default:
                        break;
                }
            }
        } else {
            // later steps: move the sprites towards the target square
            if (moverSprite >= 0 && classC.getState(moverSprite) == -9999) {}
            // Sprites move only while their state is -1 or 0. Each axis stops once the sprite
            // reaches the target pixel.
            if (moverSprite >= 0 && (classC.getState(moverSprite) == -1 || classC.getState(moverSprite) == 0)) {
                if (ChessY > comp_oldy) {
                    if (classC.getY(moverSprite) < ChessY * 18 + 24) {
                        // A one-square move of type 3 steps 3 px per call and takes 6 calls (18 /
                        // 3). That matches a two-square move at moveSpeed 6 (36 / 6), so both
                        // durations agree.
                        if (ChessByID(movingChess) == 3 && ChessY - comp_oldy == 1) {
                            classC.moveBy(0, 3, moverSprite);
                        } else {
                            classC.moveBy(0, moveSpeed, moverSprite);
                        }
                    }
                } else if (ChessY < comp_oldy && classC.getY(moverSprite) > ChessY * 18 + 24) {
                    if (ChessByID(movingChess) == 3 && ChessY - comp_oldy == -1) {
                        classC.moveBy(0, -3, moverSprite);
                    } else {
                        classC.moveBy(0, -moveSpeed, moverSprite);
                    }
                }
                if (ChessX > comp_oldx) {
                    if (classC.getX(moverSprite) < ChessX * 18 - 2) {
                        if (ChessByID(movingChess) == 3 && ChessX - comp_oldx == 1) {
                            classC.moveBy(3, 0, moverSprite);
                        } else {
                            classC.moveBy(moveSpeed, 0, moverSprite);
                        }
                    }
                } else if (ChessX < comp_oldx && classC.getX(moverSprite) > ChessX * 18 - 2) {
                    if (ChessByID(movingChess) == 3 && ChessX - comp_oldx == -1) {
                        classC.moveBy(-3, 0, moverSprite);
                    } else {
                        classC.moveBy(-moveSpeed, 0, moverSprite);
                    }
                }
                // Arrival is an exact pixel match, so each speed must divide the distance it
                // covers. Squares are 18 px apart, so speeds 2, 3 and 6 land exactly. A speed of 4
                // would go 0, 4, ... 16, 20 and step past 18, and this test would never fire.
                if (classC.getY(moverSprite) == ChessY * 18 + 24 && ChessX * 18 - 2 == classC.getX(moverSprite)) {
                    if (classC.getState(markerSprite) > 5) {
                        classC.setState(5, markerSprite);
                    }
                    if (classC.getFrame(moverSprite) > 9) {
                        classC.setFrame(9, moverSprite);
                    }
                }
            }
            // The effect sprite has no arrival check. It keeps moving effectSpeed px per call for
            // as long as its state stays -1 or 0.
            if (effectSprite >= 0 && (classC.getState(effectSprite) == -1 || classC.getState(effectSprite) == 0)) {
                if (ChessY > comp_oldy) {
                    classC.moveBy(0, effectSpeed, effectSprite);
                }
                if (ChessY < comp_oldy) {
                    classC.moveBy(0, -effectSpeed, effectSprite);
                }
                if (ChessX > comp_oldx) {
                    classC.moveBy(effectSpeed, 0, effectSprite);
                }
                if (ChessX < comp_oldx) {
                    classC.moveBy(-effectSpeed, 0, effectSprite);
                }
            }
            if (trailSprite >= 0 && (classC.getState(trailSprite) == -1 || classC.getState(trailSprite) == 0)) {
                if (ChessY > comp_oldy) {
                    if (classC.getY(trailSprite) < ChessY * 18 + 24) {
                        if (ChessByID(movingChess) == 3 && ChessY - comp_oldy == 1) {
                            classC.moveBy(0, 3, trailSprite);
                        } else {
                            classC.moveBy(0, moveSpeed, trailSprite);
                        }
                    }
                } else if (ChessY < comp_oldy && classC.getY(trailSprite) > ChessY * 18 + 24) {
                    if (ChessByID(movingChess) == 3 && ChessY - comp_oldy == -1) {
                        classC.moveBy(0, -3, trailSprite);
                    } else {
                        classC.moveBy(0, -moveSpeed, trailSprite);
                    }
                }
                if (ChessX > comp_oldx) {
                    if (classC.getX(trailSprite) < ChessX * 18 - 2) {
                        if (ChessByID(movingChess) == 3 && ChessX - comp_oldx == 1) {
                            classC.moveBy(3, 0, trailSprite);
                        } else {
                            classC.moveBy(moveSpeed, 0, trailSprite);
                        }
                    }
                } else if (ChessX < comp_oldx && classC.getX(trailSprite) > ChessX * 18 - 2) {
                    if (ChessByID(movingChess) == 3 && ChessX - comp_oldx == -1) {
                        classC.moveBy(-3, 0, trailSprite);
                    } else {
                        classC.moveBy(-moveSpeed, 0, trailSprite);
                    }
                }
                // the trail goes away once the moving piece has arrived
                if (classC.getY(moverSprite) == ChessY * 18 + 24 && ChessX * 18 - 2 == classC.getX(moverSprite)) {
                    if (classC.getState(markerSprite) > 5) {
                        classC.setState(5, markerSprite);
                    }
                    classC.removeSprite(trailSprite);
                }
            }
        }
        // Everything below waits until the marker reports state -9999 while taskCount is 1. Any
        // positive holdFrames is cleared first, so holdFrames is never positive in the tests that
        // follow.
        if (classC.getState(markerSprite) == -9999 && taskCount == 1) {
            if (holdFrames > 0) {
                holdFrames = 0;
            }
            if (GCanvas.winlok && restartPending && holdFrames == 0) {
                // Counts down one per call. For example, restartDelay 3 holds the restart for 3
                // calls and starts the timer on the 4th.
                if (restartDelay > 0) {
                    restartDelay--;
                } else {
                    // Starts a fresh Timer whose TickTask runs every 50 ms after no initial delay;
                    // Timer.schedule uses fixed-delay timing. Clearing restartPending right after
                    // means only one timer is created per pending restart.
                    GameMIDlet.timer = new Timer();
                    GameMIDlet.timer.schedule(new TickTask(), 0L, 50L);
                    restartPending = false;
                }
            }
            // The pending move is applied once and canMove is cleared. lastMovedChess is recorded
            // even for ids of 32 or more, which are never passed to moveChess.
            if (canMove && holdFrames == 0) {
                classC.selected = null;
                lastMovedChess = pendingChess;
                if (pendingChess < 32) {
                    moveChess(pendingChess, pendingMove);
                }
                canMove = false;
                // In any mode other than 0, resetting selectFrame re-arms the setup at the top for
                // the next move.
                if (playMode != 0) {
                    selectFrame = 0;
                }
                // In mode 2, animStep is reset so the next move creates its sprites again.
                // holdFrames is set to 12, and the next call that passes the marker check clears
                // it back to 0.
                if (playMode == 2) {
                    holdFrames = 12;
                    animStep = 0;
                }
            } else if (playMode == 2 && holdFrames == 0) {
                // waiting indicator with up to three dots
                classC.endowValue_4(81, 240, 212, 17, (byte) 0, 21);
                // waitFrame cycles through 0..11, so the dot count waitFrame/3 runs 0 to 3. For
                // example, waitFrame 7 draws 2 dots, at x 335 and 350.
                waitFrame++;
                if (waitFrame > 11) {
                    waitFrame = 0;
                }
                for (int i = 0; i < waitFrame / 3; i++) {
                    classC.endowValue_4(88, i * 15 + 335, 232, 17, (byte) 0, 21);
                }
            }
        }
    }
}
