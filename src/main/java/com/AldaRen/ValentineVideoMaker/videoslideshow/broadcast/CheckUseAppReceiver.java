/*
 * Posts a reminder notification when the app has not been opened for at least
 * AppConst.PUSH_NO_LONGER_USER_DAY days. On each broadcast it reads the last-open timestamp from
 * shared preferences and converts the gap to whole days. If the gap is large enough, it picks a
 * random title and message from string arrays and posts them with custom layouts. The methods
 * share state through fields in a fixed order: onReceive stores the context, compareDifference
 * sets title and message, and pushNotification sets pendingIntent. buildNotification and
 * getComplexNotificationView then read all of these, so they cannot run before those fields are
 * set.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.LoadingActivity;

import java.util.Date;
import java.util.Random;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;

public class CheckUseAppReceiver extends BroadcastReceiver {

    /**
     * The builder and the channel created on Android O and later use this same ID, and they must
     * match for the notification to show there.
     */
    private static final String CHANNEL_ID = "reminder";

    /**
     * These fields are filled during onReceive and read by the builder helpers rather than passed
     * as arguments.
     */
    private PendingIntent pendingIntent;
    private String title;
    private String message;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        showLog();
        //get current time
        long mCurrentMillis = System.currentTimeMillis();
        Date mCurrentDate = new Date(mCurrentMillis);
        // With no stored value the default is now, which gives a zero-day gap and no notification
        // unless the threshold is zero or less.
        long millis = SharePrefUtils.getLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, mCurrentMillis);
        Date mLastDate = new Date(millis);
        //compare last open date and current time in milliseconds
        compareDifference(mLastDate, mCurrentDate);
    }

    //get random title
    private String getRandomTitle() {

        // nextInt needs a positive bound, so an empty array would throw here; otherwise each entry
        // is equally likely.
        String[] arraySpinner = mContext.getResources().getStringArray(R.array.array_title);
        //Generate random number
        Random r = new Random();
        int i = r.nextInt(arraySpinner.length);
        return arraySpinner[i];

    }

    //get random message
    private String getRandomMessage() {

        // Uses the same uniform pick as getRandomTitle, but from the message array.
        String[] arraySpinner = mContext.getResources().getStringArray(R.array.array_message);
        //Generate random number
        Random r = new Random();
        int i = r.nextInt(arraySpinner.length);
        return arraySpinner[i];

    }

    private void compareDifference(Date startDate, Date endDate) {
        int mDays = 0;
        long different = 0;
        //milliseconds
        different = endDate.getTime() - startDate.getTime();
        // Integer division truncates, so a gap of 3.5 days (302,400,000 ms) gives 3, and a
        // last-open time later than now gives a negative count.
        mDays = (int) (different / getDayMillis());
        Log.d("APP", "NOTIFICATION DAYS: " + mDays);
        if (mDays >= AppConst.PUSH_NO_LONGER_USER_DAY) {
            // The title is wrapped in heart symbols on both sides, while the message is used as
            // is.
            title = "♥♥ " + getRandomTitle() + " ♥♥";
            message = getRandomMessage();
            //push notification
            pushNotification();
        }
    }

    private void pushNotification() {
        Intent notificationIntent = new Intent(mContext, LoadingActivity.class);
        // CLEAR_TOP closes any activities above an existing LoadingActivity in the task instead of
        // stacking another copy on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code falls between 1000 and 9998, because nextInt(8999) yields 0 to 8998.
        int i = generateRandom();
        pendingIntent =
                PendingIntent.getActivities(mContext, i, new Intent[]{notificationIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        //notify
        Notification mNotification = buildNotification().build();
        // These add system default sound, vibration and lights, and OR-ing keeps any defaults the
        // builder already set.
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotification.defaults |= Notification.DEFAULT_LIGHTS;
        // This replaces the collapsed view from build() with the lock-screen layout; the expanded
        // layout is set in buildNotification.
        mNotification.contentView = getComplexNotificationView(NotifyType.LOCK_SCREEN);
        //Notification ID
        int mNotificationID = 0;
        NotificationManager mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNM != null) {
            // On Android O and later the channel must exist before notify, or the notification is
            // not shown.
            if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.O)
                mNM.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            mNM.notify(mNotificationID, mNotification);
        }
    }

    protected NotificationCompat.Builder buildNotification() {

        // Auto-cancel removes the notification once it is tapped, and the content intent opens
        // LoadingActivity.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_192)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setColor(Color.parseColor("#EB6B56"))
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(pendingIntent);
        // Public visibility shows the full content on a secure lock screen.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP)
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Jelly Bean and later get the custom expanded layout, while older versions fall back to a
        // big-text style with the same title and message.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.d("APP", "JELLY_BEAN");
            mBuilder = mBuilder.setCustomBigContentView(getComplexNotificationView(NotifyType.NOTIFY));
        } else {
            Log.d("APP", "VERSION: " + Build.VERSION.SDK_INT);
            NotificationCompat.BigTextStyle mBigTextStyle = new NotificationCompat.BigTextStyle();
            mBigTextStyle.setBigContentTitle(title);
            mBigTextStyle.bigText(message);
            mBuilder.setStyle(mBigTextStyle);
        }
        return mBuilder;
    }

    //Builds the custom notification layout for the given type
    private RemoteViews getComplexNotificationView(NotifyType notifyType) {

        // NOTIFY builds the expanded layout, and LOCK_SCREEN, the only other value, builds the
        // collapsed one; each uses its own view IDs and colors.
        RemoteViews mRemoteViews = null;
        if (notifyType == NotifyType.NOTIFY) {
            mRemoteViews = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.layout_push_notify);
            // Locate and set the Image into the layout's ImageView
            mRemoteViews.setImageViewResource(R.id.image_icon_notification, R.drawable.icon_192);
            // Locate and set the Text into the layout's TextViews
            mRemoteViews.setTextViewText(R.id.text_title, title);
            mRemoteViews.setTextColor(R.id.text_title, mContext.getResources().getColor(R.color.color_text_title));
            mRemoteViews.setTextViewText(R.id.text_message, message);
            mRemoteViews.setTextColor(R.id.text_message, mContext.getResources().getColor(R.color.color_text_message));
        } else {
            mRemoteViews = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.layout_lock_screen_notification);
            // Locate and set the Image into the layout's ImageView
            mRemoteViews.setImageViewResource(R.id.image_icon, R.drawable.icon_192);
            // Locate and set the Text into the layout's TextViews
            mRemoteViews.setTextViewText(R.id.text_L_title, title);
            mRemoteViews.setTextColor(R.id.text_L_title, mContext.getResources().getColor(R.color.color_text_L_title));
            mRemoteViews.setTextViewText(R.id.text_L_message, message);
            mRemoteViews.setTextColor(R.id.text_L_message, mContext.getResources().getColor(R.color.color_text_L_message));
        }
        return mRemoteViews;
    }

    private enum NotifyType {
        NOTIFY, LOCK_SCREEN
    }

    private int generateRandom() {
        Random rand = new Random();
        return rand.nextInt(8999) + 1000;
    }

    private long getDayMillis() {
        // One day is 24 × 60 × 60 × 1000 ms.
        return 86400000L;
    }

    private void showLog() {

    }
}
