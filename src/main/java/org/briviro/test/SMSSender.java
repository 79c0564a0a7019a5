/*
 * Sends one text message through the wireless messaging API using a shared sender instance.
 * getSMSSender creates it or clears the previous address, text and result; setMessageText must
 * then be called before send, which opens a connection to the address, sends the text and closes
 * the connection. send returns whether the message went out and records it in a static flag that
 * isDoSuccessfully reports; any exception while sending yields false.
 */
package org.briviro.test;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * @category SMSSender Class
 *
 */
public class SMSSender {
	/**
	 * @category Member variables
	 */
	private static SMSSender m_spSingleton = null;
	private String m_szAddress = null;
	private String m_szMessageTxt = null;
	private static boolean m_fDoSuccessfully = false;
	private byte m_bErrorType;
	
	public static SMSSender getSMSSender() {
		if (m_spSingleton == null) {
			m_spSingleton = new SMSSender();
		}
		else {
			m_spSingleton.resetSenderStatus();
		}
		return m_spSingleton;
	}
	
	private SMSSender() {
		resetSenderStatus();
	}
	
	public synchronized void setMessageText(String destAddr, String MessageTxt) {
		//
		// MessageConnection requires address format as bellow:
		// sms://xxxxx-..-xxxx:<port number>
		//
		m_szAddress = "sms://" + destAddr;
		// Null or empty text is replaced by a fixed warning, so the message body is never empty.
		if (MessageTxt == null || MessageTxt.equals("")) {
			MessageTxt = "[WARN] Error formatted message!";
		}
		m_szMessageTxt = MessageTxt;
		System.out.println("[SMS] " + MessageTxt);
		m_fDoSuccessfully = false;
	}
	
	public boolean send() {
		MessageConnection smsconn = null;
		TextMessage txtmsg = null;
		try {
			smsconn = (MessageConnection)Connector.open(m_szAddress);
			txtmsg = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmsg.setAddress(m_szAddress);
			txtmsg.setPayloadText(m_szMessageTxt);
			smsconn.send(txtmsg);
			m_fDoSuccessfully = true;
			System.out.println("[SMS] SMS sent successfully :)");
		}
		catch (IOException ioex) {
			m_fDoSuccessfully = false;
		}
		catch (IllegalMonitorStateException imsex) {
			m_fDoSuccessfully = false;
		}
		catch (SecurityException secex) {
			m_fDoSuccessfully = false;
		}
		catch (Exception ex) {
			m_fDoSuccessfully = false;
		}
		finally {
			// Close runs whether or not sending succeeded; a close failure is only printed and
			// does not change the result.
			if (smsconn != null) {
				try {
					smsconn.close();
				}
				catch (IOException ioex) {
					System.out.println("[SMS] Close SMS connection error caught!");
					ioex.printStackTrace();
				}
			}
		}
		return m_fDoSuccessfully;
	}
	
	private void resetSenderStatus() {
		m_fDoSuccessfully = false;
		m_szAddress = null;
		m_szMessageTxt = null;
	}
	
	public static synchronized boolean isDoSuccessfully() {
		return m_fDoSuccessfully;
	}
}
