/*
 * Wraps an Android Bitmap for MIDP. Images read from class-path resources or byte arrays are
 * decoded by BitmapFactory, and blank images are ARGB bitmaps erased to white. Graphics reads the
 * bitmap field directly to draw. getGraphics wraps the same bitmap in a new android Canvas, so
 * drawing through it changes this image. Byte data that looks like a PNG has every chunk CRC
 * recomputed before it is decoded.
 */
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * An image held as a Bitmap: decoded ones are immutable, blank ones mutable.
 */
public class Image {

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Decodes a PNG from the class path, e.g. "/images/menu1.png".
	 */
	public static Image createImage(String name) throws IOException {
		// A leading slash makes the name absolute on the class path; otherwise it resolves
		// relative to this class's package.
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("No resource " + name);
		}
		try {
			// BitmapFactory returns null on data it cannot decode rather than throwing.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Cannot decode " + name);
			}
			return new Image(bitmap);
		} finally {
			// The stream is closed whether decoding succeeds or fails.
			in.close();
		}
	}

	/**
	 * A mutable image, white as in MIDP, that getGraphics draws on.
	 */
	public static Image createImage(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return new Image(bitmap);
	}

	/**
	 * Decodes image data; IllegalArgumentException when it cannot be decoded. MIDP devices read
	 * PNG data whose chunk checksums are stale (a palette rewritten in place, as GraphicsHelper
	 * does); Android's decoder rejects it, so a PNG's checksums are set again first.
	 */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		// Works on a copy, so rewriting checksums never changes the caller's array.
		byte[] data = Arrays.copyOfRange(imageData, imageOffset, imageOffset + imageLength);
		// Only bytes 1 to 3 of the signature are tested; byte 0 and the rest of the signature are
		// not.
		if (data.length > 8 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			// After the 8-byte signature each chunk is its length, type, data and a CRC of type and data.
			ByteBuffer png = ByteBuffer.wrap(data);
			// Each pass needs 12 bytes for length, type and CRC; e.g. a chunk of length 13 at pos
			// 8 has its CRC at 29, and the next chunk starts at 33.
			for (int pos = 8; pos + 12 <= data.length;) {
				int length = png.getInt(pos);
				// A negative or overlong length stops the walk and leaves the later chunks as they
				// were.
				if (length < 0 || pos + 12 + length > data.length) {
					break;
				}
				CRC32 crc = new CRC32();
				// The CRC covers the 4 type bytes and the data, starting just after the length
				// field.
				crc.update(data, pos + 4, length + 4);
				// ByteBuffer writes big-endian, the byte order PNG uses.
				png.putInt(pos + 8 + length, (int) crc.getValue());
				pos += 12 + length;
			}
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			throw new IllegalArgumentException("Cannot decode image data");
		}
		return new Image(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Only for images from createImage(int, int); android.graphics.Canvas rejects immutable
	 * bitmaps with IllegalStateException, as MIDP does.
	 */
	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}
}
