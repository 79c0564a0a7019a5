/*
 * Carries out MIDP drawing calls on one android.graphics.Canvas, sharing a single Paint whose
 * style and stroke each call sets before drawing. Outlines are shifted by half a pixel so that a
 * 1-pixel stroke covers whole pixels, while fills use the integer edges. anchorX and anchorY
 * resolve anchors for images, and font metrics resolve them for text. setClip keeps a canvas save
 * count so that each new clip replaces the last instead of intersecting with it.
 */
package javax.microedition.lcdui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * MIDP drawing over an android.graphics.Canvas.
 */
public class Graphics {

	/**
	 * Anchor bits are combined with |, e.g. HCENTER | TOP.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * These are the transforms that keep a region's width and height; drawRegion turns each one
	 * into flips.
	 */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;

	/**
	 * Shared by every Graphics until setFont replaces it; drawString only reads its Paint.
	 */
	private static final Font DEFAULT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	private final android.graphics.Canvas canvas;
	// Shapes and text: no anti-aliasing, black at first (Paint's default), as in MIDP.
	private final Paint paint = new Paint();
	/**
	 * Text is drawn with this font's typeface and size but with this Paint's colour.
	 */
	private Font font = DEFAULT_FONT;
	// The save count that setClip restores to; 0 while no clip is set.
	private int clipSave;

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * The high byte is ignored: the colour is opaque.
	 */
	public void setColor(int rgb) {
		// e.g. 0x123456 becomes 0xff123456; any alpha in the argument is overwritten.
		paint.setColor(0xff000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		paint.setColor(Color.rgb(red, green, blue));
	}

	/**
	 * Sets a colour with its alpha, e.g. 0x9f000000 for a translucent black.
	 */
	public void setffColor(int argb) {
		paint.setColor(argb);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	/**
	 * Replaces the clip, so the new one is not cut by the old.
	 */
	public void setClip(int x, int y, int width, int height) {
		// Restoring to the saved count also removes the earlier clip, so clipRect starts again
		// from the canvas's full area.
		if (clipSave != 0) {
			canvas.restoreToCount(clipSave);
		}
		// save returns at least 1, so a nonzero clipSave always means a clip is set.
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height) {
		// An empty or negative fill draws nothing, while outlines with a size of 0 still draw a
		// line.
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * Covers width + 1 by height + 1 pixels, as MIDP outlines do.
	 */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			return;
		}
		stroke();
		// The half-pixel offset puts the stroke on pixel centres; e.g. drawRect(0, 0, 2, 2)
		// strokes from 0.5 to 2.5 and covers pixels 0 to 2, three wide.
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	/**
	 * Both end points are drawn.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		stroke();
		// A square cap extends each end by half the stroke width, so both end pixels are filled.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		// The cap is set back so that later outlines keep butt ends.
		paint.setStrokeCap(Paint.Cap.BUTT);
	}

	/**
	 * arcWidth and arcHeight are the corner diameters.
	 */
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// Android takes corner radii, so the diameters are halved; e.g. arcWidth 10 gives radius
		// 5.
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width < 0 || height < 0) {
			return;
		}
		stroke();
		canvas.drawRoundRect(new RectF(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f),
				arcWidth / 2f, arcHeight / 2f, paint);
	}

	/**
	 * MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise.
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// Negating both angles turns MIDP's direction into Android's; e.g. start 90 with arc 90
		// (12 to 9 o'clock) becomes start -90, sweep -90. useCenter true fills a pie slice.
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, paint);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width < 0 || height < 0) {
			return;
		}
		stroke();
		// useCenter false strokes only the curve, with no radii to the centre.
		canvas.drawArc(new RectF(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f),
				-startAngle, -arcAngle, false, paint);
	}

	/**
	 * Anchor 0 is TOP | LEFT; TOP places the top of the font's ascent at y, BOTTOM the bottom of
	 * its descent.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		// The font's typeface and size are copied in while this Paint keeps its colour.
		paint.setTypeface(font.paint.getTypeface());
		paint.setTextSize(font.paint.getTextSize());
		if ((anchor & HCENTER) != 0) {
			// e.g. a 100-pixel string with HCENTER at x 240 starts at 190.
			x -= font.stringWidth(str) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(str);
		}
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Android draws text from its baseline; e.g. with ascent -20 and a TOP anchor at y 10 the
		// baseline is 30. Any anchor without BOTTOM is placed as TOP.
		int baseline = (anchor & BOTTOM) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(str, x, baseline, paint);
	}

	/**
	 * Drawn opaque, whatever the colour's alpha.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		// The image's size resolves the anchor; e.g. HCENTER | VCENTER at (240, 424) with a 40 by
		// 20 image draws at (220, 414).
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), null);
	}

	/**
	 * Draws the width by height region at (x_src, y_src), flipped by transform (only
	 * TRANS_NONE, TRANS_MIRROR_ROT180, TRANS_MIRROR and TRANS_ROT180, which keep its size).
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		// MIRROR flips horizontally and ROT180 flips both axes. MIRROR_ROT180, a mirror plus a
		// half turn, leaves only a vertical flip.
		float scaleX = transform == TRANS_MIRROR || transform == TRANS_ROT180 ? -1 : 1;
		float scaleY = transform == TRANS_MIRROR_ROT180 || transform == TRANS_ROT180 ? -1 : 1;
		// Saving and restoring keep this call's translation and scale from reaching later calls,
		// and the clip set earlier by setClip stays in force.
		int save = canvas.save();
		canvas.translate(anchorX(x_dest, width, anchor), anchorY(y_dest, height, anchor));
		// Scaling about the region's centre flips it in place inside the destination rectangle.
		canvas.scale(scaleX, scaleY, width / 2f, height / 2f);
		// The source rectangle cuts the region out of the image, and the destination draws it at
		// the translated origin.
		canvas.drawBitmap(src.bitmap, new Rect(x_src, y_src, x_src + width, y_src + height),
				new Rect(0, 0, width, height), null);
		canvas.restoreToCount(save);
	}

	/**
	 * Every outline is one pixel wide, whatever stroke settings came before.
	 */
	private void stroke() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
	}

	private static int anchorX(int x, int width, int anchor) {
		// HCENTER wins over RIGHT; LEFT or no horizontal bit keeps x.
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	private static int anchorY(int y, int height, int anchor) {
		// VCENTER wins over BOTTOM; TOP or no vertical bit keeps y.
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - height;
		}
		return y;
	}
}
