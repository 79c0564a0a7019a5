/*
 * A single callback that receives the URL of a MIDlet's platform request and may throw
 * ConnectionNotFoundException when nothing handles it.
 */
package org.briviro.util;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Handles MIDlet.platformRequest on behalf of the running MIDlet.
 */
public interface PlatformRequestListener {

	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
