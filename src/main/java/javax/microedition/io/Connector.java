package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import android.telephony.SmsManager;

/**
 * Opens connections; only "sms://" is supported, sent through Android's SmsManager.
 */
public class Connector {

	/**
	 * Both open and smsNumber test for this prefix.
	 */
	private static final String SMS = "sms://";

	private Connector() {
	}

	/**
	 * "sms://<number>[:<port>]" gives a MessageConnection; any other scheme throws
	 * ConnectionNotFoundException.
	 */
	public static Connection open(String name) throws IOException {
		if (!name.startsWith(SMS)) {
			throw new ConnectionNotFoundException(name);
		}
		return new SmsConnection(name);
	}

	/**
	 * The number of an "sms://<number>[:<port>]" address; IllegalArgumentException if it has none.
	 */
	private static String smsNumber(String address) {
		String number = address.startsWith(SMS) ? address.substring(SMS.length()) : address;
		int colon = number.indexOf(':');
		if (colon >= 0) {
			number = number.substring(0, colon);
		}
		if (number.length() == 0) {
			throw new IllegalArgumentException("No number in " + address);
		}
		return number;
	}

	private static final class SmsConnection implements MessageConnection {

		private final String address;

		SmsConnection(String address) {
			// Throws IllegalArgumentException when the address has no number.
			smsNumber(address);
			this.address = address;
		}

		@Override
		public Message newMessage(String type) {
			if (!TEXT_MESSAGE.equals(type)) {
				throw new IllegalArgumentException("Unsupported message type " + type);
			}
			SmsMessage message = new SmsMessage();
			message.address = address;
			return message;
		}

		/**
		 * Sends the text to the message's number; the port, if any, is not used.
		 */
		@Override
		public void send(Message msg) throws IOException {
			// The cast holds only for messages made by newMessage; any other Message
			// implementation throws ClassCastException.
			SmsMessage message = (SmsMessage) msg;
			SmsManager.getDefault().sendTextMessage(smsNumber(message.address), null, message.text, null, null);
		}

		/**
		 * The connection holds no resources, so closing does nothing.
		 */
		@Override
		public void close() throws IOException {
		}
	}

	private static final class SmsMessage implements TextMessage {

		String address;
		String text;

		@Override
		public void setAddress(String addr) {
			address = addr;
		}

		@Override
		public void setPayloadText(String data) {
			text = data;
		}
	}
}
