/*
 * Lists the Items of one album in an AdapterView. Each row is inflated from the given layout, and
 * its imageItem gets the item's file through Glide, centre-cropped, with a default icon while
 * loading and on error. A tap passes that row's Item to the OnListAlbum listener.
 * AlbumAdapterExtends calls getView here and then fills its own text fields on the same view.
 */
package com.dorrilia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrilia.R;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnListAlbum;

import java.util.ArrayList;

/**
 * The photos of one album; a tap calls {@link OnListAlbum#OnItemListAlbumClick(Item)}.
 */
public class DetailAlbumAdapter extends BaseAdapter {
    private Context mContext;
    private int mLayoutId;
    private ArrayList<Item> mData;
    private OnListAlbum mOnListAlbum;

    /**
     * The list is held as given, so outside changes to it show after notifyDataSetChanged.
     */
    public DetailAlbumAdapter(Context context, int layoutId, ArrayList<Item> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public void setOnListAlbum(OnListAlbum onListAlbum) {
        mOnListAlbum = onListAlbum;
    }

    /**
     * Shows {@code data} in its order (the activity sorts it, often the very list held here).
     */
    public void setData(ArrayList<Item> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across a setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused, and only a new one is inflated.
            convertView = View.inflate(mContext, mLayoutId, null);
        }
        final Item item = mData.get(position);
        ImageView imageItem = convertView.findViewById(R.id.imageItem);
        Glide.with(mContext).load(item.getPathFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.drawable.piclist_icon_default))
                .into(imageItem);

        // The listener is set again on each bind, so a recycled row reports its current item and
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnListAlbum != null) {
                    mOnListAlbum.OnItemListAlbumClick(item);
                }
            }
        });
        return convertView;
    }
}
