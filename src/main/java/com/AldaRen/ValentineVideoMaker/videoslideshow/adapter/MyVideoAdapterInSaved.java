/*
 * Shows the .mp4 videos in one folder, newest first, as thumbnail rows with a minutes:seconds
 * duration. Tapping a thumbnail hands the file to an external video player. The list is read from
 * disk once, in the constructor. The folder scan and newest-first sort work the same way as in
 * MyVideoAdapter, and durations come from MyVideoAdapter.getDuration.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.ShareUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;

public class MyVideoAdapterInSaved extends RecyclerView.Adapter<MyVideoAdapterInSaved.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private String rootFolder;
    private ArrayList<File> listFile = new ArrayList<>();
    /**
     * Used only by playVideo, which calls disableExposure() before starting an intent that carries
     * a file: URI.
     */
    private ShareUtils shareUtils = new ShareUtils();

    public MyVideoAdapterInSaved(Context context, String rootFolder) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.rootFolder = rootFolder;
        setupData();
    }

    /**
     * Same rules as in MyVideoAdapter: only exact ".mp4" or ".MP4" endings are kept, and a null
     * listing leaves the list empty.
     */
    private void setupData() {
        File f = new File(rootFolder);
        File file[] = f.listFiles();
        listFile.clear();
        if (file == null) return;

        for (File file_in_list : file) {
            String name = file_in_list.getName();
            if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
                listFile.add(file_in_list);
            }
        }

        sortByDate();
    }

    private void sortByDate() {
        if (listFile == null || listFile.isEmpty()) return;

        // Compares without subtracting, so the largest lastModified time, which is the newest
        // file, comes first.
        ExtraUtils.sortList(listFile, new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                long k = file.lastModified();
                long l = file2.lastModified();
                if (k < l) {
                    return 1;
                } else if (k > l) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @NonNull
    @Override
    public MyVideoAdapterInSaved.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_my_video_in_save, viewGroup, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoAdapterInSaved.ViewHolder holder, int position) {
        final String pathVideo = listFile.get(position).getAbsolutePath();

        //get duration of video
        long duration = MyVideoAdapter.getDuration(context, pathVideo);

        // Minutes wrap at 60 and hours are not shown, so 3,725,000 ms displays as "02:05".
        final long second = (duration / 1000) % 60;
        final long minute = ((duration / 1000) / 60) % 60;

        Glide.with(context).load(pathVideo).centerCrop().into(holder.thumbVideo);
        holder.txtDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException, which is caught and shown as a toast.
        holder.layoutThumbVideo.setOnClickListener(view -> {
            try {
                playVideo(pathVideo);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                T.show(R.string.message_can_not_play_video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFile.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_save_video_duration)
        TextView txtDuration;
        @BindView(R.id.thumbVideo)
        ImageView thumbVideo;
        @BindView(R.id.bgClick)
        ImageView bgClick;
        @BindView(R.id.linear_video_thumb)
        LinearLayout layoutThumbVideo;

        /**
         * context is cast to Activity, so this holder must be built with an Activity.
         */
        ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo((Activity) context);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // The width is one third of the screen plus a tenth of that third, and the height is
            // 70% of the width. On a 1080-pixel screen that gives 360 + 36 = 396 px wide and 277
            // px tall.
            int w = (screenWidth / 3) + (screenWidth / 3) / 10;
            int h = (int) (w * 0.7f);
            ViewGroup.LayoutParams layoutParams = layoutThumbVideo.getLayoutParams();

            layoutParams.width = w;
            layoutParams.height = h;

            layoutThumbVideo.setLayoutParams(layoutParams);
        }
    }

    /**
     * setDataAndType sets the same file URI again and adds the "video/mp4" type, so only apps that
     * handle that type are offered.
     */
    private void playVideo(String pathVideo) throws ActivityNotFoundException {
        shareUtils.disableExposure();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(pathVideo)));
        intent.setDataAndType(Uri.fromFile(new File(pathVideo)), "video/mp4");
        context.startActivity(intent);
    }

}
