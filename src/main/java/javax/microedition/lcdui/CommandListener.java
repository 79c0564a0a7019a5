/*
 * Callback that receives the chosen command together with the displayable it came from.
 */
package javax.microedition.lcdui;

/**
 * Receives the commands chosen on a Displayable.
 */
public interface CommandListener {

	void commandAction(Command c, Displayable d);
}
