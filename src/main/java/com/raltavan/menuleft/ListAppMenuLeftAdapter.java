/*
 * Binds MoreApp entries to list rows and puts one native ad into a single row. The constructor
 * starts loading the ad through CustomNativeExpressAdView. The first time getView binds the ad
 * row, it takes the loaded NativeExpressAdView from that object and keeps it in a field. On later
 * binds it moves that same view into whichever row currently shows the ad position. Row views are
 * found by resource tag strings, so the item layout must carry those tags.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoza.networklibs.core.model.MoreApp;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltavan.R;

import dg.admob.CustomNativeExpressAdView;

import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListAppMenuLeftAdapter extends BaseAdapter {
    private static final String TAG = "ListAppMenuLeftAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> listDataMoreApp;
    /**
     * One-based position of the ad row; a value of 0 or less never matches a position, so no ad is
     * shown.
     */
    private int indexAdsCategory = 0;
    /**
     * Captured once at construction, so later changes to the list do not change whether an ad may
     * be shown.
     */
    private int sizeData = 0;
    private AdSize adSize;
    private CustomNativeExpressAdView customNativeExpressAdView;
    /**
     * Null until getView first finds a loaded ad; after that the same instance is reused for every
     * bind of the ad row.
     */
    private NativeExpressAdView nativeExpressAdView;
    private int layoutItem;

    public ListAppMenuLeftAdapter(
            Context context,
            List<MoreApp> listDataMoreApp,
            String keyNativeMenuLeft,
            int indexAdsCategory,
            AdSize adSize,
            int layoutItem) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.listDataMoreApp = listDataMoreApp;
        this.indexAdsCategory = indexAdsCategory;
        this.adSize = adSize;
        this.layoutItem = layoutItem;
        this.sizeData = listDataMoreApp.size();

        // The context is cast here, so it must be an Activity; any other Context throws
        // ClassCastException.
        customNativeExpressAdView = new CustomNativeExpressAdView((Activity) mContext, keyNativeMenuLeft, adSize);
        customNativeExpressAdView.loadAds();
    }

    @Override
    public int getCount() {
        return listDataMoreApp.size();
    }

    @Override
    public Object getItem(int i) {
        return listDataMoreApp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder holder = null;
        if (rowView == null) {
            rowView = View.inflate(mContext, layoutItem, null);

            holder = new ViewHolder();
            holder.linearRootItem = (LinearLayout) rowView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            holder.layoutAdsMenu = (LinearLayout) rowView.findViewWithTag(mContext.getString(R.string.tag_layout_ads_menu_left));
            holder.layoutRootAds = (LinearLayout) rowView.findViewWithTag(mContext.getString(R.string.tag_linear_root_ads_menu_left));
            holder.textViewTitle = (TextView) rowView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            holder.icon = (ImageView) rowView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));

            // Decided once per inflated row: with a network connection the row is fixed at 80 dp,
            // otherwise it wraps its content. Recycled rows keep whichever height they were
            // created with.
            if (UtilLib.getInstance().haveNetworkConnection(mContext)) {
                holder.linearRootItem.getLayoutParams().height =
                        (int) ExtraUtils.convertDpToPixel(80, mContext);
            } else {
                holder.linearRootItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            rowView.setTag(holder);

        }

        final MoreApp moreApp = listDataMoreApp.get(i);
        holder = (ViewHolder) rowView.getTag();

        // AppData
        holder.icon.setTag(null);
        ExtraUtils.displayImage(mContext, holder.icon, moreApp.getUrlImage());
        holder.textViewTitle.setText(moreApp.getName());

        // An ad is allowed only when the list held at least three entries at construction. Every
        // other row hides its ad container so that a recycled row does not keep a previous ad slot
        // visible.
        if(sizeData > 2) {
            // Example: indexAdsCategory 3 puts the ad in the row at position 2.
            if(i == (indexAdsCategory-1)){
                if(UtilLib.getInstance().haveNetworkConnection(mContext)) {
                    if(nativeExpressAdView == null) {
                        nativeExpressAdView = customNativeExpressAdView.getNativeExpressAdView();
                        // If the ad has not finished loading, the field stays null and the next
                        // bind of this row asks again.
                        if(nativeExpressAdView != null) {
                            holder.layoutAdsMenu.addView(nativeExpressAdView);
                            holder.layoutRootAds.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutRootAds.setVisibility(View.GONE);
                        }
                    } else {
                        // Detach the shared ad view from its previous row before reusing it
                        ViewParent nativeExpressAdParent = nativeExpressAdView.getParent();
                        if (nativeExpressAdParent != null)
                            ((ViewGroup) nativeExpressAdParent).removeView(nativeExpressAdView);
                        holder.layoutAdsMenu.addView(nativeExpressAdView);
                        holder.layoutRootAds.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                holder.layoutRootAds.setVisibility(View.GONE);
            }
        } else {
            holder.layoutRootAds.setVisibility(View.GONE);
        }
        return rowView;
    }

    private static class ViewHolder {
        private LinearLayout linearRootItem;

        private LinearLayout layoutRootAds;
        private LinearLayout layoutAdsMenu;

        private TextView textViewTitle;
        private ImageView icon;
    }
}
