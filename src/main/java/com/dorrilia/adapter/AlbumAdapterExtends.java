package com.dorrilia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class AlbumAdapterExtends extends DetailAlbumAdapter {
    private OnAlbum mOnAlbum;
    private HashMap<String, Integer> mCounts = new HashMap<>();

    /**
     * @param indexRowAdsNative the row kept for a native ad, -1 when offline; no ad row is inserted,
     *                          so the rows stay the indexes of {@code data}
     */
    public AlbumAdapterExtends(Context context, int layoutId, ArrayList<Item> data, int indexRowAdsNative) {
        super(context, layoutId, data);
    }

    public void setOnItem(OnAlbum onAlbum) {
        mOnAlbum = onAlbum;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        Item item = getItem(position);
        TextView txtNameAlbum = convertView.findViewById(R.id.txtNameAlbum);
        TextView txtCountAlbum = convertView.findViewById(R.id.txtCountAlbum);

        txtNameAlbum.setText(item.getName());
        txtCountAlbum.setText(String.format(convertView.getContext().getString(R.string.text_count_photo_album), countPhotos(item.getPathFolder())));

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
