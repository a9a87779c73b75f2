/*
 * Drives the video editor's effect panel under Robolectric against the local HTTP server that
 * ServerStandIn starts once for the class. The network library is pointed at that server before
 * each test. Each test builds VideoEditorActivity, opens the effect panel and idles the main
 * looper until the list has laid out row 2. It then clicks rows and checks the seek bar layout,
 * the effect file under AppConst.OUT_EFFECT_TEMP_FOLDER and the dialogs shown. Some tests seed the
 * cached effect list and count in SharePrefUtils so the download hits a URL the test controls.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.VideoEditorActivity;
import com.privoza.networklibs.NetworkConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {

    /**
     * Base URL returned by ServerStandIn.start; static because the server lives for the whole
     * class and every test reuses it.
     */
    private static String sBaseUrl;
    /**
     * Kept so a test can drive the editor through pause, stop and destroy while work is still
     * pending.
     */
    private ActivityController<VideoEditorActivity> mController;
    private VideoEditorActivity mEditor;
    /**
     * Set inside openEffectPanel's wait, which looks the list up again on each pass because it may
     * appear only after the panel opens.
     */
    private RecyclerView mList;

    @BeforeClass
    public static void startServer() throws Exception {
        sBaseUrl = ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    @Before
    public void setUp() {
        // Runs before every test, so each activity built later sends its requests to this class's
        // server.
        NetworkConfig.init(sBaseUrl, false);
    }

    // Opens the editor's effect panel and waits for its list
    private void openEffectPanel() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // tool button can be clicked.
        mController = Robolectric.buildActivity(VideoEditorActivity.class).setup();
        mEditor = mController.get();
        mEditor.findViewById(R.id.button_tool_effect).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mList = mEditor.findViewById(R.id.recycler_list_effect);
                // Row 2 is the row the tests click, so a bound view holder at position 2 means the
                // list holds at least three rows and is laid out.
                return mList != null && mList.findViewHolderForAdapterPosition(2) != null;
            }
        });
    }

    private void click(int position) {
        // Throws NullPointerException if that position has no bound view holder, so callers only
        // click rows that openEffectPanel has waited for.
        mList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int seekBarVisibility() {
        // The tests treat this layout being VISIBLE as the sign that the host has applied an
        // effect, and GONE as the sign that no effect is applied.
        return mEditor.findViewById(R.id.layoutSeekBar).getVisibility();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 3000 passes, each idling the main looper and then sleeping 10 ms, which gives
        // background downloads at least about 30 seconds of real time.
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loop also ends when the count runs out, so the condition is checked once more and
        // the final answer decides between passing and timing out.
        if (!condition.call()) throw new AssertionError("timed out");
    }

    @Test
    public void serverEffectIsDownloadedOnceThenUsedFromItsFile() throws Exception {
        // The effect is saved as a dot-prefixed file named after it; deleting it first keeps a
        // file left by an earlier test from satisfying the checks.
        File file = new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".effect1.mp4");
        file.delete();
        openEffectPanel();
        // NONE, effect0.mp4 and the server's two
        assertEquals(4, mList.getAdapter().getItemCount());

        // Row 2 has no local file yet, so this click starts a download, and the seek bar only
        // shows once the effect is applied.
        click(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seekBarVisibility() == View.VISIBLE;
            }
        });
        // Equal lengths with the server's resource show that the whole body was written to the
        // file.
        assertEquals(new File(ServerStandIn.class.getResource("files/effect.mp4").toURI()).length(), file.length());

        click(0);
        // Choosing row 0 hides the seek bar straight away, without idling the looper.
        assertEquals(View.GONE, seekBarVisibility());
        // Marks the file with the time 1000 ms; if the next click rewrote the file, this time
        // would change.
        file.setLastModified(1000L);
        // the file is there: the host gets the effect at once, nothing is downloaded again
        click(2);
        assertEquals(View.VISIBLE, seekBarVisibility());
        // Runs any posted work before the time is checked, so a late rewrite would also be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000L, file.lastModified());
    }

    @Test
    public void cancelStopsTheDownloadAndLeavingTheScreenDuringOneDoesNotCrash() throws Exception {
        File file = new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".effect1.mp4");
        file.delete();
        openEffectPanel();
        // the download waits until the test runs it
        List<Runnable> held = new ArrayList<>();
        // Each AsyncTask body is appended to held instead of being run, so the test decides when
        // each download runs, in click order.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        click(2);
        // Cancel on the progress dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the cancel click take effect before the held download body runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the cancelled download: it must leave no file behind and must not apply the effect.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(View.GONE, seekBarVisibility());

        // the editor is closed while the download runs: the file is kept, nothing else happens
        click(2);
        // The second download, held at index 1, is still waiting when the editor is destroyed.
        mController.pause().stop().destroy();
        // Runs that download after the screen is gone; the test expects the file to be completed
        // and the call to return without throwing.
        held.get(1).run();
        assertTrue(file.exists());
    }

    @Test
    public void listAnswerAfterTheScreenIsGoneIsOnlyCached() throws Exception {
        mController = Robolectric.buildActivity(VideoEditorActivity.class).setup();
        mController.get().findViewById(R.id.button_tool_effect).performClick();
        // Runs the pending fragment transaction now, so the panel is attached and has asked for
        // its list before the activity is destroyed.
        mController.get().getSupportFragmentManager().executePendingTransactions();
        mController.pause().stop().destroy();
        // the effect list arrives after the panel is gone
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test passes once the late answer has been written to the JSON_EFFECT cache,
                // with nothing thrown on the way.
                return !SharePrefUtils.getString("JSON_EFFECT", "").isEmpty();
            }
        });
    }

    @Test
    public void downloadCutShortLeavesNoFile() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the answer ends after 1000 of its 100000 bytes
        server.createContext("/", exchange -> {
            // Declares a 100000-byte body but writes 1000 bytes and closes, so the client hits end
            // of stream before the declared length.
            exchange.sendResponseHeaders(200, 100000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        server.start();
        // Seeds the effect count and the cached list so the panel offers an entry pointing at this
        // server's cut.mp4.
        SharePrefUtils.putInt("EFFECT_COUNT", 1);
        SharePrefUtils.putString("JSON_EFFECT", "{\"listVideoEffect\":[{\"fileName\":\"cut.mp4\",\"videoUrl\":\""
                + "http://127.0.0.1:" + server.getAddress().getPort() + "/cut.mp4\"}]}");
        openEffectPanel();
        click(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && latest.isShowing()
                        && mEditor.getString(R.string.title_dialog_download_error).equals(shadowOf(latest).getTitle().toString());
            }
        });
        // A transfer that stops early must leave no partial file under the dot-prefixed name.
        assertFalse(new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".cut.mp4").exists());
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void failedDownloadShowsTheErrorDialogWhoseYesRetries() throws Exception {
        SharePrefUtils.putInt("EFFECT_COUNT", 1);
        // Seeds a single effect whose URL sits under the shared server, which the test expects to
        // fail when downloaded.
        SharePrefUtils.putString("JSON_EFFECT", "{\"listVideoEffect\":[{\"fileName\":\"gone.mp4\",\"videoUrl\":\""
                + sBaseUrl + "files/gone.mp4\"}]}");
        openEffectPanel();
        // A one-slot array lets the anonymous Callable read a dialog that is captured after the
        // Callable has been created.
        final AlertDialog[] error = new AlertDialog[1];
        Callable<Boolean> errorShown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // Excluding error[0] makes the second wait match only a new error dialog, not the
                // one already handled.
                return latest != null && latest != error[0] && latest.isShowing()
                        && mEditor.getString(R.string.title_dialog_download_error).equals(shadowOf(latest).getTitle().toString());
            }
        };
        click(2);
        waitFor(errorShown);
        error[0] = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".gone.mp4").exists());

        // Yes retries the download; the retry fails again, so a new error dialog appears and the
        // old one must no longer be showing.
        error[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(errorShown);
        assertFalse(error[0].isShowing());
    }
}
