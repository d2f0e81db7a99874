/*
 * Dialog holding one image panel for a "before" image; setting a new model reuses that panel
 * rather than adding another.
 */
package peldetra;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Okno dialogowe z podglądem obrazu.
 */
public class PreviewableDialog extends JDialog {

	private ImagePanel beforeImagePanel;

	public PreviewableDialog(Window owner, String title, ImageModel before) {
		super(owner, title);
		beforeImagePanel = new ImagePanel(before);
		add(beforeImagePanel);
	}

	public ImagePanel getBeforeImagePanel() {
		return beforeImagePanel;
	}

	public void setBeforeImageModel(ImageModel before) {
		beforeImagePanel.setImageModel(before);
	}

}
