/*
 * Static helpers: screen metrics and dp conversion, folders and JPEG files, intents to the store,
 * the browser, the app settings and the share sheet, and image loading through Glide. openMarket
 * falls back to the store web page through openBrowser, which only logs when no app can open a
 * link. The three displayImage variants differ in what receives the image: a plain ImageView, an
 * ImageView with placeholder and error drawables, or a callback given the decoded Bitmap.
 */
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mylibsutil.myinterface.IOnResourceReady;

public class ExtraUtils {
    private static final String TAG = "ExtraUtils";

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi over the 160 dpi baseline: at 480 dpi, 4 dp gives 4 * 3 = 12 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static DisplayMetrics getDisplayInfo() {
        // Metrics of the whole display from the system resources, usable without an activity or a
        // window.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The activity's default display; getMetrics fills the object passed in.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static <T> void sortList(List<T> list, Comparator<T> comparator) {
        // Sorts the given list in place; nothing is returned.
        Collections.sort(list, comparator);
    }

    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            // Creates any missing parent folders as well.
            folder.mkdirs();
        }
    }

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Quality 100, the highest JPEG quality; a file already at path is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            L.e(TAG, "saveBitmapToJPG e = " + e.toString());
            // Any failure, such as a folder that does not exist, is logged and reported as false.
            return false;
        }
    }

    /**
     * Tells the media store that the file was added, changed or deleted.
     */
    public static void scanFile(Context context, String path) {
        // The application context keeps the scan from holding on to a short-lived caller; no MIME
        // types and no completion callback are given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void openMarket(Context context, String packageName) {
        try {
            // The market scheme opens the store app; a device without one throws
            // ActivityNotFoundException and gets the store web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can open the link: only logged, and the call returns normally.
            L.e(TAG, "openBrowser e = " + e.toString());
        }
    }

    public static void openAppSettings(Activity activity, String packageName) {
        // Not caught here, unlike openBrowser, so a missing settings screen throws to the caller.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /**
     * Shares a video file (ACTION_SEND, video/*), through the app chooser when isChooser.
     */
    public static void shareVideoViaIntent(Context context, String path, boolean isChooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", and the file must lie under its configured paths, or getUriForFile
        // throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        // Lets the receiving app read the content uri without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A null title gives the chooser its default one.
            context.startActivity(isChooser ? Intent.createChooser(intent, null) : intent);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "shareVideoViaIntent e = " + e.toString());
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(errorRes)).into(imageView);
    }

    public static void displayImage(Context context, String url, final IOnResourceReady onResourceReady) {
        // Decodes to a Bitmap and hands it to the callback instead of an ImageView; a failure
        // calls onLoadFailed.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onResourceReady.OnResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                onResourceReady.onLoadFailed();
            }

            // Called when Glide clears the request; nothing is kept here to release.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
