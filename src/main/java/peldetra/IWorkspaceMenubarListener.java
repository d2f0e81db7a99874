/*
 * Callbacks for the workspace menu bar, one per menu entry: file, image, about and steganography
 * actions, each called on click.
 */
package peldetra;

public interface IWorkspaceMenubarListener {
	public void fileMenuOpenClicked();
	public void fileMenuSaveClicked();
	public void fileMenuCloseClicked();
	public void imageMenuDuplicateClicked();
	public void imageMenuHistogramClicked();
	public void imageMenuDifferenceClicked();
	public void aboutProgramMenuClicked();
	public void steganographyMenuStartHiddingClicked();
	public void steganographyMenuStartEncodingClicked();
}
