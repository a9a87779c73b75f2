package com.dorrilia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrilia.Constants;
import com.dorrilia.R;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Album rows of the picker: the first photo as thumbnail, the folder name and its photo count.
 * A tap calls {@link OnAlbum#OnItemAlbumClick(int)} with the row, which is the album's index in the data.
 */
public class AlbumAdapterExtends extends BaseAdapter {
    private Context mContext;
    private int mLayoutId;
    private ArrayList<Item> mData;
    private OnAlbum mOnAlbum;
    private HashMap<String, Integer> mCounts = new HashMap<>();

    /**
     * @param indexRowAdsNative the row kept for a native ad, -1 when offline; no ad row is inserted,
     *                          so the rows stay the indexes of {@code data}
     */
    public AlbumAdapterExtends(Context context, int layoutId, ArrayList<Item> data, int indexRowAdsNative) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public void setOnItem(OnAlbum onAlbum) {
        mOnAlbum = onAlbum;
    }

    /**
     * Shows {@code data} in its order (the activity sorts it, often the very list held here).
     */
    public void sortData(ArrayList<Item> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, mLayoutId, null);
        }
        Item item = mData.get(position);
        ImageView imageItem = convertView.findViewById(R.id.imageItem);
        TextView txtNameAlbum = convertView.findViewById(R.id.txtNameAlbum);
        TextView txtCountAlbum = convertView.findViewById(R.id.txtCountAlbum);

        txtNameAlbum.setText(item.getName());
        txtCountAlbum.setText(String.format(mContext.getString(R.string.text_count_photo_album), countPhotos(item.getPathFolder())));
        Glide.with(mContext).load(item.getPathFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.drawable.piclist_icon_default))
                .into(imageItem);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAlbum != null) {
                    mOnAlbum.OnItemAlbumClick(position);
                }
            }
        });
        return convertView;
    }

    private int countPhotos(String pathFolder) {
        Integer count = mCounts.get(pathFolder);
        if (count == null) {
            count = 0;
            File[] files = new File(pathFolder).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && !file.getName().startsWith(".")) {
                        for (String s : Constants.FORMAT_IMG) {
                            if (file.getName().endsWith(s)) {
                                count++;
                                break;
                            }
                        }
                    }
                }
            }
            mCounts.put(pathFolder, count);
        }
        return count;
    }
}
