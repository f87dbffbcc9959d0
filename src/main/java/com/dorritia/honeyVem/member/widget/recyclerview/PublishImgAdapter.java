/*
 * Backs a grid of chosen image addresses. refreshPhotos copies the list and the edit flag and then
 * notifies. getView binds each photo cell with Glide and, only when editing is allowed, adds one
 * trailing cell for adding. Taps go to the single registered PublishClickCallBack with the cell's
 * position: image taps to onClick, delete taps to clear, and the add cell to toAddImage. The
 * adapter never changes photos by itself, so after a delete or add the caller must call
 * refreshPhotos again for the grid to change.
 */
package com.dorritia.honeyVem.member.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片的网格适配器：显示已选图片，可编辑时每张图带删除按钮，末尾加一个添加格
 */
public class PublishImgAdapter extends BaseAdapter {
    /**
     * Holds the adapter's own copy of the addresses, and refreshPhotos replaces its contents, so
     * later edits to the caller's list only show after the next refresh.
     */
    private final List<String> photos = new ArrayList<>();
    private boolean canEdit;
    private PublishClickCallBack callBack;

    /**
     * @param list    图片地址（uri 或 url）
     * @param canEdit 是否可添加、删除
     */
    public void refreshPhotos(List<String> list, boolean canEdit) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    public void setOnPublishClickCallBack(PublishClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // Adds one extra slot for the add cell, and only while editing: three photos with canEdit
        // give 4, without it 3, and an empty list with canEdit gives 1, the add cell alone.
        return photos.size() + (canEdit ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing address, so it yields null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_img, parent, false);
        }
        // The views are looked up on every bind because convertView may last have been either kind
        // of cell. Each branch then sets every view's visibility and ivImg's content and listener,
        // so a recycled cell carries nothing over.
        ImageView ivImg = convertView.findViewById(R.id.iv_publish_img);
        TextView tvAdd = convertView.findViewById(R.id.tv_publish_add);
        TextView tvDel = convertView.findViewById(R.id.tv_publish_del);
        // Slots below photos.size() are photo cells, and the one slot past them exists only when
        // canEdit. In that add cell, Glide's clear stops a recycled cell from still showing or
        // loading an old photo.
        if (position < photos.size()) {
            tvAdd.setVisibility(View.GONE);
            tvDel.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            Glide.with(parent.getContext()).load(photos.get(position)).into(ivImg);
            // Listeners are replaced on every bind, so the captured final position always matches
            // the slot the cell shows now.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClick(position);
                    }
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clear(position);
                    }
                }
            });
        } else {
            // 添加格
            Glide.with(parent.getContext()).clear(ivImg);
            tvAdd.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.GONE);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.toAddImage();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Every callback position is an index into the list last passed to refreshPhotos.
     */
    public interface PublishClickCallBack {
        void toAddImage();

        void onClick(int position);

        void clear(int position);
    }
}
