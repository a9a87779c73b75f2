/*
 * A lazily created singleton of app helpers: network and install checks, random numbers, work
 * posted to the main thread or run in the background, two progress dialogs, permission requests,
 * Play Store links, bitmap scaling and rotation, and press effects for views. A Handler on the
 * main looper carries every posted job, so callers on any thread reach the UI through it. Each
 * dialog is kept in a field: its show method dismisses the earlier one first, and its hide method
 * clears the field. The touch helpers are layered: setOnCustomTouchView turns raw events into
 * down, move-out, up and other calls, and setOnCustomTouchViewEffect builds the press effect and
 * click on those, sharing mViewTouching across the NotOther views.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mylibsutil.R;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

public class UtilLib {
    private static final String TAG = "UtilLib";
    /**
     * Request code of requestAllPermission, to be matched in the activity's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ALL_PERMISSION = 1000;
    /**
     * A pressed view shrinks to 90% of its size in the scale effect; the alpha effect makes it
     * half transparent instead.
     */
    private static final float SCALE_PRESSED = 0.9f;
    private static final float ALPHA_PRESSED = 0.5f;

    private static UtilLib mInstance;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Random mRandom = new Random();
    private ProgressDialog mDialogLoading;
    private ProgressDialog mDialogProgress;
    // the view held down by a "NotOther" helper; no other such view reacts meanwhile
    private View mViewTouching;

    public static UtilLib getInstance() {
        // Created on first use and then shared by all callers, with its dialogs and touch state.
        if (mInstance == null) {
            mInstance = new UtilLib();
        }
        return mInstance;
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as no connection.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean appInstalledOrNot(String packageName, Context context) {
        try {
            // Throws NameNotFoundException for a package that is not installed; flags 0 asks for
            // no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return a random number in [min, max], both included
     */
    public int getRandomIndex(int min, int max) {
        // nextInt(n) gives 0 to n - 1, hence the + 1: min 2, max 5 gives nextInt(4) in 0..3, so
        // 2..5. With max below min the bound is zero or less and nextInt throws
        // IllegalArgumentException.
        return min + mRandom.nextInt(max - min + 1);
    }

    // ---------------- main thread work ----------------

    public void handlerDoWork(final IHandler iHandler) {
        // Same as runOnUiMessage: posted with no delay.
        runOnUiMessageDelay(iHandler, 0);
    }

    public void runOnUiMessage(IHandler iHandler) {
        runOnUiMessageDelay(iHandler, 0);
    }

    public void handlerDelay(IHandler iHandler, int delayMillis) {
        runOnUiMessageDelay(iHandler, delayMillis);
    }

    public void runOnUiMessageDelay(final IHandler iHandler, int delayMillis) {
        // Even with delay 0 the job is queued, so it runs after the current main-thread work,
        // never inside this call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iHandler.doWork();
            }
        }, delayMillis);
    }

    /**
     * Runs onDoBackGround off the main thread, then onCompleted on the main thread.
     * The task is handed to iGetAsyncTaskLoader so that the caller can cancel it.
     */
    public void doBackGround(IDoBackGround iDoBackGround, IGetAsyncTaskLoader iGetAsyncTaskLoader) {
        AsyncTaskLoader asyncTaskLoader = new AsyncTaskLoader(iDoBackGround);
        // Handed over before it starts, so the caller holds the task and can cancel it before its
        // work begins.
        iGetAsyncTaskLoader.OnAsyncCallBackReady(asyncTaskLoader);
        // The thread pool lets several such tasks run at once instead of one after another.
        asyncTaskLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ---------------- loading dialogs ----------------

    public void showLoading(Activity activity) {
        // Dismisses any earlier loading dialog so it is not left on screen once the field is
        // overwritten.
        hideLoading();
        mDialogLoading = new ProgressDialog(activity);
        mDialogLoading.setMessage(activity.getString(R.string.util_loading));
        // Not cancelable by the user: only hideLoading removes it.
        mDialogLoading.setCancelable(false);
        mDialogLoading.show();
    }

    public void hideLoading() {
        // Can be called when nothing is shown; the field is cleared either way.
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
        mDialogLoading = null;
    }

    public void showLoadingProgress(Activity activity, String message) {
        // The download dialog has its own field, so a loading dialog and a progress dialog can be
        // shown at the same time.
        hideLoadingDownload();
        mDialogProgress = new ProgressDialog(activity);
        mDialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialogProgress.setMessage(message);
        // A maximum of 100 lets updateDialogProgress pass a percent straight through.
        mDialogProgress.setMax(100);
        mDialogProgress.setCancelable(false);
        mDialogProgress.show();
    }

    /**
     * May be called from any thread.
     */
    public void updateDialogProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog may be hidden before the post runs; a percent arriving then is
                // dropped.
                if (mDialogProgress != null) {
                    mDialogProgress.setProgress(percent);
                }
            }
        });
    }

    public void hideLoadingDownload() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
        mDialogProgress = null;
    }

    // ---------------- permissions ----------------

    public void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> listRequest = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions not yet granted are asked for.
            if (!isPermissionAllow(activity, permission)) {
                listRequest.add(permission);
            }
        }
        // With all granted no request is made, so onRequestPermissionsResult is not called at all.
        if (!listRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listRequest.toArray(new String[0]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    public boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return true when the permission is granted; otherwise requests it with requestCode and returns false
     */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (isPermissionAllow(activity, permission)) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult with requestCode.
        requestPermission(activity, permission, requestCode);
        return false;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks again for a denied permission; Cancel finishes the activity when isFinishOnCancel.
     */
    public void showDenyDialog(final Activity activity, final String permission, final int requestCode, final boolean isFinishOnCancel) {
        // Not cancelable, so the user must choose Retry or Cancel.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.util_message_permission_denied)
                .setCancelable(false)
                .setPositiveButton(R.string.util_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again with the same requestCode, so the answer reaches the same
                        // result handling.
                        requestPermission(activity, permission, requestCode);
                    }
                })
                .setNegativeButton(R.string.util_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinishOnCancel) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * A dialog that says why, whose Settings button opens the app's page in the system settings
     * (where a permission denied for good is turned on); without isShowMessage the page opens at once.
     */
    public void openAppSettings(final Activity activity, boolean isShowMessage) {
        // Without the message the settings page opens straight away, with no dialog.
        if (!isShowMessage) {
            ExtraUtils.openAppSettings(activity, activity.getPackageName());
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.util_message_permission_settings)
                .setPositiveButton(R.string.util_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraUtils.openAppSettings(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.util_cancel, null)
                .show();
    }

    // ---------------- Google Play ----------------

    public void showDetailApp(Activity activity, String packageName) {
        ExtraUtils.openMarket(activity, packageName);
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String storeName) {
        try {
            // A pub: search lists the apps of the publisher named storeName; without the store app
            // the same search opens on the web.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + storeName)));
        } catch (ActivityNotFoundException e) {
            ExtraUtils.openBrowser(activity, "https://play.google.com/store/search?q=pub:" + storeName);
        }
    }

    // ---------------- bitmaps ----------------

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        Matrix matrix = new Matrix();
        // Arguments come height first, then width. Example: a 200 x 100 bitmap with width 400 and
        // height 50 scales x by 2 and y by 0.5, giving 400 x 50.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        // Filtering smooths the scaled pixels; the result has the new size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output bounds fit the rotated image: 90 degrees turns 200 x 100 into 100 x 200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------- touch effects ----------------

    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewEffect(view, listener, true, false);
    }

    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewEffect(view, listener, true, true);
    }

    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewEffect(view, listener, false, true);
    }

    /**
     * Press effect (scale or alpha) while held; the click is given on release inside the view.
     * With isNotOther, a view does not react while another "NotOther" view is held.
     */
    private void setOnCustomTouchViewEffect(View view, final OnCustomClickListener listener,
                                            final boolean isScale, final boolean isNotOther) {
        setOnCustomTouchView(view, new OnCustomTouchListener() {
            // Per view: whether the current gesture was accepted on down; an ignored gesture
            // changes nothing and gives no click.
            private boolean isActive;

            @Override
            public void OnCustomTouchDown(View view, MotionEvent event) {
                // Without isNotOther every down is accepted; with it, only while no other NotOther
                // view is held.
                isActive = !isNotOther || mViewTouching == null;
                if (!isActive) return;
                if (isNotOther) mViewTouching = view;
                setPressed(view, true);
            }

            @Override
            public void OnCustomTouchMoveOut(View view, MotionEvent event) {
                // Only the look is reset; mViewTouching stays set until the finger lifts or the
                // gesture is cancelled.
                if (isActive) setPressed(view, false);
            }

            @Override
            public void OnCustomTouchUp(View view, MotionEvent event) {
                if (!isActive) return;
                // Released before the click so the listener sees the view at normal size or alpha,
                // and another NotOther view can take a touch.
                release(view);
                listener.OnCustomClick(view, event);
            }

            @Override
            public void OnCustomTouchOther(View view, MotionEvent event) {
                // Lifted outside, after moving out, or cancelled: the hold ends with no click.
                if (isActive) release(view);
            }

            private void release(View view) {
                isActive = false;
                // Cleared only by the view that holds it, so an ignored view cannot free another's
                // hold.
                if (mViewTouching == view) mViewTouching = null;
                setPressed(view, false);
            }

            private void setPressed(View view, boolean pressed) {
                if (isScale) {
                    view.setScaleX(pressed ? SCALE_PRESSED : 1f);
                    view.setScaleY(pressed ? SCALE_PRESSED : 1f);
                } else {
                    view.setAlpha(pressed ? ALPHA_PRESSED : 1f);
                }
            }
        });
    }

    /**
     * Down, then move-out (once, when the finger leaves the view), then up (released inside, not moved out)
     * or other (released outside, or cancelled).
     */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Reset on every down and set once the finger leaves the view, so move-out is reported
            // at most once per gesture.
            private boolean isMoveOut;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isMoveOut = false;
                        listener.OnCustomTouchDown(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isMoveOut && !isInside(v, event)) {
                            isMoveOut = true;
                            listener.OnCustomTouchMoveOut(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release inside counts only if the finger never left: leaving and
                        // coming back gives other, not up.
                        if (!isMoveOut && isInside(v, event)) {
                            listener.OnCustomTouchUp(v, event);
                        } else {
                            listener.OnCustomTouchOther(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        listener.OnCustomTouchOther(v, event);
                        break;
                }
                // Consumes every event so the view keeps getting the rest of the gesture; the
                // view's own touch handling, and with it a plain click listener, is not reached.
                return true;
            }
        });
    }

    private boolean isInside(View view, MotionEvent event) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Event coordinates are local to the view; Rect.contains leaves out the right and bottom
        // edges.
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
