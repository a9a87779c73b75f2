/*
 * Dialog contract: background loading, show and close requests, each paired with a completion
 * callback.
 */
package base.libs.myinterface;

public interface IDialog {
	public void loadBackground(boolean isShowBG);

	public void showDialog();

	public void closeDialog();

	public void loadBackgroundCompleted();

	public void showDialogCompleted();

	public void closeDialogCompleted();

	public void notLoadResource();
}
