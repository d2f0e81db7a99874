/*
 * Shows a window where the user picks a carrier image and a bit count from 1 to 7. OK calls
 * SteganographyOperationsUtil.getHeader on them. On a result of 0 it creates a blank image sized
 * from that class's static width and height and starts encodingOperation in the background,
 * passing this view. The window then shows the carrier and result previews side by side, plus two
 * one-row tables and labels for the current pixels. The step buttons only set the static flags key
 * and key2 on SteganographyOperationsUtil. Most widgets are public static, so they can be reached
 * without a reference to this window.
 */
package peldetra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Okno, w którym odtwarzany jest obraz ukryty w najmłodszych bitach
 * wybranego obrazu ukrywającego.
 */
public class EncodingOperationView extends JFrame implements ActionListener {

    private JPanel leftPanel;
    /**
     * These static fields are reassigned by every new instance, so the last window constructed
     * owns them.
     */
    public static JPanel rightPanel;
    public static ImageModel encryptedImage;
    private PreviewableDialog hidingImage;
    public static PreviewableDialog hiddenImage;
    public static JLabel info;

    private JLabel chooseHidingImageInfo = new JLabel("<html><br><br>Wybierz obraz ukrywający<br></html>");
    public static JLabel currentPixelInHiddenImage = new JLabel("piksel obrazu odtwarzanego:");
    public static JLabel currentPixelInHidingImage = new JLabel("piksel obrazu ukrywającego:");

    private JPanel buttonPane = new JPanel();
    private JLabel choiceOfLSB = new JLabel("liczba LSB użyta do ukrywania");
    /**
     * Raw combo box holding Integer items; getLSBvalue unboxes the selection.
     */
    private JComboBox lsbComboBox = new JComboBox();

    //tabele z kodowanym i zakodowanym pikselem
    public static JTable pixelOfHiddenTable;
    /**
     * Both tables are created in the constructor with one row and eight columns, which
     * changeColumnWidth and throwToTable rely on.
     */
    public static JTable pixelOfHidingTable;

    private JComboBox<ImageModel> firstImageComboBox;
    private JButton okBtn;     //klawisze
    public static JButton nextStep;
    public static JButton doAll;
    public static JButton saveBtn;

    private WorkspaceController workspaceController;

