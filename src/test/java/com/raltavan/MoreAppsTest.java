/*
 * Exercises the more-apps library's drawer menus and dialogs inside a plain AppCompatActivity,
 * against ServerStandIn's answers, with the network library pointed at that server before each
 * test. setUp inflates the drawer layout into a vertical LinearLayout used as the content view.
 * Helpers wait on the main looper, read the next started activity to see which package's store
 * page was opened, mark packages as installed and record listener calls through a dynamic proxy.
 * Tests cover splitting the app list across three grids, the forced-update dialog from a cached
 * newer version, the banner and suggest dialogs with the order of their listener calls, and
 * dialogs closed before their list arrives.
 */
package com.raltavan;

// the app's layouts (drawer part and item layouts)
import static com.AldaRen.ValentineVideoMaker.videoslideshow.R.layout.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.ValentineVideoMaker.videoslideshow.FirebaseConstants;
import com.google.gson.Gson;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.AdsInfo;
import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.fragment.ExitDialogFragment;
import com.raltavan.fragment.MoreAppFullBannerDialog;
import com.raltavan.fragment.MoreAppSuggestDialog;
import com.raltavan.fragment.MoreGameSuggestDialog;
import com.raltavan.menuleft.MenuLeft;
import com.raltavan.menuleft.MenuLeftFull;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mylibsutil.util.SharePrefUtils;
import standin.ServerStandIn;

