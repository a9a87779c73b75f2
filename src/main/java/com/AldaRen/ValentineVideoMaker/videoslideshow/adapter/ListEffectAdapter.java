/*
 * Shows video effects as equal columns of a RecyclerView, each holding a thumbnail and a name.
 * Every column takes its width from mColumnWidth and half of mColumnSpace on each side. A tap
 * hands the position, the view and the entry to the listener. The width and spacing are applied
 * only when a holder is created, so they must be set before the list is first laid out.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.bumptech.glide.Glide;

import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;

/**
 * The effects of the editor's effect panel in one row: thumbnail and name, one column each.
 */
public class ListEffectAdapter extends RecyclerView.Adapter<ListEffectAdapter.ViewHolder> {

    private Context mContext;
    private List<ListVideoEffect> mData;
    private int mColumnWidth;
    private int mColumnSpace;
    private OnRecyclerClickListener mListener;

    public ListEffectAdapter(Context context, List<ListVideoEffect> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setColumnWidth(int columnWidth) {
        this.mColumnWidth = columnWidth;
    }

    public void setColumnSpace(int columnSpace) {
        this.mColumnSpace = columnSpace;
    }

    public void setOnItemClickListener(OnRecyclerClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_effect, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = mColumnWidth;
        // Half the space on each side adds up to the full space between neighbours. A space of 16
        // gives 8 + 8 = 16.
        params.leftMargin = mColumnSpace / 2;
        params.rightMargin = mColumnSpace / 2;
        view.setLayoutParams(params);
        return new ViewHolder(view, mColumnWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ListVideoEffect item = mData.get(position);
        holder.txtName.setText(item.getFileName());
        // A nonzero local drawable id takes priority over the thumbnail URL.
        if (item.getThumblocalResId() != 0) {
            Glide.with(mContext).load(item.getThumblocalResId()).into(holder.imgThumb);
        } else {
            Glide.with(mContext).load(item.getThumb()).into(holder.imgThumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // getAdapterPosition gives the item's current position, or
                    // RecyclerView.NO_POSITION once it has been removed.
                    mListener.onItemClicked(holder.getAdapterPosition(), view, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        TextView txtName;

        ViewHolder(@NonNull View itemView, int size) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.image_effect_thumb);
            txtName = itemView.findViewById(R.id.text_effect_name);
            // Setting the thumbnail height to the column width makes it square.
            imgThumb.getLayoutParams().height = size;
        }
    }
}
