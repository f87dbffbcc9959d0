/*
 * Wraps an inner adapter so that positions run headers first, then inner items, then footers. Each
 * added header or footer view is stored in a SparseArrayCompat under its own view-type key.
 * getItemViewType returns that key, onCreateViewHolder looks the view up by it, and any other type
 * goes to the inner adapter. Inner positions are shifted by the header count when delegating.
 */
package com.dorritia.honeyVem.member.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给已有的 RecyclerView.Adapter 加上头部和底部 View
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A key is its base plus the insertion index. Inner adapter types must stay outside these
     * ranges, or they would be served a header or footer view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /**
     * This is a raw type, so calls into it are unchecked, hence the suppression on
     * onBindViewHolder.
     */
    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Keys grow with insertion, so the first header is 100000 and the second 100001.
        // keyAt(position) depends on this order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header keys are checked first, then footer keys. If both lookups return null, the type
        // belongs to the inner adapter.
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFootViews.get(viewType);
        }
        if (view != null) {
            // 同一个 View 不能同时有两个父布局，换列表时先从旧父布局移除
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // An empty holder is enough because header and footer views are never bound.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // For example, with 2 headers and 5 items, position 8 is footer index 1, key 200001.
            return mFootViews.keyAt(position - getHeadersCount() - mInnerAdapter.getItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // The position is shifted back, so position 3 with 2 headers binds inner item 1.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mFootViews.size() + mInnerAdapter.getItemCount();
    }
}
