/*
 * Builds a horizontal RecyclerView over mListApp in onCreateView, then in onViewCreated asks the
 * server for the more-apps list of this package in the device language. The answer replaces the
 * list with the apps that are not installed on the device and refreshes the adapter. A failure is
 * only logged and leaves the strip empty. Colors set before the view exists are kept in fields and
 * read when it is built; later ones go straight to the adapter or the view. A tap opens the tapped
 * app's store page through MoreDialog.
 */
package com.raltavan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.raltavan.MoreDialog;
import com.raltavan.adapter.MoreAppAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Horizontal strip of the maker's other apps (not installed ones), from the more-apps list of the server.
 */
public class MoreAppHorizontalFragment extends Fragment implements OnRecyclerClickListener {

    private static final String TAG = "MoreAppHorizontalFragment";

    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this list itself, so the list is changed in place and the adapter
     * notified, never replaced.
     */
    private final List<MoreApp> mListApp = new ArrayList<>();
    private MoreAppAdapter mAdapter;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.TRANSPARENT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setBackgroundColor(mBackgroundColor);
        mAdapter = new MoreAppAdapter(getContext(), mListApp, mTextColor);
        // A fifth of the full screen width from the system metrics: on a 1080 px wide screen each
        // column is 216 px, so about five tiles show at once.
        mAdapter.setColumnWidth(ExtraUtils.getDisplayInfo().widthPixels / 5);
        // 4 dp in pixels: 12 px at 480 dpi.
        mAdapter.setColumnSpace((int) ExtraUtils.convertDpToPixel(4, getContext()));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback runs on the main thread through the executor NetworkConfig sets, and
        // onSuccess is reached only with non-null data.
        RestClient.getInstance().getService().getListMoreApp(getActivity().getPackageName(),
                Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> model) {
                // The answer can arrive after the fragment is detached, when getActivity() would
                // be null.
                if (!isAdded()) return;
                // Cleared first so a second answer does not add the apps twice.
                mListApp.clear();
                for (MoreApp app : model.getData().getListMoreApp()) {
                    if (!UtilLib.getInstance().appInstalledOrNot(app.getPackageName(), getActivity())) {
                        mListApp.add(app);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "LIST ERROR: " + error);
            }
        });
    }

    public void setTextColor(int color) {
        mTextColor = color;
        // Before onCreateView the adapter is null and the field alone carries the color into it.
        if (mAdapter != null) mAdapter.setColor(color);
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        if (mRecyclerView != null) mRecyclerView.setBackgroundColor(color);
    }

    @Override
    public void onItemClicked(int position, View view, Object model) {
        MoreDialog.openGooglePlay(getActivity(), (MoreApp) model);
    }
}
