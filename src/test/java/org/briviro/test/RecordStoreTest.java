/*
 * Sets the canvas's statics and saves them through GCanvas.save and saveRole, then destroys the
 * activity and clears the statics. It then starts a new phone, loads, and checks that every value
 * returns.
 */
package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * What GCanvas saves in its record stores (the trial record "ZGXQ", the player slots "shushan")
 * is in the app's private files after the activity is destroyed, and the next activity's game
 * reads it back through its load path.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class RecordStoreTest {

	@Test
	public void savedRecordsSurviveARestart() throws Exception {
		Phone phone = new Phone();
		GCanvas.isCanBugTime = 3;
		GCanvas.isBuyCDK = true;
		GCanvas.changeChess = 5;
		GCanvas.save();
		GCanvas.name_point = 1;
		GCanvas.Hero_name[1] = "Li";
		GCanvas.Win[1] = 4;
		GCanvas.Lost[1] = 2;
		// Byte 149 is slot 1's normal-mode save marker.
		GCanvas.saveByte[149] = 1;
		GCanvas.saveRole();
		// Runs the activity through pause, stop and destroy before the statics are cleared.
		phone.controller.pause().stop().destroy();

		// the memory of the ended app is gone
		GCanvas.isCanBugTime = 1;
		GCanvas.isBuyCDK = false;
		GCanvas.changeChess = 0;
		GCanvas.load[1] = false;
		GCanvas.Hero_name[1] = "";
		GCanvas.Win[1] = 0;
		GCanvas.Lost[1] = 0;
		GCanvas.saveByte[149] = 0;

		phone = new Phone();
		// Each store is a file named after it with .rms, under rms/ in the app's files directory.
		assertTrue(new File(phone.activity.getFilesDir(), "rms/ZGXQ.rms").isFile());
		assertTrue(new File(phone.activity.getFilesDir(), "rms/shushan.rms").isFile());
		// Loaded directly here rather than through the menus.
		GCanvas.instance.load();
		GCanvas.instance.loadRole();
		assertEquals(3, GCanvas.isCanBugTime);
		assertTrue(GCanvas.isBuyCDK);
		assertEquals(5, GCanvas.changeChess);
		assertTrue(GCanvas.load[1]);
		assertEquals("Li", GCanvas.Hero_name[1]);
		assertEquals(4, GCanvas.Win[1]);
		assertEquals(2, GCanvas.Lost[1]);
		assertEquals(1, GCanvas.saveByte[149]);

		// no code makes the store "save": deleting it fails inside deleteSave, which catches it
		Method deleteSave = GCanvas.class.getDeclaredMethod("deleteSave");
		// The method is private, so it is reached by reflection.
		deleteSave.setAccessible(true);
		deleteSave.invoke(GCanvas.instance);
		// The shushan file is still there after the call.
		assertTrue(new File(phone.activity.getFilesDir(), "rms/shushan.rms").isFile());
	}
}