    /**
     * Konstruktor komponuje elementy okna dialogowego.
     *
     * @param parent              Rodzic okna dialogowego.
     * @param workspaceController Kontroler, z którego pozyskiwane są informacje o obrazach.
     */
    public EncodingOperationView(Frame parent, WorkspaceController workspaceController) {
        this.workspaceController = workspaceController;
        nextStep = new JButton("Następny krok");
        doAll = new JButton("Przejdź do końca procesu");
        saveBtn = new JButton("Zapisz");
        firstImageComboBox = new JComboBox<>();
        okBtn = new JButton("OK");

        JPanel contentPanel = new JPanel();
        Border padding = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        contentPanel.setBorder(padding);
        contentPanel.setLayout(new BorderLayout());
        this.setContentPane(contentPanel);

        leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

        DefaultComboBoxModel<ImageModel> firstImageComboBoxModel = new DefaultComboBoxModel<>();

        for (ImageModel imageModel : workspaceController.getAllOpenImageModels()) {
            firstImageComboBoxModel.addElement(imageModel);
        }
        firstImageComboBox.setModel(firstImageComboBoxModel);
        //ogranicza maksymalny rozmiar listy do preferowanego
        setMaxSize(firstImageComboBox);
        leftPanel.add(chooseHidingImageInfo, 0.0f);

        leftPanel.add(firstImageComboBox, 0.5f);
        //do wyswietlanie komunikatow
        info = new JLabel("<html><br><br><br><br></html>");

        // Offers bit counts 1 to 7 inclusive; the first item, 1, is selected by default.
        for (int i = 1; i < 8; i++) lsbComboBox.addItem(i);
        setMaxSize(lsbComboBox);
        buttonPane.add(lsbComboBox);
        buttonPane.add(choiceOfLSB);
        setMaxSize(buttonPane);
        leftPanel.add(buttonPane);

        leftPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        leftPanel.add(okBtn);

        leftPanel.add(info);

        leftPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        //utworzenie dwoch tabelek
        pixelOfHiddenTable = new JTable(1, 8);
        // Created with one row and eight columns, whose cells throwToTable fills one character at
        // a time.
        pixelOfHidingTable = new JTable(1, 8);
        // The pixel labels and tables stay hidden until OK succeeds.
        currentPixelInHidingImage.setVisible(false);
        leftPanel.add(currentPixelInHidingImage, 0.0f);
        changeColumnWidth(pixelOfHidingTable, 1);
        pixelOfHidingTable.setVisible(false);
        leftPanel.add(pixelOfHidingTable);

        leftPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        currentPixelInHiddenImage.setVisible(false); //etykietka
        leftPanel.add(currentPixelInHiddenImage, 0.0f);
        changeColumnWidth(pixelOfHiddenTable, 1);
        pixelOfHiddenTable.setVisible(false);
        leftPanel.add(pixelOfHiddenTable);

        JLabel info2 = new JLabel("<html><br><br></html>");
        leftPanel.add(info2);

        // nextStep and doAll are also revealed only after a successful OK.
        nextStep.setVisible(false);
        leftPanel.add(nextStep);

        JLabel info3 = new JLabel("<html><br></html>");
        leftPanel.add(info3);

        doAll.setVisible(false);
        leftPanel.add(doAll);

        JLabel info4 = new JLabel("<html><br></html>");
        leftPanel.add(info4);

        // Starts hidden, and nothing in this constructor makes it visible.
        saveBtn.setVisible(false);
        leftPanel.add(saveBtn);

        rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

        // Controls sit on the west side, and image previews stack vertically on the east side.
        contentPanel.add(leftPanel, BorderLayout.WEST);
        contentPanel.add(rightPanel, BorderLayout.EAST);

        // The carrier preview starts with whatever item the combo box currently selects.
        hidingImage = new PreviewableDialog(this, "obraz ukrywający", getSelectedFirstImageModel());
        hidingImage.getBeforeImagePanel().setPreferredSize(new Dimension(300, 300));
        rightPanel.add(hidingImage.getBeforeImagePanel());

        // Keeps the carrier preview in sync whenever the selection changes.
        firstImageComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                hidingImage.setBeforeImageModel(getSelectedFirstImageModel());
            }
        });

        okBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // A header result of 0 is the only case that proceeds; any other value leaves the
                // selection controls in place and shows the failure message.
                if (SteganographyOperationsUtil.getHeader(getSelectedFirstImageModel(), getLSBvalue()) == 0) {

                    // The result image is sized from SteganographyOperationsUtil.width and height,
                    // read right after getHeader.
                    encryptedImage = ImageModel.fromHidden(SteganographyOperationsUtil.width, SteganographyOperationsUtil.height);
                    hiddenImage = new PreviewableDialog(EncodingOperationView.this, "obraz odtwarzany", encryptedImage);
                    hiddenImage.getBeforeImagePanel().setPreferredSize(new Dimension(300, 300));
                    rightPanel.add(hiddenImage.getBeforeImagePanel());

                    // The reported count is posterisation + 1, so a posterisation of 3 shows 4
                    // grey levels.
                    info.setText("<html><br>Odtwarzany obraz zachował " + (SteganographyOperationsUtil.posterisation + 1) + " poziomów szarości<br></html>");

                    // Runs encodingOperation off the event dispatch thread, so the buttons below
                    // stay responsive while it runs. Its return value replaces the static
                    // encryptedImage.
                    SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                        public Void doInBackground() throws Exception {
                            encryptedImage = SteganographyOperationsUtil.encodingOperation(EncodingOperationView.this, getSelectedFirstImageModel(), encryptedImage,
                                    getLSBvalue());
                            return null;
                        }
                    };
                    worker.execute();

                    // Switches the panel from the selection step to the step-by-step view.
                    chooseHidingImageInfo.setVisible(false);
                    firstImageComboBox.setVisible(false);
                    buttonPane.setVisible(false);
                    okBtn.setVisible(false);
                    currentPixelInHiddenImage.setVisible(true);
                    pixelOfHiddenTable.setVisible(true);
                    currentPixelInHidingImage.setVisible(true);
                    pixelOfHidingTable.setVisible(true);
                    nextStep.setVisible(true);
                    doAll.setVisible(true);

                } else
                    info.setText("Obraz nie mógł zostać zakodowany w tym obrazie");
            }
        });

        nextStep.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Only sets the shared flag; this view does not act on it.
                SteganographyOperationsUtil.key = 1;
            }
        });

        doAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Sets both shared flags at once, unlike nextStep, which sets key alone.
                SteganographyOperationsUtil.key = 1;
                SteganographyOperationsUtil.key2 = 1;
            }
        });

        saveBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // The window is disposed before the file chooser opens, so the chooser has no
                // parent.
                dispose();
                BufferedImage image = encryptedImage.getImage();

                JFileChooser fc = new JFileChooser();
                int saveValue = fc.showSaveDialog(null);
                if (saveValue == JFileChooser.APPROVE_OPTION) {
                    try {
                        // ".png" is always appended, so choosing "wynik" writes "wynik.png".
                        File output = new File(fc.getSelectedFile().getAbsolutePath() + ".png");
                        ImageIO.write(image, "png", output);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        leftPanel.setSize(400, 600);
        this.setSize(800, 600);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setVisible(true);

    }

    /**
     * Returns null when no images were open, because the list is then empty.
     */
    public ImageModel getSelectedFirstImageModel() {
        return (ImageModel) firstImageComboBox.getSelectedItem();
    }

    public int getLSBvalue() {
        // Never null in practice, because the list always holds the seven items added in the
        // constructor.
        return (int) lsbComboBox.getSelectedItem();
    }

    /**
     * Caps the height at the preferred height and the width at the preferred width plus 10, so
     * BoxLayout will not stretch the component. A preferred size of 120x24 gives a maximum of
     * 130x24.
     */
    private void setMaxSize(JComponent jc) {
        Dimension max = jc.getMaximumSize();
        Dimension pref = jc.getPreferredSize();
        max.height = pref.height;
        max.width = pref.width + 10;
        jc.setMaximumSize(max);
    }

    /**
     * Touches exactly columns 0 to 7, so the table needs at least eight columns; getColumn throws
     * otherwise.
     */
    private void changeColumnWidth(JTable table, int newWidth) {
        TableColumn column = null;
        for (int i = 0; i < 8; i++) {
            column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(newWidth);
        }
    }

    /**
     * Replaces any leading "N. " prefix with the new number. "piksel obrazu ukrywającego:" has no
     * dot, so pixel 5 gives "5. piksel obrazu ukrywającego:". A second call with 6 finds the dot
     * at index 1, cuts from index 3 and gives "6. piksel…". This works because the base texts
     * contain no dot.
     */
    public static void changePixelNo(JLabel label, int pixelNo) {
        String text = label.getText();
        int start = text.indexOf(".");
        if (start == -1) start = 0;
        else start += 2;
        text = text.substring(start);
        label.setText(pixelNo + ". " + text);
    }

    /**
     * Clears row 0, then writes character i of pixel into column i. The string must be no longer
     * than the column count, so "10110010" fills all eight cells.
     */
    public static void throwToTable(JTable table, String pixel, int toColor) {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        clearTable(table);
        for (int i = 0; i < pixel.length(); i++) {
            table.setValueAt(pixel.charAt(i), 0, i);
            // With a DefaultTableModel every column reports Object, so each pass replaces the same
            // default renderer and the last one created applies to the whole table.
            Class column = table.getColumnClass(i);
            ColorTableCellRenderer renderer = new ColorTableCellRenderer(0, toColor);
            table.setDefaultRenderer(column, renderer);
        }
        // Re-sets the same model and fires a data change so the table repaints with the new
        // renderer.
        table.setModel(tableModel);
        tableModel.fireTableDataChanged();
    }

    /**
     * Blanks every cell by writing an empty string rather than removing rows, so the table keeps
     * its size.
     */
    public static void clearTable(JTable table) {
        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < table.getColumnCount(); j++) {
                table.setValueAt("", i, j);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
