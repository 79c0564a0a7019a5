/*
 * Drives the endgame entry from the main menu. The billing stub refuses and records the first tap;
 * setting the activation flag then lets the same tap reach the slot screen. A new slot is named,
 * stage 1's layout is checked against the board array, and one move is made.
 */
package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.briviro.core.xiangqi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The endgame mode: locked while activation ("000") is unpaid, then its stage list and stage 1. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndgameTest {

	@Test
	public void theEndgameModeIsLockedUntilPaidThenStageOnePlays() throws Exception {
		Phone p = new Phone();
		Play.toMenu(p);
		Play.tap(p, 360, 460, GCanvas.GAME_CHOOSE); // start: the mode screen
		// While unpaid, the state stays on the mode screen and the only code asked about is the
		// activation one.
		p.tap(240, 460);
		p.run(1000);
		assertEquals(GCanvas.GAME_CHOOSE, GCanvas.state);
		assertEquals(Arrays.asList("000"), GameInterface.ASKED);

		GameInterface.setActivateFlag("000", true);
		// The tap is repeated every 300 ms until the slot screen opens, for up to five seconds.
		assertTrue(p.waitFor(() -> {
			p.tap(240, 460);
			p.run(300);
			return GCanvas.state == GCanvas.GAME_READ_BACKUP;
		}, 5000));
		p.tap(200, 356); // the empty slot 0, OK, then OK again to name it
		Play.tap(p, 80, 800, GCanvas.GAME_NEW_BACKUP);
		p.tap(80, 800);
		((EditText) p.activity.findViewById(R.id.txt_username)).setText("E");
		p.activity.findViewById(R.id.button1).performClick();
		p.run(300);
		p.tap(80, 800);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_FINAL_PHASE, 5000));
		p.run(500);
		assertTrue(Play.shows(Play.frame(p), 18, 50, "finalbg", 0, 0, 444, 200)); // its top, above the stage list

		p.tap(240, 284); // stage 1
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_PLAY, 15000));
		p.run(500);
		int[] stage = GCanvas.chessState.stageLayouts[0];
		// The layout is read in triples: the first two values index ChessAll and the third is what
		// that square must hold.
		for (int i = 0; i < stage.length; i += 3) {
			assertEquals(stage[i + 2], Time.ChessAll[stage[i]][stage[i + 1]]);
		}
		Play.move(p, 3, 2, 4, 2);
		// The piece standing on (3, 2) is piece 11, so its stored column is now 4.
		assertEquals(4, Time.ChessOne[11][0]);
	}
}
