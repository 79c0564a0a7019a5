/*
 * Base type for anything Display can show; every displayable reports an empty, unmodifiable
 * command list and a null listener.
 */
package javax.microedition.lcdui;

import java.util.Collections;
import java.util.List;

/**
 * Something Display can show. The game adds no commands and sets no listener.
 */
public abstract class Displayable {

	public List<Command> getCommands() {
		return Collections.emptyList();
	}

	public CommandListener getCommandListener() {
		return null;
	}
}
