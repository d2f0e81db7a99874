package peldetra;

import java.awt.Component;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Model obrazu w odcieniach szarości wraz z jego nazwą.
 */
public class ImageModel {

	private BufferedImage image;
	private String name;
	private List<Component> views = new ArrayList<>();

	public ImageModel(BufferedImage image, String name) {
		this.image = image;
		this.name = name;
	}

	/**
	 * Konstruktor kopiujący, kopia ma własne piksele.
	 * 
	 * @param imgModel
	 *            Kopiowany obraz.
	 */
	public ImageModel(ImageModel imgModel) {
		this(new BufferedImage(imgModel.getWidth(), imgModel.getHeight(),
				BufferedImage.TYPE_BYTE_GRAY), imgModel.getName());
		// setData copies the samples into the new image, so later edits to the copy leave the
		// source unchanged.
		image.setData(imgModel.getImage().getRaster());
	}

	/**
	 * Wczytuje plik graficzny i zamienia go na obraz w odcieniach szarości.
	 * 
	 * @param file
	 *            Wczytywany plik.
	 * @return Obraz nazwany tak jak plik.
	 */
	public static ImageModel fromFile(File file) throws IOException {
		// ImageIO returns null for a format it cannot read; the file name becomes the message
		// shown to the user.
		BufferedImage src = ImageIO.read(file);
		if (src == null)
			throw new IOException(file.getName());
		boolean gray = src.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY;
		// This is the largest value of the first band, e.g. 65535 for 16-bit gray, so 0x8080 * 255
		// / 65535 gives 128.
		int max = (1 << src.getSampleModel().getSampleSize(0)) - 1;
		BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(),
				BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < src.getWidth(); x++) {
			for (int y = 0; y < src.getHeight(); y++) {
				int rgb = src.getRGB(x, y);
				// Colour is weighted 0.299/0.587/0.114 in integer thousandths, e.g. pure red gives
				// 299 * 255 / 1000 = 76.
				img.getRaster().setSample(x, y, 0, gray ? src.getRaster()
						.getSample(x, y, 0) * 255 / max : (299 * (rgb >> 16 & 255)
						+ 587 * (rgb >> 8 & 255) + 114 * (rgb & 255)) / 1000);
			}
		}
		return new ImageModel(img, file.getName());
	}

	/**
	 * Tworzy czarny obraz, do którego odtwarzany jest obraz ukryty.
	 */
	public static ImageModel fromHidden(int width, int height) {
		return new ImageModel(new BufferedImage(width, height,
				BufferedImage.TYPE_BYTE_GRAY), "obraz odtworzony");
	}

	public BufferedImage getImage() {
		return image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addView(Component view) {
		views.add(view);
	}

	/**
	 * Odświeża wszystkie panele wyświetlające ten obraz.
	 */
	public void imageChanged() {
		// Every panel registered through addView repaints after the pixels change.
		for (Component view : views)
			view.repaint();
	}

	@Override
	public String toString() {
		return name;
	}

}
