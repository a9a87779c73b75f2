/*
 * Static helpers for checking and requesting a single runtime permission, showing confirm dialogs
 * after a denial, and writing a bitmap as JPEG. Below Android M the check reports every permission
 * as allowed and requests are skipped, since those versions grant permissions at install time.
 */
package libs.photoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import libs.photoeditor.ui.dialog.CommonDialog;

import mylibsutil.util.ExtraUtils;

public class AppUtils {
    /**
     * Adds permission to permissionsList when it is not yet granted. It returns false only in that
     * case, when the system says no rationale should be shown; it returns true when the permission
     * is granted or a rationale is due.
     */
    public static boolean addPermission(Activity activity, List<String> permissionsList, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Wraps the single permission in an array so the answer arrives in onRequestPermissionsResult
     * with requestCode; does nothing before Android M.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            permissionsList.add(permission);
            activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), requestCode);
        }
    }

    public static boolean isPermissionAllow(Activity activity, String permission) {
        if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M)
            return true;
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The default cancel action closes the activity, and the given listener handles Retry.
     */
    public static void showDenyDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        showDenyDialog(activity, listener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * Settings opens this app's system settings page, and Cancel closes the activity.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied
                , "Retry", "Cancel", listener, cancelListener);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied_remember
                , "Settings", "Cancel", listener, cancelListener);
    }



    /**
     * Writes at JPEG quality 100, the highest, to the given file path, replacing any existing file
     * content.
     */
    public static void saveBitmapJPEG(Bitmap bitmap, String jpgName) throws Exception {
        FileOutputStream out = new FileOutputStream(jpgName);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    public static int getVersionCode() {
        return -1;
    }
}
