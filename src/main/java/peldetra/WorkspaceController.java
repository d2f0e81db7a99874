/*
 * Keeps the list of open images in step with the main window's tabs, so that list index i is tab i
 * and the selected tab picks the active image. Menu callbacks read the active image, then run an
 * operation or open a dialog. Results go through addImageModel, which appends to both the list and
 * the tabs and selects the new tab. Closing removes the same index from both.
 */
package peldetra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Kontroler obszaru roboczego: przechowuje otwarte obrazy i obsługuje menu.
 */
public class WorkspaceController implements IWorkspaceMenubarListener {

	private List<ImageModel> imageModels = new ArrayList<>();
	/**
	 * It is built during field setup, so constructing a controller shows the main window.
	 */
	private WorkspaceView workspaceView = new WorkspaceView(this);

	public List<ImageModel> getAllOpenImageModels() {
		return imageModels;
	}

	public void addImageModel(ImageModel imgModel) {
		imageModels.add(imgModel);
		workspaceView.addImageTab(imgModel);
	}

	private ImageModel getActiveImageModel() {
		int index = workspaceView.getSelectedIndex();
		// -1 means no tab is selected, for example when no image is open.
		return index < 0 ? null : imageModels.get(index);
	}

	@Override
	public void fileMenuOpenClicked() {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(workspaceView) == JFileChooser.APPROVE_OPTION) {
			try {
				addImageModel(ImageModel.fromFile(fc.getSelectedFile()));
			} catch (IOException e) {
				JOptionPane.showMessageDialog(workspaceView,
						"Nie można otworzyć pliku " + e.getMessage());
			}
		}
	}

	@Override
	public void fileMenuSaveClicked() {
		ImageModel active = getActiveImageModel();
		JFileChooser fc = new JFileChooser();
		if (active != null
				&& fc.showSaveDialog(workspaceView) == JFileChooser.APPROVE_OPTION) {
			try {
				// The chosen name always has ".png" appended, whatever it already ends with.
				ImageIO.write(active.getImage(), "png", new File(fc
						.getSelectedFile().getAbsolutePath() + ".png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void fileMenuCloseClicked() {
		int index = workspaceView.getSelectedIndex();
		if (index >= 0) {
			// Removing the same index from the list and the tabs keeps their positions aligned.
			imageModels.remove(index);
			workspaceView.removeImageTab(index);
		}
	}

	@Override
	public void imageMenuDuplicateClicked() {
		ImageModel active = getActiveImageModel();
		if (active != null) {
			// The copy constructor gives the duplicate its own pixels, so later edits do not reach
			// the original.
			ImageModel copy = new ImageModel(active);
			copy.setName(active.getName() + " (kopia)");
			addImageModel(copy);
		}
	}

	@Override
	public void imageMenuHistogramClicked() {
		ImageModel active = getActiveImageModel();
		if (active != null)
			new HistogramView(workspaceView, active);
	}

	@Override
	public void imageMenuDifferenceClicked() {
		// With no image open there is nothing to choose, so no dialog opens.
		if (imageModels.isEmpty())
			return;
		DifferenceOperationView dialog = new DifferenceOperationView(
				workspaceView, this);
		dialog.setOkButtonActionListener(e -> {
			addImageModel(DifferenceOperationUtil.differenceOperation(
					dialog.getSelectedFirstImageModel(),
					dialog.getSelectedSecondImageModel()));
			dialog.dispose();
		});
		dialog.setVisible(true);
	}

	@Override
	public void aboutProgramMenuClicked() {
		JOptionPane.showMessageDialog(workspaceView, "peldetra\n"
				+ "Operacje na obrazach w odcieniach szarości: histogram, "
				+ "różnica obrazów,\nukrywanie obrazu w najmłodszych bitach "
				+ "innego obrazu i jego odtwarzanie.", "O programie",
				JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void steganographyMenuStartHiddingClicked() {
		if (imageModels.isEmpty())
			return;
		DifferenceOperationView dialog = new DifferenceOperationView(
				workspaceView, this);
		JComboBox<Integer> lsb = new JComboBox<>(new Integer[] { 1, 2, 3, 4,
				5, 6, 7 });
		// Indexes 2 and 3 place the LSB label and chooser among the dialog's existing components.
		dialog.add(new JLabel("liczba LSB użyta do ukrywania"), 2);
		dialog.add(lsb, 3);
		dialog.setTitle("Ukrywanie obrazu");
		dialog.setOkButtonActionListener(e -> {
			ImageModel result = SteganographyOperationsUtil.hidingOperation(
					dialog.getSelectedFirstImageModel(),
					dialog.getSelectedSecondImageModel(),
					(int) lsb.getSelectedItem());
			// hidingOperation returns null when a side exceeds 65535 or the header plus the hidden
			// pixels outnumber the cover's pixels; the dialog stays open so another choice can be
			// made.
			if (result == null) {
				JOptionPane.showMessageDialog(dialog,
						"Obraz nie może zostać ukryty w tym obrazie");
			} else {
				addImageModel(result);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	@Override
	public void steganographyMenuStartEncodingClicked() {
		// Recovery needs at least one open image.
		if (!imageModels.isEmpty())
			new EncodingOperationView(workspaceView, this);
	}

}
