/*
 * Supplies grid cells for a list of MoreApp entries, sizing each cell from the screen width rather
 * than from the layout file. The constructor fixes a cell width of a quarter of the display width
 * and a height at a 160:270 ratio. getView reapplies those sizes to the root, icon and star views
 * of every cell it binds. Child views are found by tag strings from resources, so the item layout
 * passed in must carry those tags on views of the matching types.
 */
package com.raltavan.menuleft;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;

import java.util.List;

import mylibsutil.util.ExtraUtils;

public class AmazingAdapter extends BaseAdapter {
    private static final String TAG = "AmazingAdapter";
    private Context mContext;
    private List<MoreApp> listDataMoreApp;
    private int layoutItem;
    private float widthItem = 0;
    private float heightItem = 0;

    public AmazingAdapter(Context context, List<MoreApp> listDataMoreApp, int layoutItem) {
        this.mContext = context;
        this.listDataMoreApp = listDataMoreApp;
        this.layoutItem = layoutItem;

        // Example: on a 1080 px wide display, widthItem is 270 and heightItem is 270*270/160 =
        // 455.625, which becomes 455 when cast to int in getView.
        widthItem = ExtraUtils.getDisplayInfo().widthPixels/4.0f;
        heightItem = (widthItem*270) / 160;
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
        if (view == null) {
            // Only new cells are inflated and given a holder; recycled cells reuse the holder
            // stored in their tag, so the tag lookups run once per cell.
            view = View.inflate(mContext, layoutItem, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.linearRootItem = (LinearLayout) view.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            viewHolder.textViewTitle = (TextView) view.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            viewHolder.icon = (ImageView) view.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            viewHolder.iconStar = (ImageView) view.findViewWithTag(mContext.getString(R.string.tag_icon_star_menu_left));
            view.setTag(viewHolder);
        }

        MoreApp moreApp = listDataMoreApp.get(i);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The layout-params casts depend on each view's parent: the root must sit in a
        // LinearLayout, the icon in a FrameLayout and the star in a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.linearRootItem.getLayoutParams();
        params.width = (int) widthItem;
        params.height = (int) heightItem;
        viewHolder.linearRootItem.setLayoutParams(params);

        // The icon is square at 70% of the cell width, e.g. 189 px for a 270 px cell.
        float imgWidth = (widthItem/100)*70;
        FrameLayout.LayoutParams paramsIcon = (FrameLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        paramsIcon.width = (int) imgWidth;
        paramsIcon.height = (int) imgWidth;
        viewHolder.icon.setLayoutParams(paramsIcon);

        float iconStarWidth = (widthItem/100)*70;
        LinearLayout.LayoutParams paramsIconStar = (LinearLayout.LayoutParams) viewHolder.iconStar.getLayoutParams();
        paramsIconStar.width = (int) iconStarWidth;
        // Keeps the star at a 126:42 (3:1) ratio, so a 189 px wide star is 63 px high.
        paramsIconStar.height = (int) ((iconStarWidth*42)/126);
        viewHolder.iconStar.setLayoutParams(paramsIconStar);

        // AppData
        viewHolder.icon.setTag(null);
        ExtraUtils.displayImage(mContext, viewHolder.icon, moreApp.getUrlImage());
        viewHolder.textViewTitle.setText(moreApp.getName());

        return view;
    }

    private static class ViewHolder {
        private LinearLayout linearRootItem;
        private TextView textViewTitle;
        private ImageView icon;
        private ImageView iconStar;
    }
}
