/*
 * Keeps seventeen numbered sets of fixed byte tables in static fields, fills them once in the
 * static initializer, and hands out one row at a time through three lookup methods. Each lookup
 * switches on a set number from 0 to 16. Each lookup returns the stored row array itself rather
 * than a copy, so every caller shares the same table data. A set number outside 0 to 16 yields a
 * fresh one-element array, while a row index goes straight to the array access with no check. The
 * sequences table and the SEQUENCE_ constants name rows that begin with a set number, followed by
 * indices that fit that set's part and bounds rows.
 */
package org.briviro.test;

/**
 * Holds fixed lookup data in three families numbered 0 to 16: clipSet, partSet and boundsSet. Set n
 * of each family belongs together. The first byte of every five-byte record in partSet n is a
 * rectangle index into clipSet n. The bounds set for n has exactly one row per row of partSet n.
 * All of it is built once, when the class loads, in the static block below.
 */
public class SymbolTables {

    // Indices into the sequences table.
    public static final byte SEQUENCE_32 = 32;
    /**
     * Declaration order is not numeric order, so a row is found by the constant's value.
     * SEQUENCE_44 is 44 and picks sequences row 44, {6, 8, 9, 8}, whose leading 6 is a set number
     * and whose 8, 9 and 8 all lie below the 12 rows of partSet6 and boundsSet6.
     */
    public static final byte SEQUENCE_44 = 44;
    public static final byte SEQUENCE_65 = 65;
    public static final byte SEQUENCE_38 = 38;
    public static final byte SEQUENCE_25 = 25;
    public static final byte SEQUENCE_3 = 3;
    public static final byte SEQUENCE_16 = 16;
    public static final byte SEQUENCE_11 = 11;
    public static final byte SEQUENCE_34 = 34;
    public static final byte SEQUENCE_17 = 17;
    public static final byte SEQUENCE_6 = 6;
    public static final byte SEQUENCE_56 = 56;
    public static final byte SEQUENCE_13 = 13;
    public static final byte SEQUENCE_66 = 66;
    public static final byte SEQUENCE_53 = 53;
    public static final byte SEQUENCE_10 = 10;
    public static final byte SEQUENCE_61 = 61;
    public static final byte SEQUENCE_59 = 59;
    public static final byte SEQUENCE_21 = 21;
    public static final byte SEQUENCE_39 = 39;
    public static final byte SEQUENCE_35 = 35;
    public static final byte SEQUENCE_62 = 62;
    public static final byte SEQUENCE_43 = 43;
    public static final byte SEQUENCE_14 = 14;
    public static final byte SEQUENCE_19 = 19;
    public static final byte SEQUENCE_18 = 18;
    public static final byte SEQUENCE_54 = 54;
    public static final byte SEQUENCE_47 = 47;
    public static final byte SEQUENCE_42 = 42;
    public static final byte SEQUENCE_1 = 1;
    /**
     * Each SEQUENCE_ constant equals the number in its name. Together they name every row of
     * sequences, 0 through 66, exactly once. Being a byte, an index cannot pass 127.
     */
    public static final byte SEQUENCE_0 = 0;
    public static final byte SEQUENCE_58 = 58;
    public static final byte SEQUENCE_5 = 5;
    public static final byte SEQUENCE_48 = 48;
    public static final byte SEQUENCE_22 = 22;
    public static final byte SEQUENCE_33 = 33;
    public static final byte SEQUENCE_50 = 50;
    public static final byte SEQUENCE_36 = 36;
    public static final byte SEQUENCE_7 = 7;
    public static final byte SEQUENCE_2 = 2;
    public static final byte SEQUENCE_20 = 20;
    public static final byte SEQUENCE_23 = 23;
    public static final byte SEQUENCE_41 = 41;
    public static final byte SEQUENCE_37 = 37;
    public static final byte SEQUENCE_30 = 30;
    public static final byte SEQUENCE_60 = 60;
    public static final byte SEQUENCE_28 = 28;
    public static final byte SEQUENCE_31 = 31;
    public static final byte SEQUENCE_64 = 64;
    public static final byte SEQUENCE_52 = 52;
    public static final byte SEQUENCE_15 = 15;
    public static final byte SEQUENCE_55 = 55;
    public static final byte SEQUENCE_45 = 45;
    public static final byte SEQUENCE_26 = 26;
    public static final byte SEQUENCE_57 = 57;
    public static final byte SEQUENCE_40 = 40;
    public static final byte SEQUENCE_4 = 4;
    public static final byte SEQUENCE_63 = 63;
    public static final byte SEQUENCE_8 = 8;
    public static final byte SEQUENCE_49 = 49;
    public static final byte SEQUENCE_27 = 27;
    public static final byte SEQUENCE_24 = 24;
    public static final byte SEQUENCE_51 = 51;
    public static final byte SEQUENCE_12 = 12;
    public static final byte SEQUENCE_9 = 9;
    public static final byte SEQUENCE_29 = 29;
    public static final byte SEQUENCE_46 = 46;

    // Rectangles {x, y, width, height}, read through selectClipRow.
    static byte clipSet0[][];
    /**
     * None of the set fields is final, and all are package-private; because the lookup methods
     * read the field at every call, a set reassigned after loading is what later lookups return.
     * Clip sets differ in size, from 75 rectangles in clipSet0 down to 2 in clipSet8 and
     * clipSet13. No clip value is negative, so each byte reads the same whether taken as signed or
     * unsigned.
     */
    static byte clipSet1[][];
    static byte clipSet2[][];
    static byte clipSet3[][];
    static byte clipSet4[][];
    static byte clipSet5[][];
    static byte clipSet6[][];
    static byte clipSet7[][];
    static byte clipSet8[][];
    static byte clipSet9[][];
    static byte clipSet10[][];
    static byte clipSet11[][];
    static byte clipSet12[][];
    static byte clipSet13[][];
    static byte clipSet14[][];
    static byte clipSet15[][];
    static byte clipSet16[][];
    // Rows of five-byte records, read through selectPartRow.
    static byte partSet0[][];
    /**
     * Each part row is a whole number of five-byte records, so a row of length L holds L / 5 of
     * them; partSet0 row 25 has 70 bytes, or 14 records. In every part set the fifth byte of each
     * record is 0 or 1. The middle three bytes may be negative, for example -21 in the first
     * record of partSet0 row 0, so they read as signed Java bytes.
     */
    static byte partSet1[][];
    static byte partSet2[][];
    static byte partSet3[][];
    static byte partSet4[][];
    static byte partSet5[][];
    static byte partSet6[][];
    static byte partSet7[][];
    static byte partSet8[][];
    static byte partSet9[][];
    static byte partSet10[][];
    static byte partSet11[][];
    static byte partSet12[][];
    static byte partSet13[][];
    static byte partSet14[][];
    static byte partSet15[][];
    static byte partSet16[][];
    // Four-byte rows, read through selectBoundsRow.
    static byte boundsSet0[][];
    /**
     * Every bounds row is four bytes long. In each one-record part row of each set, the first two
     * bytes of the paired bounds row equal the width and height of the rectangle its record names.
     * For example, partSet4 row 0 names clipSet4 rectangle 0, {0, 0, 25, 32}, and boundsSet4 row 0
     * begins 25, 32. Rows built from several records differ: partSet1 row 0 has two records, and
     * boundsSet1 row 0 starts 31, 36 while rectangle 0 alone is 31 by 25.
     */
    static byte boundsSet1[][];
    static byte boundsSet2[][];
    static byte boundsSet3[][];
    static byte boundsSet4[][];
    static byte boundsSet5[][];
    static byte boundsSet6[][];
    static byte boundsSet7[][];
    static byte boundsSet8[][];
    static byte boundsSet9[][];
    static byte boundsSet10[][];
    static byte boundsSet11[][];
    static byte boundsSet12[][];
    static byte boundsSet13[][];
    static byte boundsSet14[][];
    static byte boundsSet15[][];
    static byte boundsSet16[][];
    // Each row starts with a set index followed by entries of that set.
    static byte sequences[][];

