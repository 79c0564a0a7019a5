/*
 * Keeps only a command's label; the type and priority are accepted and dropped.
 */
package javax.microedition.lcdui;

/**
 * A command of a Displayable; the options menu shows its label.
 */
public class Command {

	private final String label;

	public Command(String label, int commandType, int priority) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
