package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * SMSSender in the running app: its text goes out through Android's SMS to the number it was
 * given; an address the messaging API can't serve is reported as a failed send.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class SmsSenderTest {

	@Test
	public void sendsThroughAndroidsSms() {
		new Phone();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

		SMSSender sender = SMSSender.getSMSSender();
		sender.setMessageText("10658000:5000", "ZGXQ 000");
		assertTrue(sender.send());
		assertEquals("10658000", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("ZGXQ 000", sms.getLastSentTextMessageParams().getText());

		sender = SMSSender.getSMSSender();
		sender.setMessageText("10658000", null);
		assertTrue(sender.send());
		assertEquals("[WARN] Error formatted message!", sms.getLastSentTextMessageParams().getText());

		sms.clearLastSentTextMessageParams();
		sender = SMSSender.getSMSSender();
		sender.setMessageText(":5000", "ZGXQ 000");
		assertFalse(sender.send());
		assertFalse(SMSSender.isDoSuccessfully());
		assertEquals(null, sms.getLastSentTextMessageParams());
	}
}
