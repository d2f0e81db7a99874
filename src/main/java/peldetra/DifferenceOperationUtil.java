package peldetra;

/**
 * Klasa udostępnia metody statyczne wykonujące pewne operacje na obrazach.
 */
public class DifferenceOperationUtil {

	/**
	 * Metoda stosuje LUT na podanym obrazie. LUT stosowany jest do zmiany
	 * poziomów szarości.
	 * @param imgModel Obraz na którym ma być stosowany LUT.
	 * @param LUT Tablica z LUTem, który ma zostać zastosowany na obrazie.
	 */
	public static void useLUT(ImageModel imgModel, int[] LUT) {
		// Reads only band 0, so the image is treated as single-band grey. Each value indexes LUT
		// directly, so LUT needs an entry for every possible pixel value, e.g. 256 for 8-bit data.
		for (int x = 0; x < imgModel.getWidth(); x++) {
			for (int y = 0; y < imgModel.getHeight(); y++) {
				int color = imgModel.getImage().getRaster()
						.getPixel(x, y, new int[1])[0];
				int[] newColorPixel = { LUT[color] };
				imgModel.getImage().getRaster().setPixel(x, y, newColorPixel);
			}
		}
		// Called once, after every pixel has been rewritten.
		imgModel.imageChanged();
	}

	/**
	 * Metoda dokonuje operacji różnicowania dwóch obrazów. W wyniku tworzony
	 * jest nowy obraz, który jest bezwzględną różnicą podanych parametrów
	 * (|img1 - img2|). Obrazy nie muszą być tych samych rozmiarów, jeśli nie
	 * są, to za brakujące piksele podstawiane są wartości 0, czyli kolor czarny.
	 * 
	 * @param img1
	 *            Pierwszy obraz.
	 * @param img2
	 *            Drugi obraz.
	 * @return Wynikowy obraz, który jest różnicą pierwszego i drugiego obrazu.
	 */
	public static ImageModel differenceOperation(ImageModel img1,
			ImageModel img2) {
		ImageModel newImgModel = new ImageModel(img1);
		newImgModel.setName(img1.getName() + " DIFFERENCE " + img2.getName());
		// Loop bounds come from the result, not the larger input, so any part of img2 outside it
		// is never read.
		for (int x = 0; x < newImgModel.getWidth(); x++) {
			for (int y = 0; y < newImgModel.getHeight(); y++) {
				int c1;
				// w przypadku wychodzenia poza zakres pierwszego obrazu
				// przypisujemy wartosc 0.
				if (isPixelInRange(x, y, img1.getWidth(), img1.getHeight()))
					c1 = img1.getImage().getRaster().getPixel(x, y, new int[1])[0];
				else
					c1 = 0;
				int c2;
				// w przypadku wychodzenia poza zakres drugiego obrazu
				// przypisujemy wartosc 0.
				if (isPixelInRange(x, y, img2.getWidth(), img2.getHeight()))
					c2 = img2.getImage().getRaster().getPixel(x, y, new int[1])[0];
				else
					c2 = 0;
				// Never negative, e.g. c1 = 40 and c2 = 200 give 160. Where img2 has no pixel, the
				// result is c1 unchanged.
				int newColor = Math.abs(c1 - c2);
				int[] newColorPixel = { newColor };
				newImgModel.getImage().getRaster()
						.setPixel(x, y, newColorPixel);
			}
		}
		return newImgModel;
	}

	/**
	 * Upper bounds are exclusive: x == width is out of range.
	 */
	public static boolean isPixelInRange(int x, int y, int width, int height) {
		return (x >= 0 && y >= 0 && x < width && y < height);
	}

}
