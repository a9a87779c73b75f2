/*
 * Static helpers with no shared state. They set a repeating wake-up alarm that broadcasts to
 * CheckUseAppReceiver, return the build's version code, and show update prompts, with a forced
 * prompt that can't be cancelled. They also log the signing-key hashes, delete folders
 * recursively, and save a bitmap as JPEG, turning a failed save into an IOException.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.AldaRen.ValentineVideoMaker.videoslideshow.BuildConfig;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.broadcast.CheckUseAppReceiver;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class AppUtils {

    private static final String TAG = "AppUtils";

    // repeating alarm that lets CheckUseAppReceiver remind the user to come back
    public static void startTaskService(Context context, long interval) {
        Intent intent = new Intent(context, CheckUseAppReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means a repeat call matches the same
        // PendingIntent. AlarmManager then replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first alarm fires one interval from now, then again every interval milliseconds,
        // waking the device. For example, an interval of 3600000 fires in an hour and then hourly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        // Not cancelable, so back or an outside tap cannot dismiss the dialog; only the update
        // button closes it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update_app)
                .setMessage(R.string.message_force_update_app)
                .setCancelable(false)
                .setPositiveButton(R.string.text_update, onUpdate)
                .show();
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onLater) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update_app)
                .setMessage(R.string.message_update_app)
                .setPositiveButton(R.string.text_update, onUpdate)
                .setNegativeButton(R.string.text_later, onLater)
                .show();
    }

    @SuppressWarnings("deprecation")
    public static void genKeyHashFacebook(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA-1 ("SHA") and logged as Base64, one log
            // line per signature.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                L.d(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package or an unavailable digest, is only logged;
            // the caller sees no exception.
            L.e(TAG, "genKeyHashFacebook e = " + e.toString());
        }
    }

    public static void deleteFolder(File file) {
        // listFiles returns null for a plain file or an unreadable path, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        // Children are deleted first because delete only removes an empty directory. The boolean
        // result is ignored, so a failed delete passes silently.
        file.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // Turns the helper's false result into an IOException that names the path.
        if (!ExtraUtils.saveBitmapToJPG(bitmap, path)) {
            throw new IOException("Can not save " + path);
        }
    }
}
