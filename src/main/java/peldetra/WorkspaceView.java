/*
 * Builds the main frame: a menu bar whose items call listener callbacks, and a tab pane with one
 * ImagePanel for each open image. Tabs are only appended or removed by index, and the controller
 * keeps its image list aligned with them.
 */
package peldetra;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

/**
 * Główne okno programu: pasek menu i zakładki z otwartymi obrazami. Obraz
 * wybranej zakładki jest obrazem aktywnym.
 */
public class WorkspaceView extends JFrame {

	private JTabbedPane tabbedPane = new JTabbedPane();

	public WorkspaceView(IWorkspaceMenubarListener listener) {
		super("peldetra");
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("Plik");
		addMenuItem(fileMenu, "Otwórz", listener::fileMenuOpenClicked);
		addMenuItem(fileMenu, "Zapisz", listener::fileMenuSaveClicked);
		addMenuItem(fileMenu, "Zamknij", listener::fileMenuCloseClicked);
		JMenu imageMenu = new JMenu("Obraz");
		addMenuItem(imageMenu, "Duplikuj", listener::imageMenuDuplicateClicked);
		addMenuItem(imageMenu, "Histogram", listener::imageMenuHistogramClicked);
		addMenuItem(imageMenu, "Różnica", listener::imageMenuDifferenceClicked);
		JMenu steganographyMenu = new JMenu("Steganografia");
		addMenuItem(steganographyMenu, "Ukryj obraz",
				listener::steganographyMenuStartHiddingClicked);
		addMenuItem(steganographyMenu, "Odtwórz ukryty obraz",
				listener::steganographyMenuStartEncodingClicked);
		menuBar.add(fileMenu);
		menuBar.add(imageMenu);
		menuBar.add(steganographyMenu);
		// The about item sits directly on the menu bar rather than inside a menu.
		addMenuItem(menuBar, "O programie", listener::aboutProgramMenuClicked);
		setJMenuBar(menuBar);
		add(tabbedPane);
		setSize(800, 600);
		// Closing the main window ends the program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
	}

	private static void addMenuItem(JComponent menu, String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		// Wrapping the Runnable drops the ActionEvent, so the callbacks take no arguments.
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	public void addImageTab(ImageModel imageModel) {
		tabbedPane.addTab(imageModel.getName(), new ImagePanel(imageModel));
		// Selecting the new tab makes the image just added the active one.
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
	}

	public void removeImageTab(int index) {
		tabbedPane.removeTabAt(index);
	}

	public int getSelectedIndex() {
		return tabbedPane.getSelectedIndex();
	}

}
