/*
 * Shows the picked repair photos in a RecyclerView, plus one trailing add cell while fewer than
 * maxImgCount photos are picked. setImages appends a blank ImageItem as that cell, so getItemCount
 * counts it. Each holder's bind uses isAdded and position to draw either the plus icon or the
 * photo through GlideImageLoader, and records the position that a click reports to the listener.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.imageloader.GlideImageLoader;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修照片:已选的图片,未满maxImgCount时最后一格是添加按钮(点击位置为-1)
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * Position reported for the add cell; it cannot clash with a real photo index, which is always
     * 0 or more.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;
    private Activity mContext;
    private List<ImageItem> mData;
    private boolean isAdded;   //是否显示添加按钮
    private OnRecyclerViewItemClickListener listener;
    private GlideImageLoader imageLoader = new GlideImageLoader();

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePickerAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copying keeps the blank add item out of the caller's list. The check below runs on the
        // copy before the add, so it compares the photo count: with maxImgCount 4, two photos give
        // three items with the add cell at position 2, while four photos give four items and no
        // add cell.
        mData = new ArrayList<>(data);
        //未选满时末尾加一个添加按钮
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            // Both branches set the scale type and clickPosition because a recycled holder still
            // holds the values of the row it last showed.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv_img.setImageResource(R.drawable.bc_ic_plus);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The item's path is a local file path, which GlideImageLoader opens as a File;
                // width and height 0 leave the size to the view.
                imageLoader.displayImage(mContext, mData.get(position).path, iv_img, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
