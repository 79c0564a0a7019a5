/*
 * Helpers shared by the game tests. They seed and read the game's record stores through the MIDP
 * RecordStore API, move from the title to play by tapping fixed screen points and waiting on
 * GCanvas.state, and read the board, hint dots and numbers back from pixels. Screen points assume
 * the 480 by 848 qualifiers the tests use.
 */
package org.briviro.test;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.rms.RecordStore;

import org.briviro.Phone;
import org.briviro.core.xiangqi.JavaApplicationManager;
import org.robolectric.RuntimeEnvironment;

/** The way from the title to play, the record stores and what the screen shows, for the game tests. */
final class Play {

	/**
	 * The standard layout, row 1 (the computer's back row) first: K general, A advisor, E elephant,
	 * H horse, R chariot, C cannon, P pawn; upper case the computer's, lower case the player's.
	 */
	static final String[] STANDARD = { "RHEAKAEHR", ".........", ".C.....C.", "P.P.P.P.P", ".........",
			".........", "p.p.p.p.p", ".c.....c.", ".........", "rheakaehr" };

	private static final Map<String, Bitmap> IMAGES = new HashMap<>();

	private Play() {
	}

	/** Writes record 1 of a record store before the app starts. */
	static void store(String name, byte[] record) throws Exception {
		// initRMS ties the record stores to the application, and it must run before any store is
		// opened.
		JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
		RecordStore rs = RecordStore.openRecordStore(name, true);
		// The first record added to a new store gets id 1, which read() fetches; a store that
		// already held records would give a later id.
		rs.addRecord(record, 0, record.length);
		rs.closeRecordStore();
	}

	/** Record 1 of a record store, as a stream. */
	static DataInputStream read(String name) throws Exception {
		// Opened with create false, so a store the game never wrote throws rather than reading
		// empty.
		RecordStore rs = RecordStore.openRecordStore(name, false);
		byte[] b = rs.getRecord(1);
		rs.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	/** Writes the `shushan` record (per slot: wins, losses, name, used when named; then the 400 save bytes). */
	static void slots(String[] names, int[] wins, int[] losses, byte[] save) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		for (int i = 0; i < 4; i++) {
			d.writeInt(wins[i]);
			d.writeInt(losses[i]);
			d.writeUTF(names[i]);
			d.writeBoolean(!names[i].isEmpty());
		}
		d.write(save);
		store("shushan", out.toByteArray());
	}

	/** Wins and losses of a slot as stored in `shushan`. */
	static int[] results(int slot) throws Exception {
		DataInputStream in = read("shushan");
		int[] r = new int[2];
		// Reads slots 0 through slot and keeps the last one, because the UTF names give entries
		// varying lengths that can't be skipped over.
		for (int i = 0; i <= slot; i++) {
			r[0] = in.readInt();
			r[1] = in.readInt();
			in.readUTF();
			in.readBoolean();
		}
		return r;
	}

	/** The 400 save bytes of the stored `shushan` record, after the four slots. */
	static byte[] saveBytes() throws Exception {
		DataInputStream in = read("shushan");
		for (int i = 0; i < 4; i++) {
			in.skipBytes(8);
			in.readUTF();
			in.readBoolean();
		}
		byte[] b = new byte[400];
		in.readFully(b);
		return b;
	}

	/** Seeds the slots (no wins or losses), starts the app and plays slot 0. */
	static Phone start(String[] names, byte[] save) throws Exception {
		slots(names, new int[4], new int[4], save);
		Phone p = new Phone();
		toMenu(p);
		toPlay(p, 0);
		return p;
	}

	/** A tap, then the state it leads to. */
	static void tap(Phone p, int x, int y, byte state) {
		p.tap(x, y);
		// Fails the test if the state isn't reached within five seconds; the extra 300 ms runs the
		// new screen before the next tap.
		assertTrue(p.waitFor(() -> GCanvas.state == state, 5000));
		p.run(300);
	}

	/** Title -> main menu. */
	static void toMenu(Phone p) {
		assertTrue(p.waitFor(() -> {
			p.tap(240, 424);
			return GCanvas.state == GCanvas.GAME_MENU;
		}, 30000));
		p.run(300);
	}

	/** Main menu -> start -> normal mode -> the slot screen. */
	static void toSlots(Phone p) {
		tap(p, 360, 460, GCanvas.GAME_CHOOSE);
		tap(p, 240, 370, GCanvas.GAME_READ_BACKUP);
	}

