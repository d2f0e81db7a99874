/*
 * Checks the hiding round trip through a PNG file and the cases that must be refused.
 */
package peldetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SteganographyOperationsUtilTest {

	@Test
	public void recoversHiddenImageFromSavedFile() throws Exception {
		ImageModel toHide = WorkspaceTest.gray(3, 0, 40, 100, 160, 220, 255);
		ImageModel hiding = SteganographyOperationsUtil.hidingOperation(
				WorkspaceTest.gray(5, new int[20]), toHide, 3);
		File file = File.createTempFile("ukryty", ".png");
		// Writing and re-reading a PNG checks that the low bits survive fromFile's conversion to
		// gray.
		ImageIO.write(hiding.getImage(), "png", file);
		ImageModel cover = ImageModel.fromFile(file);

		assertEquals(0, SteganographyOperationsUtil.getHeader(cover, 3));
		new EncodingOperationView(null, new WorkspaceController());
		// Setting key2 to 1 lets encodingOperation run every step without waiting for a button.
		SteganographyOperationsUtil.key2 = 1;
		ImageModel recovered = SteganographyOperationsUtil.encodingOperation(
				null, cover, ImageModel.fromHidden(3, 2), 3);
		int[] expected = new int[6];
		for (int i = 0; i < 6; i++)
			expected[i] = (WorkspaceTest.pixels(toHide)[i] >> 5) * 255 / 7;
		assertArrayEquals(expected, WorkspaceTest.pixels(recovered));
		// With 2 LSB the header fills all 20 pixels, so no room is left for a positive size and
		// the check fails.
		assertEquals(1, SteganographyOperationsUtil.getHeader(cover, 2));
	}

	@Test
	public void refusesCoverWithoutHiddenImageAndImageThatDoesNotFit() {
		ImageModel cover = WorkspaceTest.gray(5, new int[20]);
		// An all-zero cover reads width 0, which the header check rejects.
		assertEquals(1, SteganographyOperationsUtil.getHeader(cover, 3));
		// 12 pixels plus a 14-pixel header exceed the cover's 20, so hiding returns null.
		assertNull(SteganographyOperationsUtil.hidingOperation(cover,
				WorkspaceTest.gray(2, new int[12]), 3));
	}

}
