// Stand-in for me.yokeyword.indexablerv.IndexableAdapter (IndexableRecyclerView, not served by any
// registry): makes and binds the title rows (one per index letter) and the content rows of an
// IndexableLayout.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    List<T> datas;
    OnItemContentClickListener<T> contentClickListener;
    // set by the IndexableLayout that shows this adapter
    Runnable onChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * The entries, in any order; the layout sorts them by index letter.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition: the entry's place in the list given to setDatas; currentPosition: its
         * row in the shown list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