    static {
        // Runs once during class initialization, which the JVM finishes before any static method
        // of the class runs or a static field is read from outside, so the lookups never find a
        // set still null. No assignment here reads another field, so the order of the assignments
        // does not matter. clipSet0 holds 75 rectangles, indices 0 to 74, and 74 is the highest
        // first byte in any partSet0 record.
        clipSet0 = new byte[][]{
                {0, 0, 8, 8}, {8, 0, 8, 8}, {16, 0, 8, 9}, {24, 0, 10, 10}, {34, 0, 10, 10},
                {44, 0, 12, 11}, {56, 0, 11, 12}, {67, 0, 13, 10}, {80, 0, 12, 12}, {0, 8, 13, 12},
                {13, 10, 14, 9}, {27, 10, 14, 10}, {41, 11, 13, 8}, {54, 12, 2, 4}, {56, 12, 9, 10},
                {66, 10, 10, 14}, {0, 20, 10, 20}, {10, 20, 11, 20}, {21, 20, 15, 20}, {36, 20, 15, 20},
                {51, 22, 12, 22}, {63, 24, 14, 22}, {77, 12, 13, 20}, {77, 32, 8, 7}, {85, 32, 8, 8},
                {0, 40, 14, 21}, {14, 40, 12, 16}, {26, 40, 13, 22}, {39, 40, 12, 20}, {51, 46, 19, 13},
                {77, 39, 5, 7}, {82, 41, 6, 4}, {89, 41, 4, 4}, {70, 46, 16, 15}, {86, 46, 4, 10},
                {86, 56, 5, 5}, {0, 61, 12, 20}, {12, 61, 8, 15}, {20, 62, 10, 9}, {30, 62, 7, 12},
                {39, 60, 10, 15}, {49, 60, 11, 12}, {60, 61, 15, 14}, {75, 62, 13, 9}, {0, 81, 15, 9},
                {15, 76, 11, 9}, {26, 74, 13, 15}, {39, 75, 13, 15}, {84, 71, 4, 9}, {84, 80, 5, 10},
                {82, 91, 6, 4}, {55, 119, 6, 3}, {0, 90, 27, 15}, {27, 90, 27, 14}, {52, 75, 32, 10},
                {53, 85, 10, 9}, {63, 85, 19, 12}, {0, 105, 14, 17}, {14, 104, 17, 14}, {31, 105, 8, 8},
                {41, 105, 9, 8}, {31, 114, 10, 8}, {41, 115, 13, 6}, {69, 97, 22, 25}, {14, 57, 7, 3},
                {22, 58, 3, 1}, {56, 98, 1, 6}, {58, 98, 1, 6}, {60, 98, 7, 1}, {60, 100, 6, 1},
                {56, 105, 5, 5}, {61, 105, 4, 4}, {65, 105, 3, 6}, {54, 112, 13, 7}, {67, 112, 2, 4}
        };
        // Fourteen rectangles. partSet1 names rectangles 0 to 11 as the first record of rows 0 to
        // 11 in order, and uses 12 and 13 only as second records, so selectClipRow(1, 13) returns
        // {79, 92, 10, 11}.
        clipSet1 = new byte[][]{
                {0, 0, 31, 25}, {31, 0, 31, 24}, {0, 25, 31, 25}, {31, 24, 31, 24}, {0, 50, 36, 25},
                {36, 48, 36, 24}, {62, 0, 30, 34}, {72, 34, 35, 20}, {38, 72, 30, 34}, {72, 54, 35, 20},
                {0, 75, 38, 23}, {68, 75, 38, 16}, {68, 91, 10, 12}, {79, 92, 10, 11}
        };
        clipSet2 = new byte[][]{
                {0, 0, 21, 20}, {21, 0, 21, 7}, {21, 8, 21, 6}, {42, 0, 21, 17}, {0, 20, 21, 14},
                {22, 20, 21, 14}, {43, 17, 21, 18}, {64, 20, 7, 14}, {0, 34, 21, 20}, {21, 35, 25, 9},
                {46, 35, 25, 10}, {21, 45, 38, 9}, {0, 54, 21, 8}, {30, 55, 25, 12}, {59, 45, 11, 9},
                {55, 54, 16, 20}, {0, 62, 30, 16}, {31, 67, 23, 13}, {0, 78, 23, 13}, {22, 92, 1, 7},
                {23, 80, 21, 19}, {45, 80, 22, 19}, {0, 99, 35, 20}, {36, 99, 35, 15}
        };
        // Twenty-one rectangles, indices 0 to 20. partSet3 names rectangle 20 only in the second
        // record of its row 1, and no partSet3 record uses a higher index.
        clipSet3 = new byte[][]{
                {0, 0, 22, 28}, {23, 0, 23, 30}, {46, 0, 21, 32}, {67, 0, 23, 33}, {90, 0, 26, 34},
                {0, 30, 22, 32}, {22, 30, 23, 33}, {45, 32, 21, 31}, {66, 33, 21, 31}, {87, 34, 22, 31},
                {0, 62, 16, 32}, {16, 63, 22, 33}, {38, 63, 26, 29}, {64, 64, 23, 33}, {87, 65, 23, 30},
                {0, 94, 14, 10}, {18, 97, 15, 2}, {19, 100, 15, 1}, {43, 92, 11, 12}, {55, 98, 23, 4},
                {80, 98, 23, 3}
        };
        clipSet4 = new byte[][]{
                {0, 0, 25, 32}, {25, 0, 25, 31}, {50, 0, 25, 32}, {75, 0, 25, 31}, {0, 32, 25, 27},
                {25, 31, 25, 32}, {50, 32, 25, 28}, {75, 31, 25, 34}
        };
        clipSet5 = new byte[][]{
                {0, 0, 22, 13}, {22, 0, 22, 26}, {44, 0, 22, 29}, {66, 0, 32, 33}, {24, 29, 33, 13}
        };
        clipSet6 = new byte[][]{
                {0, 0, 19, 30}, {19, 0, 19, 29}, {0, 30, 19, 30}, {19, 29, 19, 29}, {38, 0, 17, 30},
                {55, 0, 19, 31}, {38, 30, 17, 30}, {55, 31, 19, 31}, {74, 0, 19, 29}, {94, 0, 19, 29},
                {74, 31, 19, 29}, {95, 30, 19, 29}, {114, 0, 6, 15}, {114, 17, 4, 8}
        };
        // Three rectangles of different sizes. selectClipRow(7, 2) returns {28, 0, 21, 36}, the
        // rectangle that partSet7 row 0 names, and its 21 by 36 size reappears as the first two
        // bytes of boundsSet7 row 0.
        clipSet7 = new byte[][]{
                {0, 0, 7, 16}, {7, 0, 21, 26}, {28, 0, 21, 36}
        };
        clipSet8 = new byte[][]{
                {0, 0, 23, 34}, {23, 0, 21, 34}
        };
        clipSet9 = new byte[][]{
                {0, 0, 23, 25}, {23, 0, 26, 33}, {49, 0, 32, 42}, {0, 33, 37, 45}, {37, 42, 36, 44}
        };
        clipSet10 = new byte[][]{
                {0, 0, 12, 12}, {13, 0, 16, 16}, {30, 0, 20, 20}, {51, 0, 19, 19}, {71, 0, 18, 16}
        };
        clipSet11 = new byte[][]{
                {0, 0, 18, 31}, {18, 0, 17, 30}, {35, 0, 34, 30}, {69, 0, 31, 32}, {0, 31, 22, 41},
                {22, 30, 17, 44}, {39, 30, 18, 41}, {57, 32, 18, 39}, {75, 32, 17, 41}, {92, 32, 17, 39},
                {0, 74, 32, 32}, {32, 74, 30, 29}, {59, 71, 14, 3}, {62, 74, 5, 7}, {68, 74, 5, 6},
                {74, 74, 5, 8}, {80, 74, 6, 8}, {87, 74, 5, 7}, {93, 74, 6, 7}, {100, 74, 8, 10},
                {62, 83, 14, 11}, {77, 83, 11, 10}, {88, 82, 12, 9}, {101, 84, 4, 8}, {64, 95, 4, 7},
                {69, 94, 11, 6}, {81, 94, 8, 6}, {89, 92, 9, 7}, {100, 94, 5, 4}
        };
        // Four rectangles. Rectangle 3, {8, 10, 5, 6}, starts rows 1 to 4 of partSet12, and
        // rectangle 2 starts row 0.
        clipSet12 = new byte[][]{
                {0, 0, 10, 10}, {10, 0, 10, 10}, {0, 10, 8, 7}, {8, 10, 5, 6}
        };
        clipSet13 = new byte[][]{
                {0, 0, 11, 38}, {11, 0, 11, 38}
        };
        clipSet14 = new byte[][]{
                {0, 1, 28, 27}, {28, 1, 33, 30}, {61, 0, 40, 37}
        };
        // Six rectangles laid side by side on y 0, with x running from 0 to 64. boundsSet15 row 5
        // begins 12, 15, the size of rectangle 5, {64, 0, 12, 15}.
        clipSet15 = new byte[][]{
                {0, 0, 8, 8}, {8, 0, 14, 14}, {22, 0, 16, 16}, {38, 0, 13, 13}, {51, 0, 13, 15},
                {64, 0, 12, 15}
        };
        clipSet16 = new byte[][]{
                {0, 0, 23, 26}, {24, 1, 22, 25}, {47, 2, 21, 24}
        };
        // 43 rows, the same count as boundsSet0. Row lengths vary, but each is a multiple of five:
        // the first row is 65 bytes, or 13 records. In every shown record the fifth byte is 0 or
        // 1. A one-record row such as {52, 0, 0, 0, 0} names one rectangle and leaves every other
        // field 0.
        partSet0 = new byte[][]{
                {
                        0, 4, -21, 3, 0, 9, 1, -10, 1, 0, 35, 0, -18, 10, 0, 35, 10, -18, 0, 1,
                        14, 3, -4, 3, 0, 50, 1, 0, 8, 0, 50, 8, 0, 1, 1, 66, 1, -23, 13, 0,
                        67, 1, -17, 13, 0, 67, 1, -11, 13, 0, 67, 1, -2, 13, 0, 67, 1, -8, 13, 0,
                        32, 0, -13, 11, 0
                }, {
                        0, 4, -20, 3, 0, 9, 1, -9, 1, 0, 35, 0, -17, 10, 0, 35, 10, -17, 0, 1,
                        14, 3, -3, 3, 0, 51, 1, 0, 8, 0, 51, 8, 0, 1, 1, 66, 1, -22, 13, 0,
                        67, 1, -16, 13, 0, 67, 1, -10, 13, 0, 67, 1, -1, 13, 0, 67, 1, -6, 13, 0,
                        32, 0, -12, 11, 0
                }, {
                        14, 3, -4, 3, 0, 67, 13, -17, 1, 0, 67, 13, -11, 1, 0, 35, 10, -18, 0, 1,
                        2, 3, -20, 4, 0, 35, 0, -18, 10, 0, 10, 1, -11, 0, 0, 67, 13, -5, 1, 0,
                        66, 13, -23, 1, 0, 50, 1, 0, 8, 0, 50, 8, 0, 1, 1, 67, 13, -2, 1, 0
                }, {
                        14, 3, -3, 3, 0, 67, 13, -16, 1, 0, 67, 13, -10, 1, 0, 35, 10, -17, 0, 1,
                        2, 3, -19, 4, 0, 35, 0, -17, 10, 0, 10, 1, -10, 0, 0, 66, 13, -22, 1, 0,
                        51, 1, 0, 8, 0, 51, 8, 0, 1, 1, 67, 13, -4, 1, 0, 67, 13, -2, 1, 0
                }, {
                        66, 2, -23, 8, 0, 67, 2, -17, 8, 0, 1, 2, -21, 1, 0, 15, 0, -8, 1, 0,
                        35, 6, -18, 0, 1, 24, 1, 0, 2, 0
                }, {
                        66, 2, -22, 8, 0, 67, 2, -16, 8, 0, 1, 2, -20, 1, 0, 15, 0, -7, 1, 0,
                        35, 6, -17, 0, 1, 23, 1, 0, 2, 0
                }, {
                        0, 8, -21, 3, 0, 12, 5, -14, 1, 0, 13, 16, -10, 1, 0, 14, 7, -4, 3, 0,
                        35, 4, -18, 10, 0, 35, 14, -18, 0, 1, 31, 6, 0, 7, 0, 31, 11, 0, 2, 1,
                        74, 5, -11, 12, 0, 32, 4, -13, 11, 0, 74, 3, -16, 14, 0, 72, 0, -20, 16, 0
                }, {
                        48, 11, -13, 3, 0, 20, 5, 0, 1, 0, 32, 13, -12, 1, 0, 35, 13, -18, 0, 1,
                        35, 3, -18, 10, 0, 0, 7, -21, 3, 0, 74, 5, -14, 11, 0, 74, 3, -18, 13, 0,
                        72, 0, -22, 15, 0
                }, {
                        48, 6, -14, 8, 0, 20, 4, 0, 2, 1, 35, 3, -18, 10, 0, 35, 13, -18, 0, 1,
                        0, 7, -21, 3, 0, 32, 4, -13, 10, 0, 74, 3, -17, 13, 0, 72, 0, -21, 15, 0
                }, {
                        66, 13, -23, 1, 0, 67, 13, -17, 1, 0, 67, 13, -11, 1, 0, 35, 10, -18, 0, 1,
                        14, 3, -4, 3, 0, 11, 1, -10, 0, 0, 35, 0, -18, 10, 0, 2, 3, -20, 4, 0,
                        31, 2, 0, 7, 0, 31, 7, 0, 2, 1, 67, 13, -5, 1, 0, 67, 13, -2, 1, 0
                }, {
                        20, 2, 0, 3, 0, 35, 8, -18, 4, 1, 35, 9, -18, 3, 1, 35, 0, -18, 12, 0,
                        2, 2, -20, 7, 0, 74, 10, -11, 5, 1, 32, 10, -13, 3, 1, 74, 6, -3, 9, 1,
                        74, 8, -7, 7, 1, 72, 14, -21, 0, 1
                }, {
                        20, 0, 0, 5, 1, 35, 1, -18, 11, 0, 2, 2, -20, 7, 0, 35, 0, -18, 12, 0,
                        35, 9, -18, 3, 1, 32, 0, -12, 13, 0, 74, 10, -11, 5, 1, 74, 9, -8, 6, 1,
                        74, 8, -5, 7, 1, 74, 7, -2, 8, 1, 72, 14, -21, 0, 1
                }, {
                        70, 0, -20, 17, 0, 71, 5, -16, 13, 0, 71, 9, -12, 9, 0, 71, 13, -8, 5, 0,
                        16, 9, 0, 3, 0, 71, 17, -4, 1, 0, 71, 18, -3, 0, 0, 35, 13, -17, 4, 1,
                        1, 9, -20, 5, 0
                }, {
                        70, 0, -19, 17, 0, 71, 5, -15, 13, 0, 71, 9, -11, 9, 0, 71, 13, -7, 5, 0,
                        18, 5, 0, 2, 0, 35, 11, -17, 6, 1, 71, 17, -3, 1, 0, 71, 18, -2, 0, 0,
                        1, 7, -20, 7, 0
                }, {
                        70, 0, -20, 17, 0, 71, 5, -16, 13, 0, 71, 9, -12, 9, 0, 71, 13, -8, 5, 0,
                        17, 9, 0, 2, 0, 35, 14, -17, 3, 1, 1, 10, -20, 4, 0, 71, 18, -3, 0, 0
                }, {
                        70, 0, -21, 19, 0, 71, 5, -17, 15, 0, 71, 9, -13, 11, 0, 71, 13, -9, 7, 0,
                        19, 9, 0, 0, 0, 35, 15, -17, 4, 1, 1, 11, -20, 5, 0
                }, {
                        74, 6, -9, 11, 0, 21, 4, 0, 1, 0, 74, 9, -3, 8, 0, 74, 7, -7, 10, 0,
                        74, 3, -15, 14, 0, 35, 4, -18, 10, 0, 72, 0, -19, 16, 0, 0, 8, -21, 3, 0,
                        35, 14, -19, 0, 1
                }, {
                        26, 0, -6, 3, 0, 49, 10, -17, 0, 0, 0, 3, -20, 4, 0, 62, 0, 0, 2, 0
                }, {
                        22, 0, 0, 2, 0, 0, 4, -19, 3, 0, 30, 10, -20, 0, 0
                }, {
                        25, 1, 0, 4, 0, 35, 0, -19, 14, 0, 35, 10, -18, 4, 1, 2, 3, -20, 8, 0,
                        74, 15, -18, 2, 1, 72, 16, -20, 0, 1
                }, {
                        72, 15, -22, 0, 1, 48, 12, -16, 2, 0, 2, 5, -19, 5, 0, 27, 3, 0, 2, 0,
                        74, 2, -8, 14, 1, 74, 0, -4, 16, 1
                }, {
                        34, 10, -17, 3, 0, 2, 3, -18, 6, 0, 36, 1, 0, 4, 0, 74, 13, -27, 2, 1,
                        72, 14, -29, 0, 1, 74, 0, -6, 15, 1
                }, {
                        38, 3, 0, 1, 0, 74, 3, -20, 9, 0, 28, 2, -9, 0, 0, 72, 0, -24, 11, 0
                }, {
                        68, 0, -15, 25, 0, 69, 7, -15, 19, 0, 33, 11, -12, 5, 0, 69, 26, -13, 0, 0,
                        41, 7, 0, 14, 0, 39, 18, 0, 7, 0
                }, {
                        68, 0, -17, 34, 0, 69, 7, -17, 28, 0, 69, 11, -17, 24, 0, 69, 32, -17, 3, 0,
                        29, 16, -15, 6, 0, 37, 23, 0, 10, 0, 40, 31, 0, 0, 0
                }, {
                        42, 6, -9, 2, 0, 74, 4, -12, 17, 0, 32, 4, -12, 15, 0, 32, 19, -12, 0, 1,
                        14, 9, -4, 5, 0, 31, 8, 0, 9, 0, 31, 13, 0, 4, 1, 74, 6, -8, 15, 0,
                        74, 8, -4, 13, 0, 74, 9, -2, 12, 0, 74, 3, -14, 18, 0, 72, 0, -18, 20, 0,
                        0, 10, -21, 5, 0, 55, 12, -18, 1, 0
                }, {
                        42, 6, -9, 6, 0, 43, 8, 0, 6, 0, 74, 9, -2, 16, 0, 74, 7, -6, 18, 0,
                        74, 5, -10, 20, 0, 74, 3, -14, 22, 0, 72, 0, -18, 24, 0, 32, 4, -12, 19, 0,
                        32, 19, -12, 4, 1, 58, 10, -14, 0, 0
                }, {
                        44, 10, -9, 2, 0, 45, 13, 0, 3, 0, 73, 0, -6, 14, 0, 32, 8, -7, 15, 0,
                        32, 23, -7, 0, 1, 57, 13, -9, 0, 1
                }, {
                        52, 0, 0, 0, 0
                }, {
                        42, 2, -9, 6, 0, 43, 2, 0, 8, 1, 74, 12, -2, 9, 1, 74, 14, -6, 7, 1,
                        74, 16, -10, 5, 1, 74, 18, -14, 3, 1, 32, 15, -12, 4, 0, 32, 0, -12, 19, 0,
                        72, 20, -18, 0, 1, 2, 5, -20, 10, 0, 55, 7, -17, 6, 0, 65, 4, -1, 16, 0
                }, {
                        42, 2, -9, 6, 0, 43, 2, 0, 8, 1, 74, 12, -2, 9, 1, 74, 14, -6, 7, 1,
                        74, 16, -10, 5, 1, 74, 18, -14, 3, 1, 32, 15, -12, 4, 0, 32, 0, -12, 19, 0,
                        72, 20, -18, 0, 1, 65, 4, -1, 16, 0, 58, 6, -14, 0, 0
                }, {
                        44, 2, -9, 2, 0, 45, 4, 0, 4, 1, 32, 15, -7, 0, 0, 32, 0, -7, 15, 0,
                        64, 7, -1, 5, 0, 57, 0, -9, 5, 0
                }, {
                        53, 0, 0, 0, 0
                }, {
                        67, 1, -7, 12, 0, 46, 0, -8, 1, 0, 1, 2, -21, 4, 0, 66, 1, -23, 12, 0,
                        67, 1, -17, 12, 0, 59, 1, 0, 5, 0, 67, 1, -2, 12, 0, 55, 4, -18, 0, 0
                }, {
                        47, 4, -8, 4, 0, 61, 7, 0, 4, 0, 74, 3, -16, 16, 0, 72, 0, -20, 18, 0,
                        56, 2, -17, 0, 0
                }, {
                        63, 2, 0, 0, 0, 74, 3, -12, 19, 0, 72, 0, -16, 21, 0, 74, 7, -5, 15, 0
                },
                {54, 0, 0, 0, 0}, {3, 0, 0, 0, 0}, {4, 0, 0, 0, 0}, {5, 0, 0, 0, 0},
                {6, 0, 0, 0, 0}, {7, 0, 0, 0, 0}, {8, 0, 0, 0, 0}
        };
        // Rows 0 to 5 hold two records and rows 6 to 11 hold one, and in every row the first
        // record names the rectangle whose index equals the row index. The second record names
        // rectangle 13 with third byte -25 in even rows, and rectangle 12 with third byte -24 in
        // odd rows.
        partSet1 = new byte[][]{
                {0, 0, 0, 0, 0, 13, 14, -25, 7, 0},
                {1, 0, 0, 0, 0, 12, 14, -24, 7, 0},
                {2, 0, 0, 0, 0, 13, 14, -25, 7, 0},
                {3, 0, 0, 0, 0, 12, 14, -24, 7, 0},
                {4, 0, 0, 0, 0, 13, 19, -25, 7, 0},
                {5, 0, 0, 0, 0, 12, 19, -24, 7, 0},
                {6, 0, 0, 0, 0}, {7, 0, 0, 0, 0}, {8, 0, 0, 0, 0}, {9, 0, 0, 0, 0},
                {10, 0, 0, 0, 0}, {11, 0, 0, 0, 0}
        };
        // Rows 4, 5, 7, 9 and 10 hold three records, and rows 11 to 16 hold one. Several rows
        // repeat a first rectangle and differ in later bytes: rows 0 and 1 both start with
        // rectangle 0, but carry -6 against -7 in the third byte and a second record naming
        // rectangle 2 against rectangle 1.
        partSet2 = new byte[][]{
                {0, 0, -6, 0, 0, 2, 0, 0, 0, 0},
                {0, 0, -7, 0, 0, 1, 0, 0, 0, 0},
                {8, 0, -6, 0, 0, 2, 0, 0, 0, 0},
                {8, 0, -7, 0, 0, 1, 0, 0, 0, 0},
                {16, 0, -6, 2, 0, 14, 20, -22, 1, 0, 9, 7, 0, 0, 0},
                {16, 0, -7, 2, 0, 14, 20, -23, 1, 0, 10, 7, 0, 0, 0},
                {3, 0, -6, 0, 0, 2, 0, 0, 0, 0},
                {5, 0, -6, 0, 0, 2, 0, 0, 0, 0, 7, 7, -20, 7, 0},
                {6, 0, -6, 0, 0, 2, 0, 0, 0, 0},
                {11, 0, -17, 0, 0, 12, 9, -9, 8, 0, 9, 7, 0, 6, 0},
                {13, 2, -9, 0, 0, 15, 2, -21, 9, 0, 9, 0, 0, 2, 0},
                {21, 0, 0, 0, 0}, {18, 0, 0, 0, 0}, {20, 0, 0, 0, 0}, {17, 0, 0, 0, 0},
                {22, 0, 0, 0, 0}, {23, 0, 0, 0, 0}
        };
        // Some rows differ only in the fifth byte. Rows 4 and 6 both name rectangle 2, and rows 7
        // and 9 both name rectangle 5, with 0 in the first row of each pair and 1 in the second.
        // Their bounds rows still differ, boundsSet3 row 4 being {21, 32, -11, 0} and row 6 {21,
        // 32, -9, 0}, so the two rows of a pair are not interchangeable.
        partSet3 = new byte[][]{
                {0, 1, -4, 0, 0, 19, 0, 0, 0, 0},
                {0, 1, -3, 0, 0, 20, 0, 0, 0, 0},
                {1, 0, -2, 0, 0, 16, 5, 0, 3, 0},
                {1, 0, -1, 0, 0, 17, 5, 0, 3, 0},
                {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0}, {2, 0, 0, 0, 1}, {5, 0, 0, 0, 0},
                {6, 0, 0, 0, 0}, {5, 0, 0, 0, 1}, {7, 0, 0, 0, 0}, {10, 0, 0, 0, 0},
                {8, 0, 0, 0, 0}, {11, 0, 0, 0, 0},
                {12, 10, 0, 0, 0, 15, 0, -20, 22, 0},
                {12, 0, 0, 0, 0}, {13, 0, 0, 0, 0},
                {4, 0, 0, 10, 0, 15, 22, -25, 0, 1},
                {4, 0, 0, 0, 0}, {9, 0, 0, 0, 0},
                {14, 7, 0, 0, 0, 18, 0, -22, 19, 0}
        };
        // Row k is one record naming rectangle k, with the other four bytes 0, so selectPartRow(4,
        // k) leads straight to selectClipRow(4, k). partSet5, partSet8, partSet9, partSet10,
        // partSet14, partSet15 and partSet16 are laid out the same way.
        partSet4 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0}, {5, 0, 0, 0, 0}, {6, 0, 0, 0, 0}, {7, 0, 0, 0, 0}
        };
        partSet5 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0}
        };
        // Rows 0 to 7 start with the rectangle of their own index, and rows 4 and 6 add rectangle
        // 12 or 13, the two narrow rectangles at x 114. Rows 8 to 11 combine rectangles 8 to 11 in
        // pairs; row 8, for example, is rectangle 9 then rectangle 10.
        partSet6 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0, 12, 2, -30, 9, 0},
                {5, 0, 0, 0, 0},
                {6, 0, 0, 0, 0, 13, 11, -30, 2, 0},
                {7, 0, 0, 0, 0},
                {9, 7, -1, 0, 0, 10, 0, 0, 7, 0},
                {9, 14, -1, 0, 0, 10, 0, 0, 14, 0},
                {8, 0, -1, 7, 0, 11, 7, 0, 0, 0},
                {11, 14, 0, 0, 0, 8, 0, -1, 14, 0}
        };
        // Row order does not follow rectangle order. Row 0 names rectangle 2, rows 1 to 3 pair
        // rectangle 0 with rectangle 1 at different offsets, and row 4 names rectangle 0 alone,
        // its bounds row {7, 16, 1, 0} matching rectangle 0's size of 7 by 16.
        partSet7 = new byte[][]{
                {2, 0, 0, 0, 0},
                {0, 19, 0, 0, 0, 1, 0, 0, 5, 0},
                {0, 22, -9, 0, 0, 1, 0, 0, 8, 0},
                {0, 21, -16, 0, 0, 1, 0, 0, 7, 0},
                {0, 0, 0, 0, 0}
        };
        partSet8 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}
        };
        partSet9 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0}
        };
        partSet10 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0}
        };
        // Rows hold one to five records, and together they name all 29 rectangles of clipSet11,
        // indices 0 to 28. Rectangles 26 and 28 recur in many rows. Row 0 is 25 bytes, or five
        // records, and starts with rectangle 0, {0, 0, 18, 31}.
        partSet11 = new byte[][]{
                {0, 8, -7, 3, 0, 13, 11, 0, 13, 0, 13, 18, 0, 6, 1, 26, 0, -23, 21, 0, 28, 24, -13, 0, 0},
                {0, 8, -6, 3, 0, 14, 11, 0, 13, 0, 14, 18, 0, 6, 0, 28, 24, -12, 0, 0, 26, 0, -22, 21, 0},
                {1, 4, -8, 8, 0, 23, 6, 0, 19, 0, 23, 15, 0, 10, 1, 26, 21, -23, 0, 1, 28, 0, -13, 24, 1},
                {1, 4, -7, 8, 0, 24, 6, 0, 19, 0, 24, 15, 0, 10, 1, 26, 21, -22, 0, 1, 28, 0, -12, 24, 1},
                {2, 0, -8, 0, 0, 15, 9, 0, 20, 0, 16, 26, 0, 2, 0, 26, 2, -27, 24, 0},
                {2, 0, -7, 0, 0, 17, 9, 0, 20, 0, 18, 25, 0, 3, 0, 26, 2, -26, 24, 0},
                {3, 14, -6, 9, 0, 12, 0, -23, 40, 0, 22, 34, 0, 8, 0, 27, 45, -10, 0, 0},
                {4, 0, 0, 0, 0},
                {5, 0, 0, 0, 0},
                {10, 0, -7, 8, 0, 19, 25, 0, 7, 0, 27, 31, -11, 0, 0},
                {11, 0, -9, 11, 0, 21, 1, 0, 29, 0, 20, 23, -3, 4, 0, 25, 30, -18, 0, 0},
                {6, 8, 0, 3, 0, 26, 0, -26, 21, 0, 28, 24, -18, 0, 0},
                {7, 8, 0, 3, 0, 26, 0, -24, 21, 0, 28, 24, -14, 0, 0},
                {8, 4, 0, 8, 0, 26, 21, -26, 0, 1, 28, 0, -16, 24, 1},
                {9, 4, 0, 8, 0, 26, 21, -24, 0, 1, 28, 0, -14, 24, 1}
        };
        // Each row opens with two records naming the same rectangle, 2 in row 0 and 3 in rows 1 to
        // 4, with fifth bytes 0 then 1. Rows 1 to 4 differ only in their third record, which names
        // rectangle 0 or 1 with a third byte of -3, -4, -8 or -8, so rows 3 and 4 differ only in
        // which rectangle it names.
        partSet12 = new byte[][]{
                {2, 0, 0, 8, 0, 2, 8, 0, 0, 1},
                {3, 0, 0, 5, 0, 3, 5, 0, 0, 1, 0, 0, -3, 0, 0},
                {3, 0, 0, 5, 0, 3, 5, 0, 0, 1, 1, 0, -4, 0, 0},
                {3, 0, 0, 5, 0, 3, 5, 0, 0, 1, 1, 0, -8, 0, 0},
                {3, 0, 0, 5, 0, 3, 5, 0, 0, 1, 0, 0, -8, 0, 0}
        };
        // One row of two records, rectangle 1 then rectangle 0. Its bounds row {15, 43, -7, 0} is
        // 15 wide, while rectangles 0 and 1 are each 11 wide.
        partSet13 = new byte[][]{
                {1, 4, 0, 0, 0, 0, 0, -5, 4, 0}
        };
        partSet14 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}
        };
        partSet15 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}, {3, 0, 0, 0, 0},
                {4, 0, 0, 0, 0}, {5, 0, 0, 0, 0}
        };
        partSet16 = new byte[][]{
                {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}, {2, 0, 0, 0, 0}
        };
        // Four bytes per row, 43 rows, matching partSet0 row for row. The same pairing holds for
        // every bounds set: boundsSet4 and partSet4 both have 8 rows, and boundsSet13 and partSet13
        // both have 1. Adding a row to a part set without adding one here leaves the two families
        // out of step.
        boundsSet0 = new byte[][]{
                {15, 29, -7, 0}, {15, 28, -7, 0}, {15, 29, -7, 0}, {15, 28, -7, 0}, {11, 29, -6, 0},
                {11, 28, -6, 0}, {19, 29, -11, 0}, {18, 29, -10, 0}, {18, 29, -10, 0}, {15, 29, -7, 0},
                {17, 29, -7, 0}, {17, 29, -6, 0}, {22, 28, -15, 0}, {22, 28, -14, 0}, {22, 28, -15, 0},
                {24, 28, -16, 0}, {19, 29, -11, 0}, {15, 28, -7, 0}, {15, 27, -8, 5}, {19, 29, -8, 0},
                {18, 28, -10, 3}, {17, 35, -7, 0}, {14, 30, -9, 0}, {32, 27, -14, 0}, {41, 28, -32, 0},
                {23, 29, -13, 0}, {27, 28, -15, 0}, {27, 26, -20, 0}, {27, 15, -14, 0}, {23, 29, -9, 0},
                {23, 28, -9, 0}, {19, 26, -10, 0}, {27, 14, -13, 0}, {14, 29, -6, 0}, {21, 29, -13, 0},
                {24, 25, -13, 0}, {32, 10, -19, 0}, {10, 10, 0, -1}, {10, 10, 0, 0}, {12, 11, 0, 0},
                {11, 12, 0, 0}, {13, 10, 0, 0}, {12, 12, 0, 0}
        };
        // Twelve rows. Rows 0 to 3 are identical, {31, 36, -15, 0}, even though the part rows they
        // pair with name different first rectangles.
        boundsSet1 = new byte[][]{
                {31, 36, -15, 0}, {31, 36, -15, 0}, {31, 36, -15, 0}, {31, 36, -15, 0}, {36, 36, -19, 0},
                {36, 36, -19, 0}, {30, 34, -14, 0}, {35, 20, -16, 0}, {30, 34, -14, 0}, {35, 20, -16, 0},
                {38, 23, -19, 0}, {38, 16, -19, 0}
        };
        boundsSet2 = new byte[][]{
                {21, 26, -10, 0}, {21, 27, -10, 0}, {21, 26, -10, 0}, {21, 27, -10, 0}, {32, 31, -19, 0},
                {32, 32, -19, 0}, {21, 23, -10, 0}, {21, 34, -10, 0}, {21, 24, -10, 0}, {38, 26, -19, 0},
                {27, 41, -12, 0}, {22, 19, -11, 0}, {23, 13, -11, 0}, {21, 19, -10, 0}, {23, 13, -11, 0},
                {35, 20, -18, 0}, {35, 15, -18, 0}
        };
        boundsSet3 = new byte[][]{
                {23, 32, -11, 0}, {23, 31, -11, 0}, {23, 32, -11, 0}, {23, 31, -11, 0}, {21, 32, -11, 0},
                {23, 33, -11, 0}, {21, 32, -9, 0}, {22, 32, -11, 0}, {23, 33, -11, 0}, {22, 32, -10, 0},
                {21, 31, -8, 0}, {16, 32, -5, 0}, {21, 31, -8, 0}, {22, 33, -11, 0}, {36, 30, -25, 0},
                {26, 29, -15, 0}, {23, 33, -11, 0}, {36, 35, -11, 0}, {26, 34, -11, 0}, {22, 31, -10, 0},
                {30, 34, -17, 0}
        };
        // Rows 5 and 7 carry -7 in the fourth byte, where rows 0 to 4 and row 6 carry 0. The first
        // two bytes repeat the sizes of clipSet4 rectangles 0 to 7 in order.
        boundsSet4 = new byte[][]{
                {25, 32, -12, 0}, {25, 31, -12, 0}, {25, 32, -12, 0}, {25, 31, -12, 0}, {25, 27, -12, 0},
                {25, 32, -12, -7}, {25, 28, -12, 0}, {25, 34, -12, -7}
        };
        boundsSet5 = new byte[][]{
                {22, 13, -11, 0}, {22, 26, -11, 0}, {22, 29, -11, 0}, {32, 33, -16, 0}, {33, 13, -17, 0}
        };
        boundsSet6 = new byte[][]{
                {19, 30, -9, 0}, {19, 29, -9, 0}, {19, 30, -9, 0}, {19, 29, -9, 0}, {17, 45, -9, 0},
                {19, 31, -9, 0}, {17, 38, -9, 0}, {19, 31, -11, 0}, {26, 30, -13, 0}, {33, 30, -17, 0},
                {26, 30, -13, 0}, {33, 30, -16, 0}
        };
        // Rows 2 and 3 carry 9 and 16 in the fourth byte. Row 4 is the only row in this set with a
        // positive third byte, 1.
        boundsSet7 = new byte[][]{
                {21, 36, -13, 0}, {26, 26, -18, 0}, {29, 26, -21, 9}, {28, 32, -20, 16}, {7, 16, 1, 0}
        };
        boundsSet8 = new byte[][]{
                {23, 34, 0, 0}, {21, 34, 0, 0}
        };
        // Every row here has a negative fourth byte, from -12 in row 0 to -1 in row 4. The first
        // two bytes repeat clipSet9 rectangle sizes, such as 23 by 25 for rectangle 0.
        boundsSet9 = new byte[][]{
                {23, 25, -11, -12}, {26, 33, -12, -5}, {32, 42, -16, -3}, {37, 45, -18, -2},
                {36, 44, -19, -1}
        };
        boundsSet10 = new byte[][]{
                {12, 12, -6, -3}, {16, 16, -8, -2}, {20, 20, -9, 0}, {19, 19, -10, 0}, {18, 16, -9, 0}
        };
        boundsSet11 = new byte[][]{
                {29, 38, -17, 0}, {29, 37, -17, 0}, {29, 38, -12, 0}, {29, 37, -12, 0}, {34, 38, -20, 0},
                {34, 37, -20, 0}, {54, 38, -36, 0}, {22, 41, -13, 0}, {17, 44, -8, 0}, {40, 39, -21, 0},
                {41, 38, -19, 0}, {29, 41, -17, 0}, {29, 39, -17, 0}, {29, 41, -12, 0}, {29, 39, -12, 0}
        };
        boundsSet12 = new byte[][]{
                {16, 7, -8, 0}, {10, 13, -5, 0}, {10, 14, -5, 0}, {10, 18, -5, 0}, {10, 18, -5, 0}
        };
        boundsSet13 = new byte[][]{
                {15, 43, -7, 0}
        };
        boundsSet14 = new byte[][]{
                {28, 27, -16, -8}, {33, 30, -20, -8}, {40, 37, -24, -7}
        };
        // Across the six rows, the third bytes run -4, -3, 1, 11, 15, 17 and the fourth bytes run
        // -2, -1, -6, -13, -14, -20. No other bounds set has a positive third byte in more than
        // one row.
        boundsSet15 = new byte[][]{
                {8, 8, -4, -2}, {14, 14, -3, -1}, {16, 16, 1, -6}, {13, 13, 11, -13}, {13, 15, 15, -14},
                {12, 15, 17, -20}
        };
        boundsSet16 = new byte[][]{
                {23, 26, -12, 0}, {22, 25, -12, 0}, {21, 24, -11, 0}
        };
        // Each row is a set number followed by 3 to 16 entries. Going down the table, the set
        // numbers never decrease, and every number from 0 to 16 appears. Every entry is below the
        // row count of the part and bounds sets of that number, so it can be passed as j with the
        // row's first byte as i. Row 47, {8, 0, 0, 1, 1}, has entries 0, 0, 1, 1, all valid for
        // the two rows of partSet8 and boundsSet8.
        sequences = new byte[][]{
                {0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {0, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {0, 4, 4, 4, 4, 5, 5, 5, 5, 5},
                {0, 6, 6, 7, 7, 6, 6, 8, 8},
                {0, 9, 9, 10, 10, 9, 9, 11, 11},
                {0, 14, 14, 15, 15, 12, 12, 13, 13},
                {0, 16, 16, 17, 17, 17, 17, 17, 18, 18, 18, 18, 18},
                {0, 19, 19, 20, 20, 20, 20, 20, 21, 21, 21, 21, 21},
                {0, 22, 22, 23, 23, 23, 23, 23, 24, 24, 24, 24, 24},
                {1, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {1, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {1, 4, 4, 4, 4, 5, 5, 5, 5, 5},
                {1, 0, 0, 1, 1},
                {1, 2, 2, 3, 3},
                {1, 4, 4, 5, 5},
                {2, 0, 0, 0, 0, 0, 1, 1, 1, 1},
                {2, 2, 2, 2, 2, 2, 3, 3, 3, 3},
                {2, 4, 4, 4, 4, 4, 5, 5, 5, 5},
                {2, 0, 0, 6, 6, 7, 7, 8, 8},
                {2, 2, 2, 6, 6, 7, 7, 8, 8},
                {2, 4, 4, 9, 9, 10, 10},
                {3, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {3, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {3, 4, 4, 5, 5, 6, 6, 5, 5},
                {3, 7, 7, 8, 8, 9, 9, 8, 8},
                {3, 10, 10, 11, 11, 12, 12, 11, 11},
                {3, 13, 13, 14, 14, 14, 14, 13, 13},
                {3, 16, 16, 17, 17, 17, 17, 16, 16},
                {3, 13, 13, 15, 15, 13, 13},
                {3, 16, 16, 18, 18, 16, 16},
                {3, 19, 19, 20, 20, 20, 20, 19, 19},
                {4, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {4, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {4, 5, 5, 5, 5, 5, 5, 5},
                {4, 7, 7, 7, 7, 7, 7},
                {4, 0, 1, 4, 4},
                {4, 2, 3, 6, 6},
                {4, 4, 4, 1, 1},
                {4, 6, 6, 3, 3},
                {5, 0, 1, 2, 3, 4},
                {6, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {6, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {6, 0, 0, 4, 4, 5, 5, 1, 1},
                {6, 2, 2, 6, 6, 7, 7, 2, 2},
                {6, 8, 9, 8},
                {6, 10, 11, 10},
                {7, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 4, 4},
                {8, 0, 0, 1, 1},
                {9, 0, 1, 2, 3, 4},
                {10, 0, 1, 2, 3, 4},
                {11, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                {11, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {11, 4, 4, 4, 4, 5, 5, 5, 5, 5},
                {11, 6, 6, 6, 6, 6, 6},
                {11, 7, 7, 7, 7, 7, 7},
                {11, 8, 8, 8, 8, 8, 8},
                {11, 11, 11, 11, 11, 12, 12},
                {11, 13, 13, 13, 13, 14, 14},
                {11, 9, 9, 9, 9, 10, 10},
                {12, 0, 0, 0, 0, 0, 0},
                {12, 1, 2, 3, 4, 2, 1},
                {13, 0, 0, 0, 0, 0, 0},
                {14, 0, 0, 1, 1, 2, 2, 1, 1},
                {15, 0, 0, 0, 0, 1, 1, 1, 1},
                {15, 1, 1, 1, 2, 2, 2},
                {15, 3, 3, 4, 4, 5, 5},
                {16, 0, 0, 1, 1, 2, 2}
        };
    }

    // Returns row j of clip set i; an unknown set yields a one-byte row.
    public static byte[] selectClipRow(int i, int j)  {
        byte row[];
        // Every case returns the array stored in the set, not a copy, so writing into the result
        // changes what later calls return for that row. j is used as given, so a value below 0 or
        // at or past the set's row count throws ArrayIndexOutOfBoundsException. selectClipRow(13,
        // 2) would throw, since clipSet13 has two rows.
        switch (i)  {
        case 0:
            row = clipSet0[j];
            break;

        case 1:
            row = clipSet1[j];
            break;

        case 2:
            row = clipSet2[j];
            break;

        case 3:
            row = clipSet3[j];
            break;

        case 4:
            row = clipSet4[j];
            break;

        case 5:
            row = clipSet5[j];
            break;

        case 6:
            row = clipSet6[j];
            break;

        case 7:
            row = clipSet7[j];
            break;

        case 8:
            row = clipSet8[j];
            break;

        case 9:
            row = clipSet9[j];
            break;

        case 10:
            row = clipSet10[j];
            break;

        case 11:
            row = clipSet11[j];
            break;

        case 12:
            row = clipSet12[j];
            break;

        case 13:
            row = clipSet13[j];
            break;

        case 14:
            row = clipSet14[j];
            break;

        case 15:
            row = clipSet15[j];
            break;

        case 16:
            row = clipSet16[j];
            break;

        // Reached for any i below 0 or above 16. A new one-element array is made on each call, and
        // its length of 1 differs from the length 4 of every real clip row.
        default:
            row = new byte[1];
            break;
        }
        return row;
    }

    // Returns row j of part set i; an unknown set yields a one-byte row.
    public static byte[] selectPartRow(int i, int j)  {
        // The returned row's length tells how many five-byte records it holds. selectPartRow(2, 4)
        // returns 15 bytes, three records naming rectangles 16, 14 and 9 of clipSet2.
        byte row[];
        // Same contract as selectClipRow. j must be below the set's row count, and i outside 0 to
        // 16 gives the one-byte default.
        switch (i)  {
        case 0:
            row = partSet0[j];
            break;

        case 1:
            row = partSet1[j];
            break;

        case 2:
            row = partSet2[j];
            break;

        case 3:
            row = partSet3[j];
            break;

        case 4:
            row = partSet4[j];
            break;

        case 5:
            row = partSet5[j];
            break;

        case 6:
            row = partSet6[j];
            break;

        case 7:
            row = partSet7[j];
            break;

        case 8:
            row = partSet8[j];
            break;

        case 9:
            row = partSet9[j];
            break;

        case 10:
            row = partSet10[j];
            break;

        case 11:
            row = partSet11[j];
            break;

        case 12:
            row = partSet12[j];
            break;

        case 13:
            row = partSet13[j];
            break;

        case 14:
            row = partSet14[j];
            break;

        case 15:
            row = partSet15[j];
            break;

        case 16:
            row = partSet16[j];
            break;

        // The one-element default is shorter than any real part row, which holds at least one
        // five-byte record, so reading byte 1 or beyond of it throws.
        default:
            row = new byte[1];
            break;
        }
        return row;
    }

    // Returns row j of bounds set i; an unknown set yields a one-byte row.
    public static byte[] selectBoundsRow(int i, int j)  {
        // The j that picks a part row picks its paired row here. selectPartRow(5, 4) gives {4, 0,
        // 0, 0, 0}, and selectBoundsRow(5, 4) gives {33, 13, -17, 0}, whose 33 by 13 is the size
        // of clipSet5 rectangle 4.
        byte row[];
        // Case n returns a row of boundsSet n. j is unchecked here too.
        switch (i)  {
        case 0:
            row = boundsSet0[j];
            break;

        case 1:
            row = boundsSet1[j];
            break;

        case 2:
            row = boundsSet2[j];
            break;

        case 3:
            row = boundsSet3[j];
            break;

        case 4:
            row = boundsSet4[j];
            break;

        case 5:
            row = boundsSet5[j];
            break;

        case 6:
            row = boundsSet6[j];
            break;

        case 7:
            row = boundsSet7[j];
            break;

        case 8:
            row = boundsSet8[j];
            break;

        case 9:
            row = boundsSet9[j];
            break;

        case 10:
            row = boundsSet10[j];
            break;

        case 11:
            row = boundsSet11[j];
            break;

        case 12:
            row = boundsSet12[j];
            break;

        case 13:
            row = boundsSet13[j];
            break;

        case 14:
            row = boundsSet14[j];
            break;

        case 15:
            row = boundsSet15[j];
            break;

        case 16:
            row = boundsSet16[j];
            break;

        // Any i outside 0 to 16 lands here and gets a fresh one-element array, shorter than the
        // four bytes of every bounds row.
        default:
            row = new byte[1];
            break;
        }
        return row;
    }

    /**
     * Every field and method is static, so an instance holds no state, and the lookups never need
     * one.
     */
    public SymbolTables()  {
    }

}
