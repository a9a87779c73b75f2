/*
 * Static helpers that send the user out of the app, to a promoted app's store page or URL, to this
 * app's own store page for rating, or to a store listing of more apps, each behind an optional
 * confirmation dialog. Every dialog flow first reads a boolean preference keyed by Constants; when
 * it is set the target opens directly, otherwise an AlertDialog with a checkbox is shown and the
 * handlers store the checkbox state under that key before acting. The int overloads only resolve
 * string resources and delegate to the String versions.
 */
package com.raltavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.privoza.networklibs.core.model.MoreApp;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MoreDialog {
    /**
     * Open google play.
     *
     * @param activity    the activity
     * @param moreAppItem the more app item
     */
    public static void openGooglePlay(Activity activity, MoreApp moreAppItem) {
        // Chooses the destination from the item: a blank target URL falls back to the store
        // listing for the item's package name, any other value is opened as-is in a browser. For
        // example, an item with an empty URL and a package name opens the market page for that
        // package.
        String urlTarget = moreAppItem.getUrlTarget();
        if (ExtraUtils.isBlank(urlTarget)) {
            ExtraUtils.openMarket(activity, moreAppItem.getPackageName());
        } else {
            ExtraUtils.openBrowser(activity, urlTarget);
        }
    }

    /**
     * Open rate app.
     *
     * @param activity the activity
     */
    private static void openRateApp(Activity activity) {
        // Opens the store listing of the calling activity's own package, so the rate flow always
        // points at the running app.
        ExtraUtils.openMarket(activity, activity.getPackageName());
    }

    /**
     * Open more app.
     *
     * @param context   the context
     * @param storeName the store name
     */
    private static void openMoreApp(Activity context, String storeName) {
        // Passes the store name straight through to UtilLib, which performs the navigation.
        UtilLib.getInstance().nextMyListAppOnGooglePlay(context, storeName);
    }

    /**
     * Download app ra dialog menu left for community.
     */
    public static void downloadMenuApp(Activity activity, MoreApp moreAppItem, int titleId, int messageId) {
        Resources res = activity.getResources();
        // Resolves both string resource ids against the activity's resources and delegates; an
        // unknown id throws Resources.NotFoundException before any dialog is built.
        downloadMenuApp(activity, moreAppItem, res.getString(titleId), res.getString(messageId));
    }

    /**
     * Download menu app.
     *
     * @param activity    the activity
     * @param moreAppItem the more app
     * @param titleDialog the title dialog
     * @param content     the content
     */
    public static void downloadMenuApp(final Activity activity, final MoreApp moreAppItem, String titleDialog, String content) {
        // A stored true means the user chose to skip the dialog last time. The flag is cleared
        // before opening, so the skip lasts one call: check the box and tap yes, the next call
        // opens the store directly and resets the key, and the call after that shows the dialog
        // again.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, false)) {
            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, false);
            openGooglePlay(activity, moreAppItem);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with a null root, so the layout's root layout params are ignored; the view
            // supplies the skip_dialog checkbox whose state the button handlers save.
            View checkboxLayout = inflater.inflate(R.layout.dialog_with_checkbox, null);
            final CheckBox cbShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip_dialog);

            builder.setView(checkboxLayout);
            builder.setTitle(titleDialog);
            builder.setMessage(content);
            // Both buttons save the checkbox state first, so the preference reflects the user's
            // choice even when they decline; only yes then opens the target.
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, cbShowAgain.isChecked());
                    openGooglePlay(activity, moreAppItem);
                }
            });
            // Closing by back press or an outside touch fires neither button handler, so in that
            // case the key keeps its previous value of false.
            builder.setNegativeButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, (cbShowAgain.isChecked()));
                    dialog.dismiss();
                }
            });
            // create builds the dialog from the builder's settings and show displays it; the
            // method returns at once and the user's choice arrives later in a listener.
            builder.create().show();
        }
    }

    /**
     * Download horizontal app.
     *
     * @param activity    the activity
     * @param moreAppItem the more app item
     * @param titleID     the title id
     * @param contentID   the content id
     */
    public static void downloadHorizontalApp(final Activity activity, final MoreApp moreAppItem, int titleID, int contentID) {
        Resources res = activity.getResources();
        downloadHorizontalApp(activity, moreAppItem, res.getString(titleID), res.getString(contentID));
    }

    /**
     * Download horizontal app.
     *
     * @param activity    the activity
     * @param moreAppItem the more app item
     * @param title       the title
     * @param content     the content
     */
    public static void downloadHorizontalApp(final Activity activity, final MoreApp moreAppItem, String title, String content) {
        // Same one-time skip as the menu flow but under its own key, so skipping here does not
        // change the menu dialog and the reverse.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, false)) {
            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, false);
            openGooglePlay(activity, moreAppItem);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View checkboxLayout = inflater.inflate(R.layout.dialog_with_checkbox, null);
            final CheckBox cbShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip_dialog);

            builder.setView(checkboxLayout);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The checked state is saved before navigating, so a checked box with yes
                    // makes only the next call skip the dialog.
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, cbShowAgain.isChecked());
                    openGooglePlay(activity, moreAppItem);
                }
            });
            builder.setNegativeButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, (cbShowAgain.isChecked()));
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
    /**
     * Rate my app danh gia app
     */
    public static void rateMyApp(final Activity activity, int titleID, int contentID) {
        Resources res = activity.getResources();
        rateMyApp(activity, res.getString(titleID), res.getString(contentID));
    }
    /**
     * Rate my app.
     *
     * @param activity the activity
     * @param title    the title
     * @param content  the content
     */
    public static void rateMyApp(final Activity activity, String title, String content) {
        // Unlike the download flows, the rate key is never reset here: once stored as true, every
        // later call opens the store page directly and the dialog is not shown again.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP, false)) {
            openRateApp(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View checkboxLayout = inflater.inflate(R.layout.dialog_with_checkbox, null);
            final CheckBox cbShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip_dialog);

            builder.setView(checkboxLayout);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP, cbShowAgain.isChecked());
                    openRateApp(activity);
                }
            });
            // No explicit dismiss is needed here; an AlertDialog button closes the dialog after
            // its listener returns.
            builder.setNegativeButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP, (cbShowAgain.isChecked()));
                }
            });
            // Cancel fires when the dialog is closed by back press or an outside touch, so the
            // checkbox state is saved on those paths as well as on the two buttons.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP, (cbShowAgain.isChecked()));
                }
            });
            builder.create().show();
        }
    }
    /**
     * Open more app in store.
     */
    public static void openMoreAppInStore(final Activity activity, final String storeName, int titleID, int contentID) {
        Resources res = activity.getResources();
        openMoreAppInStore(activity, storeName, res.getString(titleID), res.getString(contentID));
    }

    /**
     * Open more app in store.
     *
     * @param activity  the activity
     * @param storeName the store name
     * @param title     the title
     * @param content   the content
     */
    public static void openMoreAppInStore(final Activity activity, final String storeName, String title, String content) {
        // Like the rate flow, this key is read but not cleared, so once true the store listing
        // opens on every call with no dialog.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP, false)) {
            openMoreApp(activity, storeName);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View checkboxLayout = inflater.inflate(R.layout.dialog_with_checkbox, null);
            final CheckBox cbShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip_dialog);

            builder.setView(checkboxLayout);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Saves the checkbox before leaving, so a checked box makes every later call
                    // skip the dialog.
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP, cbShowAgain.isChecked());
                    openMoreApp(activity, storeName);
                }
            });
            builder.setNegativeButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP, (cbShowAgain.isChecked()));
                }
            });
            // Covers back press and outside touch, which bypass both buttons, so closing the
            // dialog that way still records the checkbox.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP, (cbShowAgain.isChecked()));
                }
            });
            builder.create().show();
        }
    }

}
