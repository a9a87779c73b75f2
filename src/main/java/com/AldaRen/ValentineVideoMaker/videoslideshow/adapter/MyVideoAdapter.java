/*
 * Lists the .mp4 videos in one folder, newest first, as RecyclerView rows. Each row shows a
 * thumbnail, name, duration and date, and has delete, share and open actions. The list is built
 * from disk in the constructor and rebuilt after a delete. One ad container is shared by the whole
 * adapter. It is requested the first time position 1 is bound, and later binds of that row move it
 * into whichever holder shows position 1. getDuration is also used by MyVideoAdapterInSaved, and
 * destroyAd releases the ads registered under this adapter's key.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.MyVideoActivity;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.VideoSavedActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {

    private MyVideoActivity myVideoActivity;
    private LayoutInflater mLayoutInflater;
    private String rootFolder;
    private ArrayList<File> listFile = new ArrayList<>();
    /**
     * One ad view is created lazily and shared by every holder that binds position 1. It is moved
     * between parents rather than recreated.
     */
    private LinearLayout containerAd;
    /**
     * The key comes from the current time, so each adapter instance gets its own key. The same key
     * is passed when ads are created and in destroyAd.
     */
    private String keyManagerAd = "" + System.currentTimeMillis();
    /**
     * Set once, by the first ad load callback. After that, binds of position 1 reuse containerAd
     * instead of loading again.
     */
    private boolean isLoadBanner = false;

    public MyVideoAdapter(MyVideoActivity myVideoActivity, String rootFolder) {
        this.mLayoutInflater = LayoutInflater.from(myVideoActivity);
        this.myVideoActivity = myVideoActivity;
        this.rootFolder = rootFolder;
        // The list is filled before the first getItemCount call, so the activity sees the rows
        // right away.
        setupData();
    }

    /**
     * Rebuilds listFile from the folder's current contents. Only names ending in exactly ".mp4" or
     * ".MP4" are kept, so ".Mp4" is skipped. When listFiles() returns null, for example because
     * the folder is missing or is not a directory, the list stays empty.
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

        // The comparator compares the two times directly rather than subtracting them, so no long
        // overflow can change the sign. A file modified at 2000 gets -1 against one modified at
        // 1000 and is placed first, which puts the newest file at the top.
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
    public MyVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_my_video, viewGroup, false);
        return new ViewHolder(view, myVideoActivity);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoAdapter.ViewHolder holder, int position) {
        final String pathVideo = listFile.get(position).getAbsolutePath();

        //get duration of video
        long duration = getDuration(myVideoActivity, pathVideo);

        // Duration is in milliseconds. For 3,725,000 ms, second = 3725 % 60 = 5, minute = 62 % 60
        // = 2 and hour = 1, which shows "01:02:05". Hours are not wrapped, and a failed lookup
        // gives 0 and shows "00:00:00".
        final long second = (duration / 1000) % 60;
        final long minute = (duration / (1000 * 60)) % 60;
        final long hour = duration / (1000 * 60 * 60);

        final File file = new File(pathVideo);
        String fileName = file.getName();
        // java.sql.Date extends java.util.Date, so SimpleDateFormat can format it like any other
        // date.
        Date dateCreated = new Date(file.lastModified());
        String pattern = AppConst.FORMAT_DATE_DEFAULT;
        // A Vietnamese default language picks the Vietnamese date pattern. Every other language
        // uses the default pattern.
        if (Locale.getDefault().getLanguage().equals("vi")) {
            pattern = AppConst.FORMAT_DATE_VN;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        Glide.with(myVideoActivity).load(pathVideo).into(holder.thumbVideo);
        holder.txtName.setText(fileName);
        holder.txtDuration.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
        holder.txtDate.setText(formatter.format(dateCreated));

        holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to preview screen when click item
                nextVideoSavedActivity(pathVideo);
            }
        });

        // The file is removed from disk and the media store is rescanned, then listFile is rebuilt
        // from the folder. If the folder is now empty, the activity shows its empty state.
        // Otherwise a toast confirms the delete and the whole list is refreshed. Nothing happens
        // if delete() returns false.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(holder.layoutDelete, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                if (file.delete()) {
                    ExtraUtils.scanFile(myVideoActivity, file.getAbsolutePath());
                    setupData();

                    if (listFile.size() == 0) {
                        myVideoActivity.showNoVideos();
                    } else {
                        T.show(myVideoActivity.getResources().getString(R.string.message_delete_video_my_video));
                        notifyDataSetChanged();
                    }
                }
            }
        });


        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(holder.btnShare, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                ExtraUtils.shareVideoViaIntent(myVideoActivity, pathVideo, true);
            }
        });

        // Only the second row can carry the ad, so a list with a single video never shows one.
        if (position == 1) {
            // First bind of position 1: the container is inflated and either an advanced or a
            // banner ad is requested into it. The container is attached to a row only once the
            // load succeeds.
            if (containerAd == null && !isLoadBanner) {
                containerAd = (LinearLayout) View.inflate(myVideoActivity, R.layout.layout_ad, null);
                if (AdManager.getInstance().isAdvanced()) {
                    AdManager.getInstance().createAdvancedAndAddView(myVideoActivity,
                            containerAd,
                            CustomLayoutAdvanced.getAdMobView100dp(myVideoActivity),
                            CustomLayoutAdvanced.getFacebookView100dp(myVideoActivity),
                            AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                                @Override
                                public void OnLoaded(AdNetworks ad) {
                                    // Only the first successful load attaches the container. Later
                                    // callbacks under the same key are ignored.
                                    if (!isLoadBanner) {
                                        isLoadBanner = true;
                                        holder.rootAds.setVisibility(View.VISIBLE);
                                        // A view can have only one parent. The container is
                                        // removed from the row it sat in before it is added to
                                        // this holder, otherwise addView would throw.
                                        ViewGroup parent = (ViewGroup) containerAd.getParent();
                                        if (parent != null) {
                                            parent.removeView(containerAd);
                                        }
                                        holder.layoutAds.removeAllViews();
                                        holder.layoutAds.addView(containerAd);
                                    }
                                }

                                @Override
                                public void OnLoadFail() {

                                }

                                @Override
                                public void OnCloseAds() {

                                }
                            }, keyManagerAd);
                } else {
                    AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_100DP;
                    AdManager.getInstance().createBanner(myVideoActivity, containerAd, adSizeBanner, new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks ad) {
                            if (!isLoadBanner) {
                                isLoadBanner = true;
                                holder.rootAds.setVisibility(View.VISIBLE);
                                ViewGroup parent = (ViewGroup) containerAd.getParent();
                                if (parent != null) {
                                    parent.removeView(containerAd);
                                }
                                holder.layoutAds.removeAllViews();
                                holder.layoutAds.addView(containerAd);
                            }
                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, keyManagerAd);
                }
            } else {
                // Later binds of position 1 move the loaded container into this holder. If the ad
                // has not loaded yet, the ad area stays hidden.
                if (isLoadBanner) {
                    holder.rootAds.setVisibility(View.VISIBLE);
                    ViewGroup parent = (ViewGroup) containerAd.getParent();
                    if (parent != null) {
                        parent.removeView(containerAd);
                    }
                    holder.layoutAds.removeAllViews();
                    holder.layoutAds.addView(containerAd);
                } else {
                    holder.rootAds.setVisibility(View.GONE);
                }
            }
        } else {
            // Holders are recycled, so a holder that once showed the ad must hide it again when it
            // is bound to another position.
            holder.rootAds.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listFile.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_save_video_name)
        TextView txtName;
        @BindView(R.id.text_save_video_duration)
        TextView txtDuration;
        @BindView(R.id.text_save_video_date)
        TextView txtDate;
        @BindView(R.id.thumbVideo)
        ImageView thumbVideo;
        @BindView(R.id.iconPlay)
        ImageView iconPlay;
        @BindView(R.id.bgClick)
        ImageView bgClick;
        @BindView(R.id.linear_button_delete)
        LinearLayout layoutDelete;
        @BindView(R.id.image_delete_video)
        ImageView btnDelete;
        @BindView(R.id.text_video_share_now)
        TextView btnShare;
        @BindView(R.id.relative_video_thumb)
        RelativeLayout layoutThumbVideo;
        @BindView(R.id.layoutVideo)
        LinearLayout layoutVideo;
        @BindView(R.id.view_line_save_video)
        View line;
        @BindView(R.id.image_icon_date)
        ImageView iconDate;
        @BindView(R.id.image_icon_duration)
        ImageView iconDuration;
        @BindView(R.id.root_layout_ads)
        LinearLayout rootAds;
        @BindView(R.id.linear_my_video_native_ads)
        LinearLayout layoutAds;

        /**
         * Binds the fields first, because the sizing below reads them. context is cast to
         * Activity, so this holder must be created with an Activity.
         */
        ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo((Activity) context);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            //set size for thumb video
            int thumbSize = (int) ExtraUtils.convertDpToPixel(80, context);
            setSize(layoutThumbVideo, thumbSize, thumbSize);

            //set size for icon play
            int iconPlaySize = screenWidth * 54 / 720;
            setSize(iconPlay, iconPlaySize, iconPlaySize);

            //set size for icon date, icon duration
            int sizeIcon = screenWidth * 22 / 720;
            setSize(iconDate, sizeIcon, sizeIcon);
            setSize(iconDuration, sizeIcon, sizeIcon);

            //set size for button delete video
            int sizeBtnDelete = screenWidth * 50 / 720;
            setSize(btnDelete, sizeBtnDelete, sizeBtnDelete);

            //set size for button preview
            int widthSharePreview = screenWidth * 145 / 720;
            // The height keeps the 145:50 ratio. At 1080 px the width is 217 and the height is 217
            // * 50 / 145 = 74, with integer division truncating both.
            int heightSharePreview = widthSharePreview * 50 / 145;
            setSize(btnShare, widthSharePreview, heightSharePreview);

        }

        /**
         * Changes the view's existing layout params in place. It is called from the holder
         * constructor, before the row is laid out for the first time, so the new size applies on
         * the first layout.
         */
        private void setSize(View view, int w, int h) {
            view.getLayoutParams().width = w;
            view.getLayoutParams().height = h;
        }
    }

    /**
     * Returns the video length in milliseconds. MediaMetadataRetriever is tried first and released
     * in finally, even when reading fails. Any exception, including a NumberFormatException when
     * no duration key exists, falls back to MediaPlayer. If the player cannot be created, the
     * result is 0.
     */
    static long getDuration(Context context, String pathVideo) {
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(pathVideo);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Long.parseLong(time);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // MediaPlayer.create returns null when the file cannot be opened, so the player is
            // released only when one was made.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(pathVideo)));
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                mediaPlayer.release();
            }
        }
        return duration;
    }

    /**
     * Opens the preview screen for the video. The extras tell it that it was opened from the video
     * list and not from the home screen.
     */
    private void nextVideoSavedActivity(String pathVideo) {
        Intent intent = new Intent(myVideoActivity, VideoSavedActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, pathVideo);
        intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO, true);
        intent.putExtra(AppConst.BUNDLE_KEY_HOME, false);
        myVideoActivity.startActivity(intent);
    }

    /**
     * Releases every ad that AdManager holds under this adapter's key.
     */
    public void destroyAd() {
        AdManager.getInstance().destroy(keyManagerAd);
    }

}
