/*
 * Shows video effects in a horizontal RecyclerView and hands the chosen one to the host activity,
 * which must implement OnToolBoxListener. The list comes from the server or from JSON kept in
 * shared preferences, depending on the CacheCounter check and network state, with two built-in
 * entries put in front. A tapped entry is passed on at once when it is built in or already in the
 * effect folder; otherwise its file is downloaded in an AsyncTask behind a progress dialog,
 * written to disk, then passed on. The click path and the background callbacks share the selected
 * effect, position, dialog and download fields.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.adapter.ListEffectAdapter;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Action;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.OnToolBoxListener;
import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.DownloadProgress;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import okhttp3.ResponseBody;

public class EffectFragment extends BaseFragment implements OnRecyclerClickListener {

    private static final String TAG = "EffectFragment";
    private static final String COUNT_CACHE = "EFFECT_COUNT";
    private static final int DIMEN_PADDING = R.dimen.tiny_space;
    @BindView(R.id.recycler_list_effect)
    RecyclerView mRecyclerView;
    private View mRootView;
    private ListEffectAdapter mAdapter;
    private List<ListVideoEffect> mDataEffect;
    /**
     * Width in pixels of one list cell, set in onAttach and handed to each adapter built by
     * fillListEffect.
     */
    private int mColumnWidth = 0;
    private OnToolBoxListener mListener;
    private ListVideoEffect mCurrentEffectSelected;
    private LinearLayoutManager mLayoutManager;
    private CacheCounter mCacheCounter;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so the dialog's cancel button can stop the download that is running.
     */
    private DownloadProgress mDownloadThread;
    /**
     * Adapter position of the last tapped item; refreshItem redraws it after a download and resets
     * it to 0.
     */
    private int currentPositionSelected = 0;

    public static EffectFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The given bundle becomes the fragment's arguments; the no-argument overload passes null.
     */
    public static EffectFragment newInstance(Bundle savedInstanceState) {
        EffectFragment instance = new EffectFragment();
        instance.setArguments(savedInstanceState);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes a host that lacks OnToolBoxListener fail as soon as the fragment
        // attaches, with a message naming the activity class.
        try {
            mListener = (OnToolBoxListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must be implemented OnToolBoxListener");
        }

        // Cell width is the screen width split into the column count, minus half the padding, plus
        // one dp in pixels, rounded; e.g. a 1080 px screen, 6 columns, 8 px padding and 3 px per
        // dp give round(180 - 4 + 3) = 179.
        int screenWidth = ExtraUtils.getDisplayInfo(getActivity()).widthPixels;

        float mRatio = ExtraUtils.convertDpToPixel(1, getActivity());

        float mDividedSpace = getResources().getDimensionPixelSize(DIMEN_PADDING) / 2.0F;

        // Six columns fit across the screen width
        mColumnWidth = Math.round((screenWidth / AppConst.TOOLBOX_COLUMNS_EFFECT_COUNT) - mDividedSpace + mRatio);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_toolbox_effect, container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The counter is set up with this fragment's key before checkCache asks it whether to
        // reload.
        mCacheCounter = new CacheCounter();
        mCacheCounter.countOpenApp(COUNT_CACHE, 5);
        checkCache();
    }

    private void getListVideoEffect() {
        L.d(TAG, ">>>> LOAD EFFECT FROM SERVER");

        getCustomService().getListVideoEffect().enqueue(new NetworkCallback<NetResponse<ListVideoEffect>>() {
            @Override
            public void onSuccess(NetResponse<ListVideoEffect> response) {
                ListVideoEffect data = response.getData();
                cacheListEffect(new Gson().toJson(data));
                mDataEffect = addDefaultEffect(data.getListVideoEffect());
                L.d(TAG, "VIDEO EFFECT: " + mDataEffect.size());
                fillListEffect();
            }

            @Override
            public void onFailed(NetworkError e) {
                T.show("Download Effect ERROR: " + e.getMessage());
            }
        });
    }

    private void checkCache() {
        // A server fetch happens only when IsReload is true and the device has a connection; every
        // other case reads the cached JSON, which itself falls back to the server when empty.
        if (mCacheCounter.IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                getListVideoEffect();
            } else {
                loadDataFromCached();
            }

        } else {
            loadDataFromCached();
        }
    }

    private void cacheListEffect(String value) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_JSON_EFFECT, value);
    }

    private void loadDataFromCached() {
        String jsonEffect = SharePrefUtils.getString(AppConst.SHARE_PREFS_JSON_EFFECT, "");
        // An empty or missing cache goes to the server without any network check.
        if (TextUtils.isEmpty(jsonEffect)) {
            getListVideoEffect();
        } else {
            L.d(TAG, "LOAD LIST EFFECT FROM CACHED");
            ListVideoEffect listVideoEffect = new Gson().fromJson(jsonEffect, ListVideoEffect.class);
            mDataEffect = addDefaultEffect(listVideoEffect.getListVideoEffect());
            fillListEffect();
        }

    }

    /**
     * Returns a new list with the server entries after the "none" entry (duration 0, local icon,
     * empty URL) and the default asset entry (duration 28); e.g. 10 server entries give 12. The
     * argument must not be null, since addAll would throw.
     */
    private List<ListVideoEffect> addDefaultEffect(List<ListVideoEffect> mDataServer) {

        ListVideoEffect noneEffect = new ListVideoEffect();
        noneEffect.setDuration(0);
        noneEffect.setFileName(AppConst.EFFECT_NONE_NAME);
        noneEffect.setThumblocalResId(R.drawable.icon_none);
        noneEffect.setVideoUrl("");

        ListVideoEffect effect0 = new ListVideoEffect();
        effect0.setDuration(28);
        effect0.setFileName(AppConst.EFFECT_DEFAULT_NAME);
        effect0.setThumb(AppConst.FULL_ASSET_EFFECT0_THUMB);
        effect0.setVideoUrl(AppConst.FULL_ASSET_EFFECT0_VIDEO);

        List<ListVideoEffect> mData = new ArrayList<>();
        mData.add(noneEffect);
        mData.add(effect0);
        mData.addAll(mDataServer);
        return mData;
    }

    private void fillListEffect() {
        // Guards against a response that arrives with no data, or after the view is gone, when
        // getView() is null and the RecyclerView can't be used.
        if (mDataEffect == null || mDataEffect.isEmpty() || getView() == null) {
            return;
        }

        // A new adapter is built on each fill, sized with the column width from onAttach and the
        // same padding dimension.
        mAdapter = new ListEffectAdapter(getActivity(), mDataEffect);
        mAdapter.setColumnWidth(mColumnWidth);
        mAdapter.setColumnSpace(getResources().getDimensionPixelSize(DIMEN_PADDING));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void refreshItem() {
        // Redraws the row at the tapped position, then resets the index to the first row.
        mAdapter.notifyItemChanged(currentPositionSelected);
        currentPositionSelected = 0;
    }

    @Override
    public void onItemClicked(int position, View view, Object model) {
        // The position is stored before the type check so that a later download can refresh this
        // row.
        this.currentPositionSelected = position;
        if (model instanceof ListVideoEffect) {
            mCurrentEffectSelected = (ListVideoEffect) model;
            String mFileName = mCurrentEffectSelected.getFileName();
            // The entry is passed on when its file is already on disk or it is one of the two
            // built-ins; only other entries without a local file are downloaded.
            if (isEffectExisting(mFileName) || !ignoreDefaultItem(mFileName)) {
                passDataToHost();
            } else {

                downloadEffect(mFileName, mCurrentEffectSelected.getVideoUrl());
            }
        }
    }

    // True when the effect is not one of the built-in ones that need no download
    private boolean ignoreDefaultItem(String mFileName) {
        return !mFileName.equals(AppConst.EFFECT_NONE_NAME) && !mFileName.equals(AppConst.EFFECT_DEFAULT_NAME);
    }

    private void passDataToHost() {
        // Posted to the UI thread because this is also called from the download callback running
        // in the background task.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPassData(Action.ADD_EFFECT, mCurrentEffectSelected);
                }

            }
        });
    }

    private String getEffectPath(String mFileName) {
        // Creating the folder here is a side effect of both isEffectExisting and
        // writeResponseBodyToDisk, so the folder exists before any file check or write.
        String path = AppConst.OUT_EFFECT_TEMP_FOLDER;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Downloaded effects are stored as hidden files
        return AppConst.OUT_EFFECT_TEMP_FOLDER + File.separator + "." + mFileName;
    }

    private boolean isEffectExisting(String mFileName) {
        File file = new File(getEffectPath(mFileName));
        return file.exists();
    }

    private void showDownloadDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.title_download_dialog);
        mProgressDialog.setMessage(getString(R.string.message_download_dialog));
        // Back and outside touches can't dismiss the dialog; its one button, labelled cancel, asks
        // the running download to stop.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDownloadThread != null)
                    mDownloadThread.cancel();
            }
        });

        mProgressDialog.show();
    }

    private void downloadEffect(final String fileName, final String fileUrl) {
        showDownloadDialog();
        // The new download replaces the one in mDownloadThread, which is the one the cancel button
        // acts on.
        final DownloadProgress download = new DownloadProgress();
        mDownloadThread = download;
        new AsyncTask<Void, Long, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {

                DownloadProgress.ProgressListener listener = new DownloadProgress.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplying before dividing keeps the percentage whole in long
                        // arithmetic; e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) ((bytesRead * 100) / contentLength);
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        L.e(TAG, "Status Code: " + statusCode + "; " + message);
                        mProgressDialog.dismiss();
                        // isAdded is checked before getActivity, which returns null once the
                        // fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.title_dialog_download_error);
                                alertDialog.setMessage(R.string.message_download_error);
                                alertDialog.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry opens a new dialog and starts a new background
                                        // task with the same name and URL.
                                        downloadEffect(fileName, fileUrl);
                                    }
                                });
                                alertDialog.setNegativeButton(R.string.text_button_no, null);
                                alertDialog.create().show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(ResponseBody body) {
                        boolean writtenToDisk = writeResponseBodyToDisk(fileName, body);
                        L.e(TAG, "file download was a success? " + writtenToDisk);
                        mProgressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        if (writtenToDisk) {
                            // The row redraw is posted to the UI thread here, while passDataToHost
                            // posts its own runnable.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshItem();
                                }
                            });
                            passDataToHost();

                        } else {
                            // A failed write reuses the failure path, so the user gets the same
                            // retry prompt.
                            onFailed(-1, "");
                        }
                    }
                };

                // Blocks the background thread until the download ends; the listener callbacks
                // above report its outcome.
                download.run(fileUrl, listener);
                return null;
            }
        }.execute();
    }

    /**
     * Compares canonical paths, so "..", links and relative parts are resolved before the check;
     * the trailing separator keeps out a sibling folder whose name starts with the same text, e.g.
     * base /x/fx accepts /x/fx/.a but not /x/fx2/.a.
     */
    private boolean isInsideEffectFolder(File file) throws IOException {
        String basePath = new File(AppConst.OUT_EFFECT_TEMP_FOLDER).getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    private boolean writeResponseBodyToDisk(String fileName, ResponseBody body) {
        try {
            String filePath = getEffectPath(fileName);
            File effectFile = new File(filePath);
            // A name that resolves outside the effect folder is rejected before any file is
            // opened.
            if (!isInsideEffectFolder(effectFile)) {
                L.e(TAG, "Invalid effect file name: " + fileName);
                return false;
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(effectFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
                L.d(TAG, "File saved to: " + filePath);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so isEffectExisting won't later treat it
                // as a finished download.
                effectFile.delete();
                return false;
            } finally {
                // Streams are closed in finally on both outcomes; an IOException from close, like
                // one from the canonical path check, is caught by the outer handler and gives
                // false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
