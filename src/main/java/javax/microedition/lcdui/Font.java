/*
 * Maps MIDP font requests onto an Android Paint, ignoring the face. The size constant picks a
 * pixel text size, and the style's bold and italic bits pick a variant of the default typeface.
 * Widths and height are measured with that Paint and rounded to whole pixels. Graphics.drawString
 * copies the typeface and size from this Paint into its own, so a Font is never drawn with
 * directly.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text face, style and size, kept as the Paint settings that Graphics draws text with.
 */
public final class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	/** Text size and typeface; Graphics copies them before drawing. */
	final Paint paint = new Paint();

	private Font(int style, int size) {
		// Sizes in pixels of the 480x848 screen.
		if (size == SIZE_SMALL) {
			paint.setTextSize(18);
		} else if (size == SIZE_LARGE) {
			paint.setTextSize(26);
		} else {
			// SIZE_MEDIUM and any unknown size value fall here.
			paint.setTextSize(22);
		}
		// MIDP's STYLE_BOLD 1 and STYLE_ITALIC 2 have Typeface's values.
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style & 3));
	}

	/**
	 * Every face is drawn with the system typeface.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public int charWidth(char ch) {
		// Rounds the float width to the nearest pixel; e.g. 10.5 becomes 11.
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}

	/**
	 * From the top of the highest glyph (ascent) to the bottom of the lowest (descent).
	 */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// ascent is negative above the baseline, so the difference is the full height; e.g. ascent
		// -20 and descent 6 give 26.
		return fm.descent - fm.ascent;
	}
}
