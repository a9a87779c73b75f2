/*
 * Adapts a list of MoreApp entries into RecyclerView rows, each showing an icon loaded from the
 * entry's image URL and the entry's name in a configurable text color. Every bind sizes the item
 * from the shared column width and spacing, so those setters should be called before the list is
 * shown. Clicks on a row go to the optional OnRecyclerClickListener with the row's current
 * position, its root view and its MoreApp item.
 */
package com.raltavan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;

import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.ExtraUtils;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<MoreApp> mAppInfo;

    private OnRecyclerClickListener mListener;

    /**
     * Width in pixels applied to the item container and to both sides of the icon, so the icon is
     * square; it stays 0 until setColumnWidth is called.
     */
    private int mColumnWidth = 0;
    /**
     * Left and right padding of each item's root, so neighbouring items end up 2 × mColumnSpace
     * apart, for example 16 apart when this is 8.
     */
    private int mColumnSpace = 0;
    private int color = Color.WHITE;


    public MoreAppAdapter(Context context, List<MoreApp> list) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mAppInfo = list;
    }

    public MoreAppAdapter(Context context, List<MoreApp> list, int color) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mAppInfo = list;
        this.color = color;
    }

    /**
     * Requests a full rebind, so titles already on screen are repainted in the new color.
     */
    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    /**
     * No rebind is requested here, unlike setColor, so only items bound after this call use the
     * new width.
     */
    public void setColumnWidth(int mColumnWidth) {
        this.mColumnWidth = mColumnWidth;
    }

    public void setColumnSpace(int mColumnSpace) {
        this.mColumnSpace = mColumnSpace;
    }

    public void setOnItemClickListener(OnRecyclerClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.raltavan_item_more_app_horizontal, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Width and padding are reapplied on every bind because recycled holders may carry values
        // set under earlier settings.
        holder.root.setPadding(mColumnSpace, 0, mColumnSpace, 0);

        holder.container.getLayoutParams().width = mColumnWidth;

        holder.imgAppIcon.getLayoutParams().width = mColumnWidth;
        holder.imgAppIcon.getLayoutParams().height = mColumnWidth;

        // The item is captured at bind time, while the click handler reads the adapter position
        // again when the click happens.
        final MoreApp item = mAppInfo.get(holder.getAdapterPosition());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(holder.getAdapterPosition(), holder.root, item);
                }
            }
        });

        // The default icon is passed for both fallback drawables, so a missing or failed image
        // shows the same picture.
        ExtraUtils.displayImage(mContext, holder.imgAppIcon, item.getUrlImage(), R.drawable.raltavan_icon_default, R.drawable.raltavan_icon_default);

        holder.txtAppTitle.setText(item.getName());
        holder.txtAppTitle.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return mAppInfo.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the four views of one inflated row so that binding needs no further lookups by id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout root;
        private LinearLayout container;
        private ImageView imgAppIcon;
        private TextView txtAppTitle;

        ViewHolder(View itemView) {
            super(itemView);

            root = (FrameLayout) itemView.findViewById(R.id.frame_root_horizontal_app);
            container = (LinearLayout) itemView.findViewById(R.id.container_item_more_app);
            imgAppIcon = (ImageView) itemView.findViewById(R.id.image_app_icon);
            txtAppTitle = (TextView) itemView.findViewById(R.id.text_app_name);
        }
    }
}
