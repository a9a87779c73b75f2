/*
 * Shows a full-screen, untitled exit dialog with three buttons: cancel dismisses it, rate opens
 * this app's own store page, and close dismisses it and finishes the host activity. Optional
 * arguments under ADS_INFO and ADMOB_BANNER control extra content. An AdsInfo reveals a top
 * section whose image opens the promoted target, and a non-empty banner id loads a 300x250 ad into
 * the ads layout. onCreateView must set rootView and find the embedded MoreAppHorizontalFragment
 * before onViewCreated recolors that fragment and loads the banner. On dismiss, the fragment is
 * removed from the activity's support fragment manager.
 */
package com.raltavan.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privoza.networklibs.core.model.AdsInfo;
import com.raltavan.R;

import dg.admob.AdMobAd;

import mylibsutil.util.ExtraUtils;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView mImageApp;
    private LinearLayout mLinearAds;
    private LinearLayout mLayoutTop;
    private Button mButtonCancel;
    private Button mButtonRate;
    private Button mButtonClose;

    private String mAdmobBanner;
    private AdsInfo mAdsInfo;

    private View rootView;

    private MoreAppHorizontalFragment fragment;

    /**
     * With no arguments both ad fields stay null, so the top section is hidden and no banner is
     * requested.
     */
    public static ExitDialogFragment newInstance() {
        return newInstance(null);
    }

    public static ExitDialogFragment newInstance(Bundle arguments) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The transparent window background lets the layout's own background fill the dialog, and
     * getDialog() must already be non-null, which holds once onViewCreated runs.
     */
    protected void setNoTitle() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen black theme without a title bar makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);
        // This lookup may return null, and every later use checks for that, so the dialog still
        // works without the embedded fragment.
        fragment = (MoreAppHorizontalFragment) getFragmentManager().findFragmentById(R.id.fragment_more_app);

        mLinearAds = (LinearLayout) rootView.findViewById(R.id.linear_ads);
        mLayoutTop = (LinearLayout) rootView.findViewById(R.id.linear_top_exit);

        mButtonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        mButtonRate = (Button) rootView.findViewById(R.id.button_rate);
        mButtonClose = (Button) rootView.findViewById(R.id.button_close);
        mImageApp = (ImageView) rootView.findViewById(R.id.image_app_default);

        mButtonCancel.setOnClickListener(this);
        mButtonRate.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);
        mImageApp.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNoTitle();

        // Both values are optional, and a missing key leaves the matching field null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAdsInfo = (AdsInfo) arguments.getSerializable("ADS_INFO");
            mAdmobBanner = arguments.getString("ADMOB_BANNER");
        }

        if (fragment != null) {
            fragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            fragment.setBackgroundColor(getResources().getColor(R.color.color_bg_exit_dialog));
        }

        // The promoted image section is shown only when an AdsInfo was supplied, and otherwise it
        // is collapsed with GONE so it takes no space.
        if (mAdsInfo != null) {

            mLayoutTop.setVisibility(View.VISIBLE);

            ExtraUtils.displayImage(getContext(), mImageApp, mAdsInfo.getUrlImage(), R.drawable.my_lib_icon_default, R.drawable.my_lib_icon_default);

        } else mLayoutTop.setVisibility(View.GONE);

        showAds();
    }

    private void showAds() {
        // TextUtils.isEmpty treats both null and "" as no banner, so nothing is requested in
        // either case.
        if (!TextUtils.isEmpty(mAdmobBanner)) {
            // The ad view is looked up by id inside rootView, so this depends on onCreateView
            // having run first.
            AdMobAd.getInstance().addAdView300x250_For_LayoutView(getActivity(), R.id.linear_ads, rootView, mAdmobBanner);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.button_cancel) {
            dismiss();
        } else if (id == R.id.button_rate) {
            ExtraUtils.openMarket(getActivity(), getActivity().getPackageName());
        } else if (id == R.id.button_close) {
            // The dialog is dismissed before finish(), so it closes together with the app.
            dismiss();
            getActivity().finish();
        } else if (id == R.id.image_app_default) {
            if (mAdsInfo != null) {

                String url = mAdsInfo.getUrlTarget();

                // A blank target URL falls back to the store page for the promoted package, and
                // any other URL opens in the browser.
                if (ExtraUtils.isBlank(url)) {
                    ExtraUtils.openMarket(getContext(), mAdsInfo.getPackageName());
                } else ExtraUtils.openBrowser(getContext(), url);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Remove the embedded more-apps fragment from the activity
        if (getActivity() != null) {
            FragmentManager mgr = getActivity().getSupportFragmentManager();

            // The transaction runs only when both the activity's manager and the fragment found in
            // onCreateView exist.
            if (mgr != null && fragment != null) {
                FragmentTransaction ft = mgr.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
    }
}
