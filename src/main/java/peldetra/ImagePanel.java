/*
 * Paints an image model scaled evenly to fit the panel from the top-left corner, and registers
 * with the model so that the model's change notice repaints it.
 */
package peldetra;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel rysujący obraz przeskalowany do swoich rozmiarów z zachowaniem
 * proporcji.
 */
public class ImagePanel extends JPanel {

	private ImageModel imageModel;

	public ImagePanel(ImageModel imageModel) {
		setImageModel(imageModel);
	}

	public void setImageModel(ImageModel imageModel) {
		this.imageModel = imageModel;
		// A null model registers nothing and leaves the panel blank.
		if (imageModel != null)
			imageModel.addView(this);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (imageModel == null)
			return;
		// The smaller ratio keeps proportions: a 200×100 image in a 400×400 panel scales by 2 and
		// is drawn at 400×200.
		double scale = Math.min((double) getWidth() / imageModel.getWidth(),
				(double) getHeight() / imageModel.getHeight());
		g.drawImage(imageModel.getImage(), 0, 0,
				(int) (imageModel.getWidth() * scale),
				(int) (imageModel.getHeight() * scale), null);
	}

}
