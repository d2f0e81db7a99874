/*
 * Builds a modal-less dialog that lets the user pick two images from those currently open in the
 * workspace. The caller attaches a listener to the OK button and reads both selections back. The
 * constructor does not show the dialog.
 */
package peldetra;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * Widok odpowiedzialny za umożliwienie wprowadzania danych potrzebnych do
 * wykonania różnicy pomiędzy obrazami.
 * 
 */
public class DifferenceOperationView extends JDialog {

	private JComboBox<ImageModel> firstImageComboBox;
	private JComboBox<ImageModel> secondImageComboBox;
	private JButton okBtn;
	private WorkspaceController workspaceController;

	/**
	 * Konstruktor komponuje elementy okna dialogowego.
	 * 
	 * @param parent
	 *            Rodzic okna dialogowego.
	 * @param workspaceController
	 *            Kontroler, z którego pozyskiwane są informacje o obrazach.
	 */
	public DifferenceOperationView(Frame parent,
			WorkspaceController workspaceController) {
		super(parent);
		firstImageComboBox = new JComboBox<>();
		secondImageComboBox = new JComboBox<>();
		okBtn = new JButton("OK");
		this.workspaceController = workspaceController;
		setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		// Each combo box gets its own model because a shared model would also share the selected
		// item, so the two choices could never differ.
		DefaultComboBoxModel<ImageModel> firstImageComboBoxModel = new DefaultComboBoxModel<>();
		DefaultComboBoxModel<ImageModel> secondImageComboBoxModel = new DefaultComboBoxModel<>();

		// Every open image is added to both lists, so the same image can be picked as both the
		// first and the second.
		for (ImageModel imgModel : workspaceController.getAllOpenImageModels()) {
			firstImageComboBoxModel.addElement(imgModel);
			secondImageComboBoxModel.addElement(imgModel);
		}

		firstImageComboBox.setModel(firstImageComboBoxModel);
		secondImageComboBox.setModel(secondImageComboBoxModel);

		add(firstImageComboBox);
		add(secondImageComboBox);

		add(okBtn);

		setSize(400, 200);
		setTitle("Różnica obrazów");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}

	/**
	 * Adds the listener rather than replacing one, so repeated calls make OK fire every registered
	 * listener.
	 */
	public void setOkButtonActionListener(ActionListener actionListener) {
		okBtn.addActionListener(actionListener);
	}

	/**
	 * Returns null when no images were open at construction, since the list is then empty.
	 */
	public ImageModel getSelectedFirstImageModel() {
		return (ImageModel) firstImageComboBox.getSelectedItem();
	}

	public ImageModel getSelectedSecondImageModel() {
		return (ImageModel) secondImageComboBox.getSelectedItem();
	}

}
