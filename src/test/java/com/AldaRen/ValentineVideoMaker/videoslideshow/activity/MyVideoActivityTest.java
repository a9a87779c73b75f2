/*
 * Checks the saved-video list against real files. The test fills the output folder, opens
 * MyVideoActivity and reads each row's texts through rows. It then deletes rows one at a time
 * until the list gives way to the empty view.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import static com.dorrilia.activity.PickImageExtendsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    /**
     * Reads one TextView from each row the RecyclerView has attached, in screen order, so it only
     * sees rows that have been laid out.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheSavedVideosNewestFirstAndDeleteRemovesThemDownToTheEmptyView() throws Exception {
        File folder = new File(AppConst.OUT_VIDEO_FOLDER);
        folder.mkdirs();
        // Three videos and one JPEG, each with its own modification time. The JPEG is the newest
        // but must stay out of the list, and a.MP4 shows that an upper-case extension still
        // counts.
        String[] names = {"b.mp4", "a.MP4", "c.mp4", "d.jpg"};
        long[] times = {1700000000000L, 1709985600000L, 1690000000000L, 1720000000000L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            file.createNewFile();
            file.setLastModified(times[i]);
            // Durations are stored per path as 75000 * (i + 1) ms: b gets 75 s, a 150 s and c 225
            // s, which the list shows as 00:01:15, 00:02:30 and 00:03:45.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(75000 * (i + 1)));
        }
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list_video_saved);
        // Newest first by modification time, skipping the JPEG: a.MP4, then b.mp4, then c.mp4.
        assertEquals(Arrays.asList("a.MP4", "b.mp4", "c.mp4"), rows(list, R.id.text_save_video_name));
        assertEquals(Arrays.asList("00:02:30", "00:01:15", "00:03:45"), rows(list, R.id.text_save_video_duration));
        assertEquals("2024/03/09", rows(list, R.id.text_save_video_date).get(0));

        // Deleting the top row removes a.MP4 from disk and from the list. Two more deletes empty
        // the list, leaving only the JPEG on disk, no adapter and the empty view shown.
        tap(list.getChildAt(0).findViewById(R.id.linear_button_delete));
        assertFalse(new File(folder, "a.MP4").exists());
        assertEquals(Arrays.asList("b.mp4", "c.mp4"), rows(list, R.id.text_save_video_name));
        tap(list.getChildAt(0).findViewById(R.id.linear_button_delete));
        tap(list.getChildAt(0).findViewById(R.id.linear_button_delete));
        assertEquals(Arrays.asList("d.jpg"), Arrays.asList(folder.list()));
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_root_video_empty).getVisibility());
    }
}
