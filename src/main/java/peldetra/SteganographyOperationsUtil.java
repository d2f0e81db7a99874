package peldetra;

/**
 * Klasa udostępnia metody statyczne ukrywające obraz w najmłodszych bitach
 * (LSB) innego obrazu i odtwarzające go. Piksele obrazu ukrywającego czytane
 * są wierszami. Pierwsze z nich niosą nagłówek (bity od najstarszego):
 * szerokość (16 bitów), wysokość (16 bitów) i najwyższy poziom szarości
 * ukrytego obrazu (8 bitów); każdy następny niesie jeden piksel ukrytego
 * obrazu.
 */
public class SteganographyOperationsUtil {

	/**
	 * 16 bits of width, 16 of height and 8 of the highest level.
	 */
	private static final int HEADER_BITS = 40;

	public static int width;
	public static int height;
	public static int posterisation;
	/** Ustawiany przez przycisk "Następny krok". */
	public static volatile int key;
	/** Ustawiany przez przycisk "Przejdź do końca procesu". */
	public static volatile int key2;

	/**
	 * Ukrywa obraz w najmłodszych bitach kopii obrazu ukrywającego.
	 * 
	 * @param cover
	 *            Obraz ukrywający.
	 * @param toHide
	 *            Obraz ukrywany.
	 * @param lsb
	 *            Liczba użytych najmłodszych bitów (1-7).
	 * @return Obraz z ukrytym obrazem albo null, gdy obraz się nie mieści.
	 */
	public static ImageModel hidingOperation(ImageModel cover,
			ImageModel toHide, int lsb) {
		int w = toHide.getWidth(), h = toHide.getHeight();
		// Rounded up, e.g. lsb 3 needs 14 pixels carrying 42 bits.
		int headerPixels = (HEADER_BITS + lsb - 1) / lsb;
		// Width and height must fit their 16-bit fields, and header plus one pixel per hidden
		// pixel must fit the cover.
		if (w > 0xFFFF || h > 0xFFFF
				|| headerPixels + w * h > cover.getWidth() * cover.getHeight())
			return null;
		ImageModel result = new ImageModel(cover);
		result.setName(cover.getName() + " HIDING " + toHide.getName());
		// Width goes to bits 39-24, height to 23-8 and 2^lsb - 1 to 7-0. The value is then shifted
		// by the spare bits (2 for lsb 3) so the header starts at the top of the first pixel.
		long header = ((long) w << 24 | h << 8 | (1 << lsb) - 1) << headerPixels
				* lsb - HEADER_BITS;
		// Chunks are written most significant first; setLowBits keeps only the low lsb bits of
		// each.
		for (int i = 0; i < headerPixels; i++)
			setLowBits(result, i, lsb,
					(int) (header >> (headerPixels - 1 - i) * lsb));
		for (int i = 0; i < w * h; i++)
			setLowBits(result, headerPixels + i, lsb, toHide.getImage()
					.getRaster().getSample(i % w, i / w, 0) >> 8 - lsb);
		return result;
	}

	/**
	 * Czyta nagłówek ukrytego obrazu do pól width, height i posterisation.
	 * 
	 * @return 0, gdy obraz niesie obraz ukryty przy tej liczbie LSB, inaczej
	 *         1.
	 */
	public static int getHeader(ImageModel hiding, int lsb) {
		int headerPixels = (HEADER_BITS + lsb - 1) / lsb;
		int size = hiding.getWidth() * hiding.getHeight();
		if (headerPixels > size)
			return 1;
		long header = 0;
		for (int i = 0; i < headerPixels; i++)
			header = header << lsb | getPixel(hiding, i) & (1 << lsb) - 1;
		// Drops the spare bits that padded the last header pixel.
		header >>= headerPixels * lsb - HEADER_BITS;
		width = (int) (header >> 24) & 0xFFFF;
		height = (int) (header >> 8) & 0xFFFF;
		posterisation = (int) header & 0xFF;
		// The level must equal 2^lsb - 1, so a cover without data or a wrong lsb count gives 1.
		return width > 0 && height > 0 && posterisation == (1 << lsb) - 1
				&& headerPixels + width * height <= size ? 0 : 1;
	}

	/**
	 * Odtwarza krok po kroku obraz ukryty w obrazie ukrywającym, pokazując
	 * każdy krok w oknie odtwarzania.
	 * 
	 * @return Odtworzony obraz.
	 */
	public static ImageModel encodingOperation(EncodingOperationView view,
			ImageModel hiding, ImageModel hidden, int lsb)
			throws InterruptedException {
		int headerPixels = (HEADER_BITS + lsb - 1) / lsb;
		// width, height and posterisation come from the last getHeader call and must be read
		// first.
		for (int i = 0; i < width * height; i++) {
			int pixel = getPixel(hiding, headerPixels + i);
			int level = pixel & (1 << lsb) - 1;
			hidden.getImage().getRaster()
					.setSample(i % width, i / width, 0, level * 255 / posterisation);
			hidden.imageChanged();
			EncodingOperationView.changePixelNo(
					EncodingOperationView.currentPixelInHidingImage,
					headerPixels + i + 1);
			EncodingOperationView.changePixelNo(
					EncodingOperationView.currentPixelInHiddenImage, i + 1);
			EncodingOperationView.throwToTable(
					EncodingOperationView.pixelOfHidingTable, toBinary(pixel),
					8 - lsb);
			EncodingOperationView.throwToTable(
					EncodingOperationView.pixelOfHiddenTable, toBinary(level),
					8 - lsb);
			// Polls every 20 ms; key allows one step and is cleared below, while key2 stays set to
			// run to the end.
			while (key2 != 1 && key != 1)
				Thread.sleep(20);
			key = 0;
		}
		EncodingOperationView.nextStep.setVisible(false);
		EncodingOperationView.doAll.setVisible(false);
		EncodingOperationView.saveBtn.setVisible(true);
		// Both are cleared so the next run starts step by step.
		key = 0;
		key2 = 0;
		return hidden;
	}

	private static int getPixel(ImageModel img, int i) {
		return img.getImage().getRaster()
				.getSample(i % img.getWidth(), i / img.getWidth(), 0);
	}

	private static void setLowBits(ImageModel img, int i, int lsb, int bits) {
		int mask = (1 << lsb) - 1;
		img.getImage().getRaster().setSample(i % img.getWidth(),
				i / img.getWidth(), 0, getPixel(img, i) & ~mask | bits & mask);
	}

	/**
	 * Pads to 8 digits, e.g. 5 gives 00000101.
	 */
	private static String toBinary(int value) {
		return String.format("%8s", Integer.toBinaryString(value)).replace(' ',
				'0');
	}

}