	/** Main menu -> the slot screen -> a used slot -> OK -> loading -> play. */
	static void toPlay(Phone p, int slot) {
		toSlots(p);
		// Slot rows are 51 pixels apart from y 356, so slot 1 is at y 407; the tap at (80, 800) is
		// OK.
		p.tap(207, 356 + slot * 51);
		p.tap(80, 800);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_PLAY, 15000));
		p.run(500);
	}

	/** In play: menu -> back to the main menu -> yes. */
	static void toMainMenu(Phone p) {
		tap(p, 80, 800, GCanvas.GAME_PALY_MENU);
		tap(p, 240, 550, GCanvas.GAME_PALY_MENU);
		tap(p, 178, 479, GCanvas.GAME_MENU);
	}

	/** Taps the board square at column c (1-9) and row r (1-10, the computer's side first). */
	static void tapCell(Phone p, int c, int r) {
		// Square centres are 51 pixels apart starting at (35, 199), so column 5, row 7 taps (239,
		// 505).
		p.tap(35 + (c - 1) * 51, 199 + (r - 1) * 51);
		p.run(300);
	}

	/** The player's move from (c, r) to (tc, tr); waits until the computer has replied. */
	static void move(Phone p, int c, int r, int tc, int tr) {
		tapCell(p, c, r);
		tapCell(p, tc, tr);
		// Turn 1 shows the move was taken; turn 0 with winlok false within 15 seconds then marks
		// the reply as done.
		assertTrue(p.waitFor(() -> Time.turn == 1, 2000));
		assertTrue(p.waitFor(() -> Time.turn == 0 && !GCanvas.winlok, 15000));
		p.run(1000);
	}

	/** A whole frame: the game paints under its own lock, so none is half drawn. */
	static Bitmap frame(Phone p) {
		synchronized (QiaoLiang.myGame) {
			return p.screen();
		}
	}

	/** Whether the screen shows the region (sx, sy, w, h) of an image at (x, y): 90% of its opaque pixels. */
	static boolean shows(Bitmap screen, int x, int y, String image, int sx, int sy, int w, int h) {
		return match(screen, x, y, image, sx, sy, w, h) > 0.9;
	}

	/** The share of the image region's opaque pixels that the screen shows at (x, y). */
	static double match(Bitmap screen, int x, int y, String image, int sx, int sy, int w, int h) {
		Bitmap img = IMAGES.computeIfAbsent(image, n -> {
			try (InputStream in = Play.class.getResourceAsStream("/images/" + n + ".png")) {
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		int[] a = new int[w * h], b = new int[w * h];
		img.getPixels(a, 0, w, sx, sy, w, h);
		screen.getPixels(b, 0, w, x, y, w, h);
		int opaque = 0, same = 0;
		for (int i = 0; i < a.length; i++) {
			if (Color.alpha(a[i]) == 255) {
				opaque++;
				// A pixel counts as the same when its summed red, green and blue differences stay
				// under 24.
				if (Math.abs(Color.red(a[i]) - Color.red(b[i])) + Math.abs(Color.green(a[i]) - Color.green(b[i]))
						+ Math.abs(Color.blue(a[i]) - Color.blue(b[i])) < 24) {
					same++;
				}
			}
		}
		// A region with no opaque pixels gives 0 / 0, which is NaN, so shows() returns false for
		// it.
		return (double) same / opaque;
	}

	/**
	 * The board as the screen shows it, row 1 first: the letter of the piece art (plain or
	 * highlighted) that a square shows most of, upper case the computer's, '.' where none shows.
	 */
	static String[] board(Bitmap screen) {
		String[] rows = new String[10];
		for (int r = 1; r <= 10; r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 1; c <= 9; c++) {
				// Each square's art is 50 by 50, with its top left at x 10 + 51(c - 1) and y 175 +
				// 51(r - 1).
				int x = (c - 1) * 51 + 10, y = (r - 1) * 51 + 175;
				char best = '.';
				// Starting at 0.5 means a square shows a piece only when over half of its opaque
				// pixels match.
				double most = 0.5;
				for (int k = 0; k < 28; k++) {
					// Candidates 0-13 use chessman2 and 14-27 use chessman3; sheet row k / 7 % 2
					// picks the side and k % 7 the piece. For example, k = 10 is 'h', cut at (150,
					// 50).
					double m = match(screen, x, y, k < 14 ? "chessman2" : "chessman3", k % 7 * 50, k / 7 % 2 * 50, 50, 50);
					if (m > most) {
						most = m;
						best = "KAEHRCPkaehrcp".charAt(k % 14);
					}
				}
				row.append(best);
			}
			rows[r - 1] = row.toString();
		}
		return rows;
	}

	/** Whether square (c, r) shows a hint dot. */
	static boolean hint(Bitmap screen, int c, int r) {
		// The 26-pixel dot sits 22 and 11 pixels in from the square's art origin.
		return shows(screen, (c - 1) * 51 + 22, (r - 1) * 51 + 186, "path", 0, 0, 26, 26);
	}

	/** The three-digit number drawn at (x, y) with a digit strip image. */
	static int number(Bitmap screen, int x, int y, String digits) {
		int n = 0;
		for (int i = 0; i < 3; i++) {
			int best = 0;
			for (int d = 1; d < 10; d++) {
				// Each 26 by 32 cell takes the digit whose strip cell matches best; a tie keeps
				// the lower digit, and 0 is the default.
				if (match(screen, x + 26 * i, y, digits, d * 26, 0, 26, 32) > match(screen, x + 26 * i, y, digits, best * 26, 0, 26, 32)) {
					best = d;
				}
			}
			n = n * 10 + best;
		}
		return n;
	}
}
