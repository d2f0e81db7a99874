/*
 * Creates the controller, and with it the main window, on the Swing event thread.
 */
package peldetra;

import javax.swing.SwingUtilities;

/**
 * Uruchamia program.
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(WorkspaceController::new);
	}

}
