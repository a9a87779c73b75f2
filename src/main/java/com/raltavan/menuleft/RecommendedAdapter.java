/*
 * Adapter for the recommended grid that sizes every cell from the screen width instead of from the
 * layout. A cell is one third of the screen width, with height in a 394:218 ratio. The icon takes
 * 70% of that width and the star strip 60%, at a 140:26 ratio. Example at 1080 px width: the cell
 * is 360 by 650, the icon 252 square, and the star strip 216 by 40.
 */
package com.raltavan.menuleft;

import android.content.Context;
import android.view.LayoutInflater;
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

public class RecommendedAdapter extends BaseAdapter {
    private static final String TAG = "RecommendedAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> listDataMoreApp;
    private int sizeData = 0;
    private float widthItem = 0;
    private float heightItem = 0;
    private int layoutItem;

    /**
     * The list is not copied, so getCount and getItem always reflect the caller's list.
     */
    public RecommendedAdapter(Context mContext, List<MoreApp> listDataMoreApp, int layoutItem) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        this.listDataMoreApp = listDataMoreApp;
        this.layoutItem = layoutItem;
        sizeData = listDataMoreApp.size();
        widthItem = (ExtraUtils.getDisplayInfo().widthPixels / 3f);
        heightItem = (widthItem * 394) / 218;
    }

    @Override
    public int getCount() {
        return listDataMoreApp.size();
    }

    @Override
    public Object getItem(int position) {
        return listDataMoreApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and searched by tag; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutItem, null);
            ViewHolder holder = new ViewHolder();
            // The item layout must carry these tags, with the root inside a LinearLayout, the icon
            // inside a FrameLayout and the star inside a LinearLayout, to match the layout-param
            // casts below.
            holder.linearRootItem = convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            holder.textViewTitle = convertView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            holder.icon = convertView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            holder.iconStar = convertView.findViewWithTag(mContext.getString(R.string.tag_icon_star_menu_left));
            convertView.setTag(holder);
        }
        MoreApp data = listDataMoreApp.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        //Linear root item
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.linearRootItem.getLayoutParams();
        // Casting to int truncates, so 650.6 becomes 650.
        lp3.width = (int) widthItem;
        lp3.height = (int) heightItem;
        holder.linearRootItem.setLayoutParams(lp3);

        // icon
        float sizeIcon = (70f / 100) * widthItem;
        FrameLayout.LayoutParams lp1= (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
        lp1.width = (int) sizeIcon;
        lp1.height = lp1.width;
        holder.icon.setLayoutParams(lp1);

        // iconStar
        float star = (60f / 100) * widthItem;
        LinearLayout.LayoutParams lps= (LinearLayout.LayoutParams) holder.iconStar.getLayoutParams();
        lps.width = (int) star;
        // The star height keeps a 140:26 ratio, for example 216 wide gives 40.
        lps.height = (int) ((star * 26) / 140);
        holder.iconStar.setLayoutParams(lps);

        //Icon item
        holder.icon.setTag(null);
        ExtraUtils.displayImage(mContext, holder.icon, data.getUrlImage());
        //Title app
        holder.textViewTitle.setText(data.getName());

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout linearRootItem;
        private ImageView iconStar;
        private FrameLayout iconContainer;
        private TextView textViewTitle;
        private ImageView icon;
    }
}
