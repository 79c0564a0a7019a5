package org.briviro.test;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import org.briviro.Phone;
import org.briviro.core.xiangqi.JavaApplicationManager;
import org.robolectric.RuntimeEnvironment;

/** Paths through the game shared by the undo, trial, endgame and game-end tests. */
final class Play {

	private Play() {
	}

	/** Writes record 1 of a record store before the app starts. */
	static void store(String name, byte[] record) throws Exception {
		JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
		RecordStore rs = RecordStore.openRecordStore(name, true);
		rs.addRecord(record, 0, record.length);
		rs.closeRecordStore();
	}

	/** Record 1 of a record store, as a stream. */
	static DataInputStream read(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		byte[] b = rs.getRecord(1);
		rs.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	/** A `shushan` record: four slots (wins, losses, name, used when named), then the 400 save bytes. */
	static byte[] slots(String[] names, byte[] saveBytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		for (String name : names) {
			d.writeInt(0);
			d.writeInt(0);
			d.writeUTF(name);
			d.writeBoolean(!name.isEmpty());
		}
		d.write(saveBytes);
		return out.toByteArray();
	}

	/** Wins and losses of a slot as stored in `shushan`. */
	static int[] results(int slot) throws Exception {
		DataInputStream in = read("shushan");
		int[] r = new int[2];
		for (int i = 0; i <= slot; i++) {
			r[0] = in.readInt();
			r[1] = in.readInt();
			in.readUTF();
			in.readBoolean();
		}
		return r;
	}

	/** Title screen (or main menu) -> start -> the mode screen. */
	static void toModeScreen(Phone p) {
		assertTrue(p.waitFor(() -> {
			p.tap(240, 424);
			return GCanvas.state == GCanvas.GAME_MENU;
		}, 20000));
		p.run(300);
		p.tap(360, 460);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_CHOOSE, 5000));
		p.run(300);
	}

	/** Mode screen -> normal mode -> a used slot -> OK; waits until play shows. */
	static void toPlay(Phone p, int slot) {
		p.tap(240, 370);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_READ_BACKUP, 5000));
		p.run(300);
		p.tap(200, 356 + slot * 51);
		p.tap(80, 800);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_PLAY, 15000));
		p.run(500);
	}

	/** In play: menu -> back to the main menu -> yes. */
	static void toMainMenu(Phone p) {
		p.tap(80, 800);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_PALY_MENU, 5000));
		p.run(300);
		p.tap(240, 550);
		p.tap(178, 479);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_MENU, 5000));
	}

	/** Taps the board square at column c (1-9) and row r (1-10, the computer's side first). */
	static void tapCell(Phone p, int c, int r) {
		p.tap(35 + (c - 1) * 51, 199 + (r - 1) * 51);
		p.run(200);
	}

	/** The player's move from (c, r) to (tc, tr); waits until the computer has replied. */
	static void move(Phone p, int c, int r, int tc, int tr) {
		tapCell(p, c, r);
		tapCell(p, tc, tr);
		assertTrue(p.waitFor(() -> Time.turn == 1, 2000));
		assertTrue(p.waitFor(() -> Time.turn == 0 && !GCanvas.winlok, 15000));
		p.run(1000);
	}

	/** The colour a screen shows in the square at column c, row r (left of the piece's letter). */
	static int cell(Bitmap screen, int c, int r) {
		return screen.getPixel(21 + (c - 1) * 51, 200 + (r - 1) * 51);
	}

	/** Whether the screen shows the named image drawn centred on x with its top at y (pixel 12,12 checked). */
	static boolean shows(Bitmap screen, String image, int x, int y) {
		Bitmap b = BitmapFactory.decodeStream(Play.class.getResourceAsStream("/images/" + image + ".png"));
		return screen.getPixel(x - b.getWidth() / 2 + 12, y + 12) == b.getPixel(12, 12);
	}
}
