/*
 * Tests file loading, duplicating and closing, the histogram, difference and LUT on small gray
 * images built by gray(), with pixels() flattening results row by row.
 */
package peldetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class WorkspaceTest {

	/**
	 * Height is pixels.length / width, so the count should be a multiple of width; gray(3, six
	 * values) is 3×2.
	 */
	static ImageModel gray(int width, int... pixels) {
		BufferedImage img = new BufferedImage(width, pixels.length / width,
				BufferedImage.TYPE_BYTE_GRAY);
		img.getRaster().setPixels(0, 0, width, pixels.length / width, pixels);
		return new ImageModel(img, "obraz");
	}

	static int[] pixels(ImageModel m) {
		return m.getImage().getRaster()
				.getPixels(0, 0, m.getWidth(), m.getHeight(), (int[]) null);
	}

	@Test
	public void opensColourFileAsGray() throws Exception {
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xFF0000);
		img.setRGB(1, 0, 0x808080);
		File file = File.createTempFile("kolor", ".png");
		ImageIO.write(img, "png", file);
		ImageModel m = ImageModel.fromFile(file);
		assertEquals(file.getName(), m.getName());
		assertEquals(BufferedImage.TYPE_BYTE_GRAY, m.getImage().getType());
		// Red gives 299*255/1000 = 76; gray 128 gives (299+587+114)*128/1000 = 128.
		assertArrayEquals(new int[] { 76, 128 }, pixels(m));
		img = new BufferedImage(1, 1, BufferedImage.TYPE_USHORT_GRAY);
		// The 16-bit sample 0x8080 = 32896 scales by 255/65535 to exactly 128.
		img.getRaster().setSample(0, 0, 0, 0x8080);
		ImageIO.write(img, "png", file);
		assertArrayEquals(new int[] { 128 }, pixels(ImageModel.fromFile(file)));
	}

	@Test
	public void duplicatesAndClosesActiveImage() {
		WorkspaceController controller = new WorkspaceController();
		ImageModel original = gray(2, 10, 20);
		controller.addImageModel(original);
		controller.imageMenuDuplicateClicked();
		ImageModel copy = controller.getAllOpenImageModels().get(1);
		// Changing the copy must leave the original unchanged, which shows that the copy owns its
		// pixels.
		copy.getImage().getRaster().setSample(0, 0, 0, 99);
		assertArrayEquals(new int[] { 10, 20 }, pixels(original));
		// Duplicating selected the new tab, so closing removes the copy and keeps the original.
		controller.fileMenuCloseClicked();
		assertEquals(java.util.List.of(original),
				controller.getAllOpenImageModels());
	}

	@Test
	public void countsHistogram() {
		int[] histogram = HistogramView.histogram(gray(2, 0, 255, 255, 7));
		assertEquals(1, histogram[0]);
		assertEquals(1, histogram[7]);
		assertEquals(2, histogram[255]);
	}

	@Test
	public void differenceCountsMissingPixelsAsZero() {
		ImageModel result = DifferenceOperationUtil.differenceOperation(
				gray(3, 10, 200, 50, 0, 0, 9), gray(2, 30, 100, 5, 5, 7, 7));
		// Pixels missing from the second image count as zero: (2,0) keeps 50 and (2,1) keeps 9,
		// while (0,1) gives |0−5| = 5.
		assertArrayEquals(new int[] { 20, 100, 50, 5, 5, 9 }, pixels(result));
	}

	@Test
	public void usesLUT() {
		ImageModel m = gray(2, 0, 255);
		int[] negative = new int[256];
		for (int i = 0; i < 256; i++)
			negative[i] = 255 - i;
		// The table maps each pixel in place, here 0 to 255 and 255 to 0.
		DifferenceOperationUtil.useLUT(m, negative);
		assertArrayEquals(new int[] { 255, 0 }, pixels(m));
	}

}
