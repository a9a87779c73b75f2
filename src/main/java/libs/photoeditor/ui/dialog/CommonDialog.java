/*
 * Shows a two-button confirm dialog whose message comes from a string resource. Back and outside
 * touches don't close it, so one of the buttons must be pressed. A null listener still closes the
 * dialog when its button is pressed.
 */
package libs.photoeditor.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CommonDialog {

    public static void showDialogConfirm(Activity activity, int messageId, String positive, String negative,
                                         DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .setCancelable(false)
                .show();
    }
}
