package org.briviro.test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsHelper {

	//Image ids
	public static final byte IMG_START1 = 75, IMG_RIM = 62, IMG_CHOSSPOINT = 23, IMG_SAVE = 63, IMG_HEAD = 29, IMG_SETUPRIM2 = 68,
			IMG_9 = 9, IMG_8 = 8, IMG_7 = 7, IMG_6 = 6, IMG_SETUPWORD = 69, IMG_5 = 5, IMG_LOADBG = 33, IMG_4 = 4, IMG_3 = 3, IMG_2 = 2,
			IMG_1 = 1, IMG_SUREORBACK = 77, IMG_0 = 0, IMG_LOGO11 = 37, IMG_SETUPWORD1 = 70, IMG_LOGO13 = 39, IMG_MINUS = 52,
			IMG_LOGO14 = 40, IMG_LOGO12 = 38, IMG_POINT1 = 60, IMG_MONTERNET = 55, IMG_COPYRIM = 24, IMG_LOAD = 32, IMG_MODERIM = 53;

	public static final byte IMG_YESORNO = 84, IMG_CHESSBOARD = 18, IMG_POWEREFT = 61, IMG_CHESSMAN3 = 22, IMG_CHESSMAN2 = 21,
			IMG_POI = 20, IMG_LOADRIM = 34, IMG_SAVEWORD = 64, IMG_TM = 80, IMG_SETUPRIM = 67, IMG_LOGO9 = 47, IMG_LOGO7 = 46,
			IMG_LOGO6 = 45, IMG_LOGO5 = 44, IMG_LOGO4 = 43, IMG_LOGO3 = 42, IMG_LOGO2 = 41, IMG_LOGO1 = 36, IMG_LOADWORD = 35,
			IMG_SP = 73, IMG_HEADRIM = 30, IMG_YESORNORIM = 85, IMG_MENUWORD = 51, IMG_SG = 71, IMG_WAIT = 81, IMG_CP = 26,
			IMG_NUM = 57, IMG_SBGRIM = 65, IMG_WORDRIM = 83, IMG_PETAL = 58, IMG_TIME = 78, IMG_MODEWORD = 54, IMG_WIN = 72,
			IMG_GAMEMODE = 28, IMG_NAME = 56, IMG_SETUP = 66, IMG_BC = 17, IMG_PATH = 19, IMG_POINT = 59, IMG_YESORNOWORD = 86,
			IMG_FL = 27, IMG_YRIM = 87, IMG_STORYRIM = 76, IMG_TIMERIM = 79, IMG_LOST = 82, IMG_START = 74, IMG_MENUSTR = 50,
			IMG_HELPWORD = 31, IMG_LOGOBG = 48, IMG_96 = 16, IMG_95 = 15, IMG_MENUBG = 49, IMG_COPYSRIM = 25, IMG_94 = 14,
			IMG_93 = 13, IMG_92 = 12, IMG_91 = 11, IMG_90 = 10;

	public static final byte UNIT_ROUND_RECT = 0, UNIT_RECT = 1, UNIT_ARC = 2, UNIT_LINE = 3, UNIT_TEXT = 4, UNIT_IMAGE = 5;

	public static final byte FLIP_NONE = 0, FLIP_HORIZONTAL = 1, FLIP_VERTICAL = 2, FLIP_BOTH = 3;

	public static final byte ANCHOR_HCENTER = 1, ANCHOR_VCENTER = 2, ANCHOR_LEFT = 4, ANCHOR_RIGHT = 8;

	public static final int ANCHOR_TOP_HCENTER = 17, ANCHOR_TOP_LEFT = 20, ANCHOR_BOTTOM_LEFT = 36;

	public static final int BANK_STRIDE = 100, MAX_UNITS = 800;

	/**
	 * The recoloured images, by image id; null drops them all.
	 */
	public static Image[] recolouredImages;

	public static Random random = new Random();


	public static final String[] nameImage = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "90", "91", "92", "93", "94", "95",
			"96", "bc", "chessboard", "path", "poi", "chessman2", "chessman3", "chosspoint", "copyrim", "copysrim", "cp", "fl", "gamemode",
			"head", "headrim", "helpword", "load", "loadbg", "loadrim", "loadword", "logo1", "logo11", "logo12", "logo13", "logo14",
			"/logo2", "/logo3", "/logo4", "/logo5", "/logo6", "/logo7", "/logo9", "logobg", "menubg", "menustr", "menuword", "minus",
			"moderim", "modeword", "monternet", "name", "num", "petal", "point", "point1", "powereft", "rim", "save", "saveword", "sbgrim",
			"setup", "setuprim", "setuprim2", "setupword", "setupword1", "sg", "win", "sp", "start", "start1", "storyrim", "sureorback",
			"time", "timerim", "tm", "wait", "lost", "wordrim", "yesorno", "yesornorim", "yesornoword", "yrim", "waitpoint" };
	private static Image[] gameImg = new Image[nameImage.length];

	private static Image[][] imageBanks = new Image[5][];

	public static Image loadImagebyID(int imageId) {
		// These ids never load an image and return null, so callers must not dereference the
		// result for them.
		if (imageId == 0 || imageId == 1 || imageId == 2 || imageId == 3 || imageId == 4 || imageId == 5 || imageId == 6 || imageId == 11
				|| imageId == 37 || imageId == 38 || imageId == 39 || imageId == 40 || imageId == 41 || imageId == 42 || imageId == 43
				|| imageId == 44 || imageId == 45 || imageId == 46 || imageId == 47 || imageId == 50 || imageId == 60 || imageId == 26
				|| imageId == 71 || imageId == 73 || imageId == 55 || imageId == 66 || imageId == 67 || imageId == 69 || imageId == 49
				|| imageId == 28 || imageId == 53 || imageId == 54 || imageId == 51 || imageId == 74 || imageId == 24 || imageId == 25)
			return null;

		Image image;
		// Images load lazily and stay cached until releaseGameImage clears the slot. A failed load
		// stays null and is retried on the next call.
		if (gameImg[imageId] == null) {
			gameImg[imageId] = loadImg(nameImage[imageId]);
			image = gameImg[imageId];
		} else
			image = gameImg[imageId];
		return image;
	}

	/**
	 *   Get an image from the preloaded banks
	 */

	public static Image getBankImage(int code) {
		// BANK_STRIDE encodes a bank and a slot in one code. 215 gives bank 2, slot 15. There are
		// 5 banks, so codes run from 0 to 499.
		int bank = code / BANK_STRIDE;
		int slot = code % BANK_STRIDE;

		return imageBanks[bank][slot];
	}

	/**
	 * Loads a set of map images into the given bank
	 * @param nameArray Array of image names
	 * @param bank Bank to fill
	 * @return Always null
	 */

	public static Image[] loadImage(String[] nameArray, int bank) {
		//Delete previous array
		imageBanks[bank] = null;

		// Bank slots whose file fails to load stay null.
		imageBanks[bank] = new Image[nameArray.length];
		for (int i = 0; i < nameArray.length; i++) {
			try {
				imageBanks[bank][i] = Image.createImage("/images/map/" + nameArray[i] + ".png");
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		}

		return null;

	}

	public static Image createBlankImage(int w, int h) {
		return Image.createImage(w, h);
	}

	public static Image loadImg(String str) {
		Image image = null;
		try {
			image = Image.createImage("/images/" + str + ".png");
		} catch (Exception ex) {
			System.out.println("imgName:" + str);
			ex.printStackTrace();
		}
		return image;
	}

	public static void releaseGameImage(int imageId) {
		gameImg[imageId] = null;
	}

	public static void drawPing(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, 480, 848);
	}

	/**
	 * Clears every cached game image whose id is not in table. A null or empty table is not
	 * accepted; an empty one clears them all.
	 */
	public static void releaseGameImagesExcept(int[] table) {
		for (int i = 0; i < gameImg.length; i++) {
			boolean toUngloaded = true;
			for (int j = 0; j < table.length; j++) {
				if (table[j] == i)
					toUngloaded = false;
			}
			if (toUngloaded)
				releaseGameImage(i);
		}
	}

	public static void releaseBanksExcept(int[] table) {
		for (int i = 0; i < imageBanks.length; i++) {
			boolean toUngloaded = true;
			for (int j = 0; j < table.length; j++) {
				if (table[j] == i)
					toUngloaded = false;
			}

			if (toUngloaded)
				imageBanks[i] = null;
		}
	}

	//Graphic Command List
	static int ringIndex = 0;
	/**
	 * Every per-slot array has 800 entries, matching MAX_UNITS, and all of them must change
	 * together.
	 */
	public static int[] unitOrder = new int[800];
	public static short unitCount = 0;

	static short[] x_src = new short[800], y_src = new short[800], width = new short[800], height = new short[800], x_srceen = new short[800];

	static short[] y_srceen = new short[800], shapeWidth = new short[800],
			shapeHeight = new short[800], arcWidth = new short[800], arcHeight = new short[800],
			shapeDelay = new short[800], ImgId = new short[800];

	static int[] anchor = new int[800];

	static byte[] trans = new byte[800];

	static boolean[] shapeFilled = new boolean[800];

	static int[] shapeColor = new int[800];

	static String[] textValue = new String[800];

	static byte[] UnitType = new byte[800];

	public static void addText(byte c_type, String text, int x, int y, int anchor, int color, int delay) {
		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) x;
		y_srceen[ringIndex] = (short) y;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = color;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();
	}

	public static void addShapeFull(byte c_type, int x, int y, int w, int h, int arcwidth, int archeight, boolean filled, int anchor,
			int color, int delay) {
		if (!checkBounds(x, y, w, h, anchor))
			return;

		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) x;
		y_srceen[ringIndex] = (short) y;
		shapeWidth[ringIndex] = (short) w;
		shapeHeight[ringIndex] = (short) h;
		arcWidth[ringIndex] = (short) arcwidth;
		arcHeight[ringIndex] = (short) archeight;
		shapeFilled[ringIndex] = filled;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = color;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();
	}

	//Adds a shape to the rendering commands buffer
	public static void addShape(byte c_type, int x, int y, int w, int h, int anchor, int color, int delay) {
		if (!checkBounds(x, y, w, h, anchor))
			return;
		// No arcs and not filled, as in a slot never used before.
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) x;
		y_srceen[ringIndex] = (short) y;
		shapeWidth[ringIndex] = (short) w;
		shapeHeight[ringIndex] = (short) h;
		arcWidth[ringIndex] = 0;
		arcHeight[ringIndex] = 0;
		shapeFilled[ringIndex] = false;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = color;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();
	}

	public static void addShapeFlag(byte c_type, int x, int y, int w, int h, boolean filled, int anchor, int color, int delay) {
		if (!checkBounds(x, y, w, h, anchor))
			return;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) x;
		y_srceen[ringIndex] = (short) y;
		shapeWidth[ringIndex] = (short) w;
		shapeHeight[ringIndex] = (short) h;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = color;
		shapeFilled[ringIndex] = filled;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();
	}

	/**Adds a whole image to the rendering commands buffer
	 */

	public static void addImageId(int imageId, int x, int y, int anchor, byte trans, int delay) {
		if (imageId == 0 || imageId == 1 || imageId == 2 || imageId == 3 || imageId == 4 || imageId == 5 || imageId == 6 || imageId == 11
				|| imageId == 37 || imageId == 38 || imageId == 39 || imageId == 40 || imageId == 41 || imageId == 42 || imageId == 43
				|| imageId == 44 || imageId == 45 || imageId == 46 || imageId == 47 || imageId == 50 || imageId == 60 || imageId == 26
				|| imageId == 71 || imageId == 73 || imageId == 55 || imageId == 66 || imageId == 67 || imageId == 69 || imageId == 49
				|| imageId == 28 || imageId == 53 || imageId == 54 || imageId == 51 || imageId == 74 || imageId == 24 || imageId == 25)
			return;
		// Size comes from the base image even for negative ids, so the recoloured image is assumed
		// to have the base image's dimensions. Ids in the list above return early because
		// loadImagebyID gives null for them.
		if (checkBounds(x, y, loadImagebyID(imageId >= 0 ? imageId : -1 - imageId).getWidth(),
				loadImagebyID(imageId >= 0 ? imageId : -1 - imageId).getHeight(), anchor)) {
			ImgId[ringIndex] = (short) imageId;
			x_srceen[ringIndex] = (short) x;
			y_srceen[ringIndex] = (short) y;
			//Entire image
			x_src[ringIndex] = 0;
			y_src[ringIndex] = 0;
			width[ringIndex] = (short) loadImagebyID(imageId >= 0 ? imageId : -1 - imageId).getWidth();
			height[ringIndex] = (short) loadImagebyID(imageId < 0 ? -1 - imageId : imageId).getHeight();
			GraphicsHelper.anchor[ringIndex] = anchor;
			GraphicsHelper.trans[ringIndex] = trans;
			shapeDelay[ringIndex] = (short) delay;
			UnitType[ringIndex] = UNIT_IMAGE;
			advanceRing();
		}
	}

	public static void addImageRegion(int imageId, int x, int y, int srcX, int srcY, int w, int h, int anchor, byte trans, int delay) {

		if (checkBounds(x, y, w, h, anchor)) {
			ImgId[ringIndex] = (short) imageId;
			x_srceen[ringIndex] = (short) x;
			y_srceen[ringIndex] = (short) y;
			x_src[ringIndex] = (short) srcX;
			y_src[ringIndex] = (short) srcY;
			width[ringIndex] = (short) w;
			height[ringIndex] = (short) h;
			GraphicsHelper.anchor[ringIndex] = anchor;
			GraphicsHelper.trans[ringIndex] = trans;
			shapeDelay[ringIndex] = (short) delay;
			UnitType[ringIndex] = UNIT_IMAGE;
			advanceRing();
		}
	}

	public static void addImageBytes(int imageId, int x, int y, byte[] region, int anchor, byte trans, int delay) {
		if (checkBounds(x, y, region[2], region[3], anchor)) {
			ImgId[ringIndex] = (short) imageId;
			x_srceen[ringIndex] = (short) x;
			y_srceen[ringIndex] = (short) y;
			x_src[ringIndex] = region[0];
			y_src[ringIndex] = region[1];
			width[ringIndex] = region[2];
			height[ringIndex] = region[3];
			GraphicsHelper.anchor[ringIndex] = anchor;
			GraphicsHelper.trans[ringIndex] = trans;
			shapeDelay[ringIndex] = (short) delay;
			UnitType[ringIndex] = UNIT_IMAGE;
			advanceRing();
		}
	}

	public static void addImageShort(int imageId, int x, int y, short[] region, int anchor, byte trans, int delay) {
		if (checkBounds(x, y, region[2], region[3], anchor)) {
			ImgId[ringIndex] = (short) imageId;
			x_srceen[ringIndex] = (short) x;
			y_srceen[ringIndex] = (short) y;
			x_src[ringIndex] = region[0];
			y_src[ringIndex] = region[1];
			width[ringIndex] = region[2];
			height[ringIndex] = region[3];
			GraphicsHelper.anchor[ringIndex] = anchor;
			GraphicsHelper.trans[ringIndex] = trans;
			shapeDelay[ringIndex] = (short) delay;
			UnitType[ringIndex] = UNIT_IMAGE;
			advanceRing();
		}
	}

	public static void addImageInt(int imageId, int x, int y, int[] region, int anchor, byte trans, int delay) {
		if (checkBounds(x, y, region[2], region[3], anchor)) {
			ImgId[ringIndex] = (short) imageId;
			x_srceen[ringIndex] = (short) x;
			y_srceen[ringIndex] = (short) y;
			x_src[ringIndex] = (short) region[0];
			y_src[ringIndex] = (short) region[1];
			width[ringIndex] = (short) region[2];
			height[ringIndex] = (short) region[3];
			GraphicsHelper.anchor[ringIndex] = anchor;
			GraphicsHelper.trans[ringIndex] = trans;
			shapeDelay[ringIndex] = (short) delay;
			UnitType[ringIndex] = UNIT_IMAGE;
			advanceRing();
		}
	}

	//Queues the text six times around (x,y) in the outline colour, then once at (x,y) in the text colour
	public static void addTextOutline(byte c_type, String text, int x, int y, int anchor, int outlineColor, int textColor, int delay) {

		// This uses seven ring slots. The text colour is queued last so it draws on top of the six
		// outline copies. Offsets straight above and below (x, y±1) are not queued.
		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x + 1);
		y_srceen[ringIndex] = (short) y;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x - 1);
		y_srceen[ringIndex] = (short) y;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x + 1);
		y_srceen[ringIndex] = (short) (y + 1);
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x - 1);
		y_srceen[ringIndex] = (short) (y - 1);
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x + 1);
		y_srceen[ringIndex] = (short) (y - 1);
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) (x - 1);
		y_srceen[ringIndex] = (short) (y + 1);
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = outlineColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

		textValue[ringIndex] = text;
		UnitType[ringIndex] = c_type;
		x_srceen[ringIndex] = (short) x;
		y_srceen[ringIndex] = (short) y;
		GraphicsHelper.anchor[ringIndex] = anchor;
		shapeColor[ringIndex] = textColor;
		shapeDelay[ringIndex] = (short) delay;
		advanceRing();

	}

	public static void drawPiece(Graphics g, int imageId, int x, int y, int srcX, int srcY, int w, int h, int anchor,
			int trans) {
		if (imageId == 0 || imageId == 1 || imageId == 2 || imageId == 3 || imageId == 4 || imageId == 5 || imageId == 6 || imageId == 11
				|| imageId == 37 || imageId == 38 || imageId == 39 || imageId == 40 || imageId == 41 || imageId == 42 || imageId == 43
				|| imageId == 44 || imageId == 45 || imageId == 46 || imageId == 47 || imageId == 50 || imageId == 60 || imageId == 26
				|| imageId == 71 || imageId == 73 || imageId == 55 || imageId == 66 || imageId == 67 || imageId == 69 || imageId == 49
				|| imageId == 28 || imageId == 53 || imageId == 54 || imageId == 51 || imageId == 74 || imageId == 24 || imageId == 25)
			return;

		//Negative ids use the recoloured image, ids of 100 and up come from the banks
		Image image;
		// A negative id n maps back to image -1 - n, so -1 becomes 0 and -20 becomes 19.
		// loadImage(int, boolean) caches each recoloured image under its own id. Ids of 100 and up
		// must fall inside a filled bank.
		if (imageId < 0)
			image = loadImage(-1 - imageId, true);
		else if (imageId < 100)
			image = loadImagebyID(imageId);
		else
			image = getBankImage(imageId);

		if (!checkBounds(x, y, w, h, anchor))
			return;
		else {
			byte transform = 0;
			// Maps the FLIP_ values to MIDP transforms: horizontal is a mirror, vertical is a
			// mirror plus a 180° rotation, and both is a 180° rotation.
			switch (trans) {
			case FLIP_NONE:
				transform = Graphics.TRANS_NONE;
				break;
			case FLIP_HORIZONTAL:
				transform = Graphics.TRANS_MIRROR;
				break;
			case FLIP_VERTICAL:
				transform = Graphics.TRANS_MIRROR_ROT180;
				break;
			case FLIP_BOTH:
				transform = Graphics.TRANS_ROT180;
				break;
			default:
				transform = Graphics.TRANS_NONE;
				break;
			}

			// Width and height are clipped to the image edge. For an image 50 wide, srcX 40 and w
			// 20 draw 10 columns. Negative source offsets and empty sizes draw nothing.
			if (w > 0 && h > 0 && srcX >= 0 && srcY >= 0)
				g.drawRegion(image, srcX, srcY, srcX + w > image.getWidth() ? image.getWidth() - srcX : w, srcY
						+ h > image.getHeight() ? image.getHeight() - srcY : h, transform, x - GCanvas.helpOffset, y - GCanvas.helpScroll,
						anchor);
		}
	}

	//No culling is done: every command is accepted
	public static final boolean checkBounds(int x, int y, int w, int h, int anchor) {
		return true;
	}

	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// y values are bottom edges and are converted to top edges here. Touching edges count as
		// overlapping because the tests use <=.
		y1 = y1 - h1;
		y2 = y2 - h2;

		if (x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1)
			return true;

		return false;
	}

	public static void drawStr(Graphics g, String text, int x, int y, int anchor, int color) {
		if (color != 0) {
			g.setColor(color);
			g.drawString(text, x - GCanvas.helpOffset, y - GCanvas.helpScroll, anchor);
		} else {
			//Light band
			g.setClip(0, 0, 480, 20);
			g.setColor(255, 180, 21);
			g.drawString(text, x - GCanvas.helpOffset, y - GCanvas.helpScroll, anchor);

			//Darker band
			g.setClip(0, 8, 176, 20);
			g.setColor(217, 128, 0);
			g.drawString(text, x - GCanvas.helpOffset, y - GCanvas.helpScroll, anchor);
			
			// Restores the full 480x848 clip so later commands are not cut to the band.
			g.setClip(0,0,480,848);
		}
	}

	/**
	 * Each add method fills the slot at ringIndex and then calls this, so unitOrder lists slots
	 * in the order they were queued. ringIndex wraps after 800 slots, so the 801st command
	 * overwrites the fields of the first. unitCount only grows here and is never wrapped in this
	 * class.
	 */
	private static void advanceRing() {
		//Queues the current slot for drawing and moves to the next one
		unitOrder[unitCount++] = ringIndex;
		if (++ringIndex == 800)
			ringIndex = 0;
	}

	//Draw Images

	public static void drawUnit(Graphics g, int idx) {
		/*
		+=============================================+
		|                 DRAW SHAPE                  |
		+=============================================+
		*/
		switch (UnitType[idx]) {
		case UNIT_ROUND_RECT: {
			int top = y_srceen[idx];
			// Anchor 20 (TOP|LEFT) treats y as the top edge. Any other anchor treats y as the
			// bottom edge, so y 100 with height 30 gives a top of 70.
			if (anchor[idx] != ANCHOR_TOP_LEFT)
				top = y_srceen[idx] - shapeHeight[idx];

			g.setColor(shapeColor[idx]);
			if (shapeFilled[idx])
				g.fillRoundRect(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx],
						arcWidth[idx], arcHeight[idx]);
			else
				g.drawRoundRect(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx],
						arcWidth[idx], arcHeight[idx]);
			break;
		}

		case UNIT_RECT: {
			int top = y_srceen[idx];
			if (anchor[idx] != ANCHOR_TOP_LEFT)
				top = y_srceen[idx] - shapeHeight[idx];
			g.setColor(shapeColor[idx]);
			if (shapeFilled[idx])
				g.fillRect(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx]);
			else
				g.drawRect(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx]);
			break;
		}

		case UNIT_ARC: {
			int top = y_srceen[idx];
			if (anchor[idx] != ANCHOR_TOP_LEFT)
				top = y_srceen[idx] - shapeHeight[idx];
			g.setColor(shapeColor[idx]);
			if (shapeFilled[idx])
				g.fillArc(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx],
						arcWidth[idx], arcHeight[idx]);
			else
				g.drawArc(x_srceen[idx] - GCanvas.helpOffset, top - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx], arcWidth[idx],
						arcHeight[idx]);
			break;
		}

		case UNIT_LINE:
			g.setColor(shapeColor[idx]);
			// For lines, shapeWidth and shapeHeight hold the end point. Unlike the start point,
			// the end point is not shifted by helpOffset or helpScroll.
			g.drawLine(x_srceen[idx] - GCanvas.helpOffset, y_srceen[idx] - GCanvas.helpScroll, shapeWidth[idx], shapeHeight[idx]);
			break;

			/*
			+=============================================+
			|                 DRAW TEXT                   |
			+=============================================+
			*/
		case UNIT_TEXT:
			drawStr(g, textValue[idx], x_srceen[idx], y_srceen[idx], anchor[idx], shapeColor[idx]);
			break;

			/*
			+=============================================+
			|                 DRAW IMAGE                  |
			+=============================================+
			*/

		case UNIT_IMAGE:
			drawPiece(g, ImgId[idx], x_srceen[idx], y_srceen[idx], x_src[idx], y_src[idx], width[idx], height[idx], anchor[idx], trans[idx]);
			break;

		}
	}

	/*
	+=============================================+
	|         PATH FINDING IMPLEMENTATION         |
	+=============================================+
	*/
	//Entry layout: x, y, position, path, repeat, delay, type, depth
	static Vector commandList = new Vector();

	static Vector idList = new Vector();

	/**adds an entry to the path finding list
	*path: If path < 0 then it is not taken as path finding.
	* delay: number of frames the entity waits before starting
	*       if -2, then never run.
	* x,y: initial position of the animation/image
	*@return The entry id
	*/

	public static int addEntry(int x, int y, int position, int path, int repeat, int delay, int type, int depth) {

		// Entry layout by index: 0 x, 1 y, 2 position (the last path step used, or the image id
		// when path < 0), 3 path, 4 repeat, 5 delay, 6 type, 7 depth. Every value is cast to
		// short, so anything outside -32768..32767 wraps.
		short[] entry = new short[] { (short) x, (short) y, (short) position, (short) path, (short) repeat, (short) delay, (short) type,
				(short) depth };

		commandList.addElement(entry);

		// idList always holds one more element than commandList; its last element is the next id
		// to hand out. First call: idList [0,1], returns 0. Second call: [0,1,2], returns 1. An
		// id's index in idList equals its entry's index in commandList.
		if (idList.size() == 0) {
			idList.addElement(new Integer(0)); //First addition to idVector!
			idList.addElement(new Integer(1));
		} else
			idList.addElement(new Integer(Integer.parseInt(idList.elementAt(idList.size() - 1).toString()) + 1)); //Add new Id (last + 1)
		return Integer.parseInt(idList.elementAt(idList.size() - 2).toString());
	}

	public static void removeEntry(int id) {
		int idx = indexOfId(id); //Convert unique id into vector index!
		if (idx >= 0)
			removeSlot(idx);

	}

	public static void clearEntries() {
		idList.removeAllElements();
		commandList.removeAllElements();
	}

	/**Removes an entry from the list
	 */

	private static void removeSlot(int idx) {
		//Removes the id from the idList and the entry from the Vector commandList

		if (idx < idList.size())
			idList.removeElementAt(idx);
		if (idx < commandList.size())
			commandList.removeElementAt(idx);

		// When only the spare trailing id is left, it is dropped too, so the next addEntry starts
		// again from ids 0 and 1.
		if (idList.size() <= 1)
			idList.removeAllElements();
	}

	private static void setEntryField(int value, int field, int id) //field=field position
	{
		// The id must exist. An unknown id gives index -1, and getEntryArray then throws.
		int idx = indexOfId(id);

		short[] data = getEntryArray(idx);
		data[field] = (short) value;
		commandList.setElementAt(data, idx);
	}

	public static void setEntryPos(int x, int y, int id) {
		int idx = indexOfId(id);
		short[] data = getEntryArray(idx);
		data[0] = (short) x;
		data[1] = (short) y;
		commandList.setElementAt(data, idx);
	}

	public static void moveEntry(int x, int y, int id) {
		//Offsets x,y
		int idx = indexOfId(id);
		short[] entry = getEntryArray(idx);
		// The short addition wraps past 32767.
		entry[0] += x;
		entry[1] += y;
		commandList.setElementAt(entry, idx); //set element in the specified idx
	}

	//Set Field / aliases
	public static void setEntryStep(int value, int id) {
		setEntryField(value, 2, id);
	}

	public static void setEntryDepth(int value, int id) {
		setEntryField(value, 7, id);

	}

	public static void setEntryDelay(int value, int id) {
		setEntryField(value, 5, id);
	}

	public static void setEntryRepeat(int value, int id) {
		setEntryField(value, 4, id);

	}

	public static void setEntryMode(int value, int id) {
		setEntryField(value, 6, id);

	}

	public static void replaceEntry(int id, int x, int y, int position, int path, int repeat, int delay, int type, int depth) {
		//Replaces the entry with the given id
		int idx = indexOfId(id);
		short[] entry = new short[] { (short) x, (short) y, (short) position, (short) path, (short) repeat, (short) delay, (short) type,
				(short) depth };
		commandList.setElementAt(entry, idx);

	}

	private static int getEntryField(int position, int id) {
		int idx = indexOfId(id);

		// -9999 marks an unknown id. isEntryDone relies on this value, so it must not be a real
		// field value.
		if (idx < 0)
			return -9999;

		short[] entry = getEntryArray(idx);

		return entry[position];
	}

	//Get Field / alias
	public static int getEntryRepeat(int id) {
		return getEntryField(4, id);
	}

	public static int getEntryDelay(int id) {
		return getEntryField(5, id);
	}

	public static int getEntryX(int id) {
		return getEntryField(0, id);
	}

	public static int getEntryY(int id) {
		return getEntryField(1, id);
	}

	public static boolean isEntryDone(int id) {
		boolean done = true;
		// An unknown id counts as done. A plain image entry (path < 0) has no path to finish, so it
		// is not done while it exists.
		if (getEntryField(3, id) != -9999) //entry exists
		{
			if (getEntryField(3, id) < 0
					|| getEntryField(2, id) < SymbolTables.sequences[getEntryField(3, id)].length) //position < path length
				done = false;
		}
		return done;
	}

	/**returns the entry at the given index
	 */

	public static short[] getEntryArray(int idx) {
		return (short[]) commandList.elementAt(idx);
	}

	public static int getEntryIdAt(int idx) {
		//returns the id of the position into the idList vector
		int id = 0;

		try {
			id = Integer.parseInt(idList.elementAt(idx).toString());
		} catch (Exception e) {
			// A bad index returns id 0.
			System.out.println("AA");
		}

		return id;
	}

	public static int indexOfId(int id) {
		return idList.indexOf(new Integer(id));
	}

	public static void updateEntries() {
		// Removals are collected and done after the loop so that index i keeps matching
		// commandList during the pass. A value of -1 means "keep".
		short delete_entryList[] = new short[commandList.size()];
		Arrays.fill(delete_entryList, (short) -1);

		for (int i = 0; i < delete_entryList.length; i++) {
			short[] entry = (short[]) (commandList.elementAt(i));

			// Delay field: a value > 0 counts down one per call, -2 never runs, and any other
			// value <= 0 runs. Repeat field: -1 plays the path once, <= -3 holds the current step,
			// 0 removes the entry, -2 loops forever, and > 0 loops while counting down.
			if (entry[5] <= 0 && entry[5] != -2) {
				if (entry[4] <= 0 && entry[4] != -2) {

					if (entry[4] == -1) //Run the path once
					{
						if (entry[3] < 0) //Not path finding
							addImageId((byte) entry[2], entry[0], entry[1], ANCHOR_TOP_LEFT, (byte) entry[6], (byte) entry[7]);
						else {
							byte[] path = SymbolTables.sequences[entry[3]];
							// Index 0 of a path holds its image id, so steps occupy indices
							// 1..length-1. With length 4, steps 1, 2 and 3 are drawn while
							// entry[2] is 0, 1 and 2, and the entry is removed once entry[2]
							// reaches 3.
							if ((entry[2]) >= path.length - 1)
								delete_entryList[i] = (short) getEntryIdAt(i);
							else {
								byte position = path[(entry[2]) + 1]; //[2]= last position used
								spawnPathStep(position, entry);
								entry[2]++;
							}
						}
					} else if (entry[4] <= -3) //Hold the current step
					{
						if (entry[3] < 0) //Not path
							addImageId((byte) entry[2], entry[0], entry[1], ANCHOR_TOP_LEFT, (byte) entry[6], (byte) entry[7]);
						else {
							byte[] path = SymbolTables.sequences[entry[3]];
							// Holding re-draws step entry[2] + 1 without advancing, so entry[2]
							// must already be below path.length - 1.
							byte position = path[(entry[2]) + 1]; //[2]= last position used
							spawnPathStep(position, entry);
						}
					} else if (entry[4] == 0) //Expired: remove the entry
						delete_entryList[i] = (short) getEntryIdAt(i);
				} else {
					//Loop the path; a positive count is the frames left to live
					if (entry[4] > 0)
						entry[4]--;

					if (entry[3] < 0) {
						addImageId((byte) entry[2], entry[0], entry[1], ANCHOR_TOP_LEFT, (byte) entry[6], (byte) entry[7]);
					} else {
						byte[] path = SymbolTables.sequences[entry[3]];

						if ((entry[2]) >= path.length - 1)
							entry[2] = 0; //Repeat path

						byte position = path[(entry[2]) + 1]; //[2]= last position used

						spawnPathStep(position, entry);
						entry[2]++;
					}
				}
			} else {
				if (entry[5] > 0)
					entry[5]--;
			}
			commandList.setElementAt(entry, i);
		}

		for (int i = 0; i < delete_entryList.length; i++) {
			if (delete_entryList[i] >= 0) {
				removeEntry(delete_entryList[i]);
			}
		}
	}

	/**Executes a path finding step
	 * @param position: The step of the path to draw
	 * @param entry: The entry being animated
	 */

	private static void spawnPathStep(byte position, short[] entry) {

		// Parts are queued only when the delay field is exactly 0. An entry that runs with a delay
		// of -1 advances its position but draws nothing.
		if (entry[5] == 0)
		{
			//Calls addImageBytes once for each part
			byte[] positionData; //5 bytes per part: region, x, y, mirrored x, flip flag
			byte[] offsets;
			
			positionData = SymbolTables.selectPartRow(SymbolTables.sequences[entry[3]][0], position);
			offsets = SymbolTables.selectBoundsRow(SymbolTables.sequences[entry[3]][0], position);
			for (int i = 0; i < positionData.length; i += 5) {
				// Types 2 and 3 encode the image as -1 - id, which makes drawPiece use the
				// recoloured image. Types 1 and 3 mirror x and invert each part's flip flag.
				int imageId = entry[6] > 1 ? -1 - SymbolTables.sequences[entry[3]][0] : SymbolTables.sequences[entry[3]][0]; //Which image
				short originX = entry[0];
				int x;
				if (entry[6] != 0 && entry[6] != 2)
					x = positionData[i + 3] - offsets[2] - offsets[0] + originX; //mirrored x
				else
					x = positionData[i + 1] + offsets[2] + originX; //x

				addImageBytes(imageId, x, entry[1] + positionData[i + 2] + offsets[3], //y
						SymbolTables.selectClipRow(SymbolTables.sequences[entry[3]][0], positionData[i]), ANCHOR_BOTTOM_LEFT,
						(byte) (entry[6] == 1 || entry[6] == 3 ? (
								/*Flip*/positionData[i + 4] != 0 ? 0 : 1) : /*No flip*/(positionData[i + 4] != 0 ? 1 : 0)),
						entry[7]);
			}

		}
	}

	public static Image scaleImage(Image image, int newWidth, int newHeight) {
		int srcWidth = image.getWidth(); // Width and height of
		int height = image.getHeight(); // the original png image

		/* Resize (only width) the original image to fit the new picture */

		Image image1 = Image.createImage(newWidth, height); // Copy of the original image but with new dimensions
		// Width is scaled first into image1, which the height pass then scales into image2.
		Graphics g1 = image1.getGraphics();

		// The scaling algorithm works by drawing 1 pixel wide lines from left to right, and one pixel wide lines from top to bottom.

		// Calculate the horizontal scaling factor
		int stepX = (srcWidth << 16) / newWidth;

		// Start at the middle of a pixel
		int posX = (stepX / 2);

		// Loop through all of the pixels in the image's width
		for (int x = 0; x < newWidth; x++) {
			// Select a rectangle 1 pixel wide
			g1.setClip(x, 0, /*clip width*/1, /*clip height*/height);

			// Draw the image at the correct position, offset by posX
			g1.drawImage(image, x - (posX >> 16), 0, Graphics.LEFT | Graphics.TOP);

			// Move to the next pixel
			posX += stepX;
		}

		// All of the pixels in the image's width have been transferred

		// At this point, image1 contains a copy of the original image, but it only has its width changed to fit the new image's width.
		// The height needs to be changed as well.

		/* Resize (only height) the original image to fit the new picture */

		Image image2 = Image.createImage(newWidth, newHeight); // Copy of the original image but with new dimensions
		Graphics g2 = image2.getGraphics();

		// Calculate the vertical scaling factor
		int stepY = (height << 16) / newHeight;

		// Start at the middle of a pixel
		int posY = (stepY / 2);

		// Loop through all of the pixels in the image's height
		for (int y = 0; y < newHeight; y++) {
			// Select a rectangle 1 pixel high
			g2.setClip(0, y, /*clip width*/newWidth, /*clip height*/1);

			// Draw the image at the correct position, offset by posY
			g2.drawImage(image1, 0, y - (posY >> 16), Graphics.LEFT | Graphics.TOP);

			// Move to the next pixel
			posY += stepY;
		} // for y

		// All of the pixels in the image's height have been transferred


		return image2;
	}

	//Loads a PNG and recolours its palette before decoding it.
	private static Image loadImage(byte imageIndex, byte variant) throws Exception {
		InputStream inputstream = GraphicsHelper.class.getResourceAsStream("/images/" + nameImage[imageIndex] + ".png");
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		do {
			int i = inputstream.read();
			if (i == -1)
				break;
			bytearrayoutputstream.write(i);
		} while (true);
		inputstream.close();
		byte[] data = bytearrayoutputstream.toByteArray();
		loadImage(data, variant);
		return Image.createImage(data, 0, data.length);
	}

	private static void loadImage(byte[] data, int variant) {
		try {
			//Palette chunk length at offset 33, colour entries start at offset 41
			int pos = 33;
			int chunkLength = ((data[pos] & 255) << 24 | (data[pos + 1] & 255) << 16 | (data[pos + 2] & 255) << 8 | data[pos + 3] & 255) & -1;
			pos += 8;
			for (int pos2 = pos; pos2 < chunkLength + 41; pos2 += 3) {
				// Only exact matches on the four listed colours are replaced; every other palette
				// entry is left as it is.
				int rgb = ((data[pos2] & 255) << 16 | (data[pos2 + 1] & 255) << 8 | data[pos2 + 2] & 255) & 16777215;
				int newrgb = rgb;
				if (rgb == 12896998)
					newrgb = 16760500;
				if (rgb == 7580400)
					newrgb = 16745353;
				if (rgb == 1405634)
					newrgb = 16453926;
				if (rgb == 14735)
					newrgb = 8978432;
				if (newrgb != rgb) {
					data[pos2] = (byte) (newrgb >> 16 & 255);
					// The shifts extract the green byte and then the blue byte of newrgb.
					data[pos2 + 1] = (byte) (newrgb << 8 >> 16 & 255);
					data[pos2 + 2] = (byte) (newrgb << 16 >> 16 & 255);
				}
			}

		} catch (Exception exception) {
		}
	}

	public static Image loadImage(int imageIndex, boolean recolour) {
		if (recolouredImages == null)
			recolouredImages = new Image[nameImage.length];
		if (recolouredImages[imageIndex] == null)
			try {
				recolouredImages[imageIndex] = loadImage((byte) imageIndex, (byte) 0);
			} catch (Exception exception) {
			}
		return recolouredImages[imageIndex];
	}
}
