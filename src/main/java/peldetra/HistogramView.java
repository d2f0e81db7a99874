/*
 * Opens a modeless dialog that draws one bar for each gray level 0–255 of an image, using the
 * static counting method that the tests also call.
 */
package peldetra;

import java.awt.Frame;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Okno z histogramem obrazu: słupek dla każdego poziomu szarości.
 */
public class HistogramView extends JDialog {

	public HistogramView(Frame parent, ImageModel imgModel) {
		super(parent, "Histogram " + imgModel.getName());
		int[] histogram = histogram(imgModel);
		// The tallest bin sets the scale, so that bin fills the panel height.
		int max = Arrays.stream(histogram).max().getAsInt();
		add(new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				for (int i = 0; i < 256; i++) {
					// The long cast keeps count times height from overflowing int; a count of 50
					// with max 200 on a 240-pixel panel gives a bar 60 high.
					int h = (int) ((long) histogram[i] * getHeight() / max);
					// Each bar runs from its own left edge to the next bar's, so integer rounding
					// leaves no gaps; at width 512 every bar is 2 pixels wide.
					g.fillRect(i * getWidth() / 256, getHeight() - h,
							(i + 1) * getWidth() / 256 - i * getWidth() / 256, h);
				}
			}
		});
		setSize(532, 300);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	/**
	 * Liczy piksele każdego poziomu szarości.
	 * 
	 * @param imgModel
	 *            Obraz.
	 * @return Tablica 256 liczności.
	 */
	public static int[] histogram(ImageModel imgModel) {
		int[] histogram = new int[256];
		// Band-0 samples index the 256 bins directly, so they must lie in 0–255.
		for (int x = 0; x < imgModel.getWidth(); x++)
			for (int y = 0; y < imgModel.getHeight(); y++)
				histogram[imgModel.getImage().getRaster().getSample(x, y, 0)]++;
		return histogram;
	}

}
