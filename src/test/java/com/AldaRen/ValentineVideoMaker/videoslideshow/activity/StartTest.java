/*
 * Exercises the launcher and the menu against a local HTTP server. Before each test the network
 * layer and the country URL are pointed at ServerStandIn. splash then opens LoadingActivity,
 * advances time until it starts MenuActivity and returns that Intent, which the tests replay into
 * a real MenuActivity. The tests cover the ad keys and their cache, a server with no ad settings,
 * turning picked photos into square upright copies, and the daily reminder alarm.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import static com.dorrilia.activity.PickImageExtendsActivityTest.tap;
import static com.dorrilia.activity.PickImageExtendsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.broadcast.CheckUseAppReceiver;
import com.dorrilia.activity.PickImageExtendsActivity;
import com.privoza.networklibs.NetworkConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import lib.bazookastudio.admanager.AdManager;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import standin.ServerStandIn;

/** The launcher's splash, the menu's "Create video" and the come-back reminder. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test and points NetworkConfig and AppConst.URL_COUNTRY_ISO at the address
     * ServerStandIn.start returns. They are separate settings, so both must be set.
     */
    @Before
    public void pointAtServer() throws Exception {
        String server = ServerStandIn.start();
        NetworkConfig.init(server, false);
        AppConst.URL_COUNTRY_ISO = server + "country";
    }

    /**
     * Runs once, after all tests; the first test also stops the server partway through.
     */
    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    /** Opens the launcher and returns the Intent it starts when its timer ends. */
    private static Intent splash() {
        // Four seconds of main-looper time let the launcher's timer run out. The checks then
        // confirm it started MenuActivity and is finishing.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        return next;
    }

    private static String facebookBannerKey() {
        return AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_BANNER();
    }

    @Test
    public void splashTakesTheAdKeysThenOpensTheMenuWhichAsksForTheBannerFromTheSecondOpen() throws Exception {
        Intent first = splash();
        assertEquals("000000000000000_000000000000001", facebookBannerKey()); // from the server stand-in
        // On a first open the extra must be false, while the default passed here is true, so the
        // check also fails if the extra is missing.
        assertFalse(first.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        Robolectric.buildActivity(MenuActivity.class, first).setup();
        assertFalse(SharePrefUtils.getBoolean("IS_FIRST_SHOW", false));
        // The cached answer is not there at once, so the test polls until the cached JSON carries
        // the US country.
        waitFor(() -> SharePrefUtils.getString("CACHE_NAVIGATE_APP", "").contains("\"local\":\"US\""));

        // with a cached answer and no Remote Config here, the cache is used: no request reaches the stopped server
        ServerStandIn.stop();
        // Clearing the advertisement makes the second splash rebuild it, here from the cached
        // answer, since the server is down.
        AdManager.getInstance().setAdvertisement(null);
        Intent second = splash();
        assertEquals("US", AdManager.getInstance().getAdvertisement().getLocal());
        // From the second open the extra must be true; the default here is false, so only a real
        // true passes.
        assertTrue(second.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false));
        Robolectric.buildActivity(MenuActivity.class, second).setup();
        assertTrue(SharePrefUtils.getBoolean("IS_FIRST_SHOW", false)); // the banner dialog was asked
    }

    @Test
    public void splashOpensTheMenuWhenTheServerHasNoAdSettingsForTheApp() throws Exception {
        // A thread-safe list, because the HttpServer handler runs on the server's thread while the
        // test reads the list.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        // Every path answers 200 with an empty data object.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NetworkConfig.init(base, false);
        AppConst.URL_COUNTRY_ISO = base + "country";
        splash();
        waitFor(() -> asked.contains("/country")); // asked after the answer was taken
        // An empty data object carries no ad settings, so the advertisement stays null even though
        // the menu still opened.
        assertNull(AdManager.getInstance().getAdvertisement());
        server.stop(0);
    }

    /** A JPEG that is red above and blue below once turned by its EXIF orientation (6: stored turned left). */
    private static String photo(String name, int width, int height, boolean storedTurned) throws Exception {
        // With storedTurned, the red half is the left one in the stored pixels. Orientation 6
        // displays the image turned right, which moves that left half to the top. For example,
        // turned.jpg is stored 200 by 300 with red where x < 100, and displays 300 by 200 with red
        // on top.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, storedTurned ? width / 2f : width, storedTurned ? height : height / 2f, red);
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath();
        ExtraUtils.saveBitmapToJPG(bitmap, path);
        if (storedTurned) {
            // The orientation tag is added to the file after the JPEG is written, since the bitmap
            // itself carries no orientation.
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            exif.saveAttributes();
        }
        return path;
    }

    @Test
    public void createVideoMakesSquareUprightCopiesOfThePickedPhotosThenOpensTheEditor() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, splash()).setup().get();
        // The drawer panel, the parent of the title bar, spans the full screen width.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels, ((View) menu.findViewById(R.id.root_title_bar).getParent()).getWidth()); // the drawer panel
        tap(menu.findViewById(R.id.btnCreateVideo));
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(PickImageExtendsActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for between 3 and 60 photos.
        assertEquals(3, pick.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(60, pick.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));

        ExtraUtils.createFolder(AppConst.OUT_IMAGE_TEMP_FOLDER);
        // A leftover .Image9.jpg in the temp folder must be gone once the copies are made.
        File stale = new File(AppConst.OUT_IMAGE_TEMP_FOLDER, ".Image9.jpg");
        assertTrue(stale.createNewFile());
        ArrayList<String> picked = new ArrayList<>();
        // Three shapes: wide is 300 by 200; turned is stored 200 by 300 but displays wide; tall is
        // 200 by 300. All three must come out square with red on top.
        picked.add(photo("wide.jpg", 300, 200, false));
        picked.add(photo("turned.jpg", 200, 300, true));
        picked.add(photo("tall.jpg", 200, 300, false));
        final ShadowActivity shadowMenu = shadowOf(menu);
        while (shadowMenu.getNextStartedActivity() != null) ;
        // Earlier started activities were drained just above, so the next one seen is the editor.
        // The result hands back the picked paths as the picker would.
        shadowMenu.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(menu.getString(R.string.message_create_photo_for_video), shadowOf(progress).getMessage().toString());

        // The copies are made while a progress dialog shows, so the test polls until the editor
        // has been started.
        waitFor(() -> shadowMenu.peekNextStartedActivity() != null);
        Intent editor = shadowMenu.getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the original picked paths; the square copies sit in the temp folder as
        // .Image1.jpg onwards.
        assertEquals(picked, editor.getStringArrayListExtra("LIST_IMG_PICK"));
        assertFalse(progress.isShowing());
        assertFalse(stale.exists());
        for (int i = 1; i <= picked.size(); i++) {
            Bitmap image = BitmapFactory.decodeFile(AppConst.OUT_IMAGE_TEMP_FOLDER + "/.Image" + i + ".jpg");
            int size = AppConst.WIDTH_IMAGE;
            assertEquals(size, image.getWidth());
            assertEquals(size, image.getHeight());
            // Samples a quarter and three quarters of the way down the middle column. The limits
            // are loose to allow for JPEG artefacts; red over blue means the copy is upright.
            int top = image.getPixel(size / 2, size / 4);
            int bottom = image.getPixel(size / 2, size * 3 / 4);
            assertTrue(Color.red(top) > 200 && Color.blue(top) < 60 && Color.red(bottom) < 60 && Color.blue(bottom) > 200);
        }
    }

    @Test
    public void theMenuSetsADailyReminderThatNotifiesOnlyWhenTheAppWasLastOpenedThreeDaysAgo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MenuActivity.class, splash()).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // 86400000 ms is 24 hours, so the alarm repeats daily.
        assertEquals(86400000L, alarm.getIntervalMs());
        assertEquals(CheckUseAppReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        long day = 86400000L;
        // One minute short of three days gives no notification. Exactly three days, checked a
        // moment later, gives one.
        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - 3 * day + 60000);
        // Sending the alarm's PendingIntent runs the receiver as the alarm would, and idling the
        // main looper lets it finish.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - 3 * day);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification must name a channel that exists in the manager, and tapping it must
        // reopen the launcher.
        assertNotNull(notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
    }
}