/** The more-apps library's jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Passed to setFirebaseKeys as the update-check key in both drawer tests.
     */
    private static final String KEY_UPDATE = "VALENTINE_VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP";
    private AppCompatActivity activity;
    private LinearLayout layoutMenuLeft;
    /**
     * Filled by the recorder proxies; tests compare it with strings such as onDownload followed by
     * a package name.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        NetworkConfig.init(ServerStandIn.start(), false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        layoutMenuLeft = new LinearLayout(activity);
        layoutMenuLeft.setOrientation(LinearLayout.VERTICAL);
        // Inflating with a root attaches the drawer views to layoutMenuLeft, so tagged() can find
        // them by tag.
        LayoutInflater.from(activity).inflate(layout_menu_left_more_app, layoutMenuLeft);
        activity.setContentView(layoutMenuLeft);
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 passes, each advancing the main looper by 50 ms and sleeping 10 ms; the final
        // assertTrue fails with timed out if the condition never holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void assertOpened(String pkg) {
        // Each call takes the oldest started intent not yet read, so consecutive assertOpened
        // calls check the opens in order; the intent's data string must contain the package.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getDataString().contains(pkg));
    }

    private static void install(String... packages) {
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // Registers the package with the shadow package manager, so the library sees it as
            // installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** A listener of the given interface that writes each call (name and last argument) into calls. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Records the method name plus the last argument when there is one: onDownload(pkg)
            // becomes onDownload pkg and onClose() becomes onClose. Returning null suits void
            // listener methods.
            calls.add(m.getName() + (a == null ? "" : " " + a[a.length - 1]));
            return null;
        });
    }

    private static Bundle firebaseArgs() {
        Bundle b = new Bundle();
        // The arguments the dialogs read: the reload key and the default values from
        // FirebaseConstants.
        b.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
        b.putSerializable("DEFAULT_ID", FirebaseConstants.getDefaultValues());
        return b;
    }

    private View show(DialogFragment dialog) throws InterruptedException {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // The dialog's view exists only after its show transaction has run on the main looper, so
        // the helper waits for it.
        waitUntil(() -> dialog.getView() != null);
        return dialog.getView();
    }

    private void loadDrawer() {
        MenuLeftFull menuLeft = new MenuLeftFull(activity, layoutMenuLeft, item_recommended_menu_left,
                item_amazing_menu_left, item_you_like_menu_left);
        // Version 10 here; the forced-update test caches appInfo with versionCode 11, which is
        // newer and so triggers the update dialog.
        menuLeft.setCurrentVersionCode(10);
        menuLeft.setFirebaseKeys("ALL_REQUEST_MORE_APP", KEY_UPDATE, FirebaseConstants.getDefaultValues());
        menuLeft.loadDataFromAPI();
    }

    private <T extends View> T tagged(int tagString) {
        return layoutMenuLeft.findViewWithTag(activity.getString(tagString));
    }

    @Test
    public void drawerSplitsServerAppsInThreeGridsAndOpensMarket() throws Exception {
        loadDrawer();
        GridView recommended = tagged(R.string.tag_layout_grid_recommended);
        GridView amazing = tagged(R.string.tag_layout_grid_amazing);
        GridView youLike = tagged(R.string.tag_layout_grid_you_like);
        // The grids fill after the request answers, so the test waits on the last grid before
        // checking counts.
        waitUntil(() -> youLike.getChildCount() > 0);
        // Six, four and one rows: 11 apps split across the three grids.
        assertEquals(6, recommended.getAdapter().getCount());
        assertEquals(4, amazing.getAdapter().getCount());
        assertEquals(1, youLike.getAdapter().getCount());
        TextView title = youLike.getChildAt(0).findViewWithTag(activity.getString(R.string.tag_title_app_menu_left));
        assertEquals("Love Quotes", title.getText().toString());
        // Clicking the only row of the third grid must open its store page directly, with no
        // confirmation dialog.
        youLike.performItemClick(youLike.getChildAt(0), 0, 0);
        assertOpened("com.AldaRen.sample.lovequotes");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cachedNewerVersionShowsForcedUpdateDialog() throws Exception {
        // A cached answer with versionCode 11, above the drawer's 10, and forceUpdate set to yes.
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", "{\"appInfo\":{\"versionCode\":11,\"forceUpdate\":\"yes\","
                + "\"updateEn\":\"<b>New version</b>\",\"urlSwitch\":\"\"},\"listMoreApp\":[]}");
        loadDrawer();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update cannot be dismissed: the dialog is not cancelable and the later button
        // is hidden.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.text_button_later).getVisibility());
        // While the update is forced, the recommended section of the drawer stays hidden.
        assertEquals(View.GONE, tagged(R.string.tag_layout_recommended).getVisibility());
        dialog.findViewById(R.id.text_button_update).performClick();
        // The update button opens the store page of the app's own package.
        assertOpened(activity.getPackageName());
    }

    private MoreAppFullBannerDialog fullBanner() {
        // Built with newInstanceOrigin and the firebase arguments; its listener records calls into
        // calls.
        MoreAppFullBannerDialog dialog = MoreAppFullBannerDialog.newInstanceOrigin(firebaseArgs());
        dialog.setListener(recorder(MoreAppFullBannerDialog.OnClickDialog.class));
        return dialog;
    }

    @Test
    public void fullBannerTapReportsDownloadAndOpensMarket() throws Exception {
        MoreAppFullBannerDialog dialog = fullBanner();
        View view = show(dialog);
        // The content layout becomes visible once the banner has loaded, and only then is the
        // image clicked.
        waitUntil(() -> view.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.image).performClick();
        assertEquals("onDownload com.AldaRen.sample.photoframes", calls.get(0));
        assertOpened("com.AldaRen.sample.photoframes");
        // After the download tap the dialog removes itself.
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void fullBannerCloseButtonClosesIt() throws Exception {
        MoreAppFullBannerDialog dialog = fullBanner();
        View view = show(dialog);
        waitUntil(() -> view.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.btnClose).performClick();
        waitUntil(() -> !dialog.isAdded());
        // Close reports only onClose and starts no activity.
        assertEquals("[onClose]", calls.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullBannerWithEveryAppInstalledClosesItself() throws Exception {
        // With these two packages installed, the test expects the banner to have nothing left to
        // show, so it reports onClose and removes itself without the test touching it.
        install("com.AldaRen.sample.photoframes", "com.AldaRen.sample.birthdayvideomaker");
        MoreAppFullBannerDialog dialog = fullBanner();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        waitUntil(() -> calls.contains("onClose") && !dialog.isAdded());
    }

    private MoreAppSuggestDialog suggestDialog() {
        MoreAppSuggestDialog dialog = MoreAppSuggestDialog.newInstance(firebaseArgs());
        dialog.setListener(recorder(MoreAppSuggestDialog.OnClickDialog.class));
        dialog.setCancelable(false);
        return dialog;
    }

    private static View pageOf(ViewPager pager, String name) {
        // Finds a page by its title text, since the pager's child order does not have to match
        // adapter positions.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.text_app_title_name);
            if (name.contentEquals(title.getText())) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void exitDialogPagesSuggestedAppsInstallCancelExit() throws Exception {
        View view = show(suggestDialog());
        ViewPager pager = view.findViewById(R.id.viewpager_more_app);
        waitUntil(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to page 1 may create that page later, so the test waits for it by title.
        pager.setCurrentItem(1);
        waitUntil(() -> pageOf(pager, "Birthday Video Maker") != null);
        pageOf(pager, "Birthday Video Maker").findViewById(R.id.button_install_app).performClick();
        assertOpened("com.AldaRen.sample.birthdayvideomaker");
        view.findViewById(R.id.text_view_cancel).performClick();
        view.findViewById(R.id.text_view_exit).performClick();
        // The install tap, cancel and exit are recorded in that order.
        assertEquals("[onDownload com.AldaRen.sample.birthdayvideomaker, onCancel, onExit]", calls.toString());
    }

    @Test
    public void exitDialogWithNoAppLeftAsksThePlainQuestion() throws Exception {
        // With these three packages installed, no app is left to suggest: the title becomes the
        // plain exit question and the pager is hidden.
        install("com.AldaRen.sample.photoframes", "com.AldaRen.sample.birthdayvideomaker",
                "com.AldaRen.sample.lovestickers");
        View view = show(suggestDialog());
        TextView title = view.findViewById(R.id.text_dialog_suggest_title);
        waitUntil(() -> activity.getString(R.string.message_confirm_exit_app).contentEquals(title.getText()));
        assertEquals(View.GONE, view.findViewById(R.id.viewpager_more_app).getVisibility());
    }

    @Test
    public void exitDialogWithoutArgumentsShowsAppsEachTime() throws Exception {
        for (int i = 0; i < 2; i++) { // the second time from the cached list
            // Built without arguments, yet the test expects it to show three apps both times.
            MoreAppSuggestDialog dialog = MoreAppSuggestDialog.newInstance();
            ViewPager pager = show(dialog).findViewById(R.id.viewpager_more_app);
            waitUntil(() -> pager.getChildCount() > 0);
            assertEquals(3, pager.getAdapter().getCount());
            dialog.dismiss();
        }
    }

    // The library's offers the app does not use

    @Test
    public void listMenuFillsAppsAndOpensMarket() throws Exception {
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        // The empty string, 3 and null are passed as they stand; the list then shows all 11 apps
        // from the server.
        MenuLeft menuLeft = new MenuLeft(activity, listView, "", 3, null, item_list_menu_left);
        menuLeft.setFirebaseKeys("ALL_REQUEST_MORE_APP", KEY_UPDATE, FirebaseConstants.getDefaultValues());
        menuLeft.loadDataFromAPI();
        waitUntil(() -> listView.getChildCount() > 0);
        assertEquals(11, listView.getAdapter().getCount());
        // Clicking position 1 must open that app's store page.
        listView.performItemClick(listView.getChildAt(1), 1, 0);
        assertOpened("com.AldaRen.sample.birthdayvideomaker");
    }

    @Test
    public void moreGameDialogShowsSelectedGameAndInstallOpensMarket() throws Exception {
        MoreGameSuggestDialog dialog = MoreGameSuggestDialog.newInstance();
        dialog.setListener(recorder(MoreGameSuggestDialog.OnClickDialog.class));
        View view = show(dialog);
        ViewPager pager = view.findViewById(R.id.viewpager_more_app);
        waitUntil(() -> pager.getChildCount() > 0);
        // The title on the dialog names the game the test expects to be selected.
        assertEquals("Heart Puzzle", ((TextView) view.findViewById(R.id.text_app_title_name)).getText().toString());
        pager.getChildAt(0).findViewById(R.id.button_install_app).performClick();
        assertOpened("com.AldaRen.sample.heartpuzzle");
        view.findViewById(R.id.text_view_exit).performClick();
        // The install tap adds no entry, so only onExit is recorded.
        assertEquals("[onExit]", calls.toString());
    }

    @Test
    public void exitDialogAfterTheGameDialogStillSuggestsApps() throws Exception {
        MoreGameSuggestDialog games = MoreGameSuggestDialog.newInstance();
        ViewPager gamePager = show(games).findViewById(R.id.viewpager_more_app);
        waitUntil(() -> gamePager.getChildCount() > 0);
        // The game dialog is closed first, so the suggest dialog opened next must still load its
        // three apps.
        games.dismiss();
        ViewPager pager = show(suggestDialog()).findViewById(R.id.viewpager_more_app);
        waitUntil(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void suggestDialogsClosedBeforeTheListArrivesStayClosed() throws Exception {
        DialogFragment[] dialogs = {MoreGameSuggestDialog.newInstance(), suggestDialog()};
        String[] cacheKeys = {"SUGGEST_GAME", "SUGGEST_APP"};
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].show(activity.getSupportFragmentManager(), "dialog");
            // Runs the show transaction so the dialog has started its request before being
            // dismissed at once.
            activity.getSupportFragmentManager().executePendingTransactions();
            dialogs[i].dismiss();
            activity.getSupportFragmentManager().executePendingTransactions();
            String key = cacheKeys[i];
            // Waits until the late answer has been cached under this dialog's key.
            waitUntil(() -> !SharePrefUtils.getString(key, "").isEmpty());
            // Runs any work posted with the answer, so a closed dialog that reacts to it would do
            // so during the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void exitDialogFragmentShowsAppStripAdAndButtons() throws Exception {
        Bundle args = new Bundle();
        // The ad info comes from JSON and is passed under ADS_INFO; its package is the one the
        // default image opens below.
        args.putSerializable("ADS_INFO", new Gson().fromJson(
                "{\"packageName\":\"com.AldaRen.sample.lovestickers\",\"urlImage\":\"\"}", AdsInfo.class));
        ExitDialogFragment dialog = ExitDialogFragment.newInstance(args);
        View view = show(dialog);
        // the full-screen theme it asks for is in force
        assertTrue((dialog.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The app strip is a fragment nested in the dialog's layout, found through the activity's
        // fragment manager by its id.
        RecyclerView strip = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_more_app).getView();
        waitUntil(() -> strip.getChildCount() > 0);
        TextView name = strip.getChildAt(0).findViewById(R.id.text_app_name);
        // App names in the strip use the exit dialog's text colour from resources.
        assertEquals(activity.getResources().getColor(R.color.color_text_exit_dialog), name.getCurrentTextColor());
        // Each tap opens a store page in turn: the strip's first app, the ad's package and, for
        // rate, the app itself.
        strip.getChildAt(0).performClick();
        assertOpened("com.AldaRen.sample.photoframes");
        view.findViewById(R.id.image_app_default).performClick();
        assertOpened("com.AldaRen.sample.lovestickers");
        view.findViewById(R.id.button_rate).performClick();
        assertOpened(activity.getPackageName());
        view.findViewById(R.id.button_close).performClick();
        // The close button finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreDialogSkipsTheQuestionOnceWhenAsked() throws Exception {
        MoreApp app = new Gson().fromJson("{\"packageName\":\"com.AldaRen.sample.lovequotes\"}", MoreApp.class);
        // The first call shows a confirmation dialog with a skip checkbox.
        MoreDialog.downloadMenuApp(activity, app, "Download", "Open the store?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.skip_dialog)).setChecked(true);
        // With skip checked, confirming opens the store and the choice is kept.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened("com.AldaRen.sample.lovequotes");
        // Clears the shadow's record of dialogs, so a null below means the second call showed
        // none.
        ShadowAlertDialog.reset();
        MoreDialog.downloadMenuApp(activity, app, "Download", "Open the store?");
        // The second call shows no dialog and opens the store directly.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertOpened("com.AldaRen.sample.lovequotes");
    }
}
