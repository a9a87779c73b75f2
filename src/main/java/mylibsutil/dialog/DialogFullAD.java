/*
 * Shows a non-cancelable loading dialog with a spinner and returns it, so the caller can later
 * close it with dismissDialog.
 */
package mylibsutil.dialog;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import mylibsutil.R;

/**
 * The "loading ads" dialog shown a moment before a full screen ad.
 */
public class DialogFullAD {
    public static AlertDialog showLoadingDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.util_loading_ad)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Activity activity, AlertDialog dialog) {
        // The dialog is dismissed only while the activity isn't finishing and the dialog is still
        // showing, so a second call does nothing.
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
