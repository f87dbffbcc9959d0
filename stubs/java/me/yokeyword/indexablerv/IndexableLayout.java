// Stand-in for me.yokeyword.indexablerv.IndexableLayout (IndexableRecyclerView, not served by any
// registry): a RecyclerView showing the header adapters' rows, then the adapter's entries sorted by
// index letter, each letter under a title row, with a bar of the letters at the right edge that
// scrolls to a letter's rows when tapped. The letter of an entry is the upper-cased first character
// of its getFieldIndexBy() when that is a Latin letter, else "#" (no pinyin here); "#" comes last,
// and entries of one letter are in the Chinese collation order. Titles do not stick at the top.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Flattens the header adapters' rows and the adapter's sorted entries into one row list for a
 * RecyclerView, with a letter bar that jumps to each group; unlike IndexableRecyclerView, it has
 * no sticky titles and no pinyin.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MIN_VALUE;
    private static final int TYPE_CONTENT = Integer.MIN_VALUE + 1;

    private final RecyclerView recycler;
    private final LinearLayout bar;
    private TextView overlay;
    private IndexableAdapter adapter;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final SparseArray<IndexableHeaderAdapter> headerTypes = new SparseArray<>();
    private final List<Row> rows = new ArrayList<>();
    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recycler.setAdapter(new Rows());
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        rebuild();
    }

    /**
     * Titles always scroll with their rows here; sticky titles are not rebuilt.
     */
    public void setStickyEnable(boolean enable) {
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headers.add(headerAdapter);
        headerTypes.put(headerAdapter.getItemViewType(), headerAdapter);
        rebuild();
    }

    /**
     * A tap on the letter bar then shows that letter large in the middle for half a second.
     */
    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setBackgroundColor(0xB0333333);
        overlay.setVisibility(GONE);
        int size = dp(72);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String letterOf(String field) {
        // With no pinyin conversion, an entry whose field starts with a Chinese character falls
        // under "#" here, whereas the library files it under the first letter of its pinyin.
        char c = field == null || field.isEmpty() ? '#' : field.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ? String.valueOf(Character.toUpperCase(c)) : "#";
    }

    private void rebuild() {
        rows.clear();
        bar.removeAllViews();
        for (IndexableHeaderAdapter header : headers) {
            addBarLetter(header.index);
            if (header.indexTitle != null) {
                rows.add(new Row(TYPE_TITLE, header.indexTitle, -1, null));
            }
            if (header.datas != null) {
                for (Object item : header.datas) {
                    rows.add(new Row(header.getItemViewType(), null, -1, item));
                }
            }
        }
        List<Row> entries = new ArrayList<>();
        List<? extends IndexableEntity> datas = adapter == null || adapter.datas == null
                ? Collections.<IndexableEntity>emptyList() : adapter.datas;
        for (int i = 0; i < datas.size(); i++) {
            IndexableEntity entity = datas.get(i);
            entries.add(new Row(TYPE_CONTENT, letterOf(entity.getFieldIndexBy()), i, entity));
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(entries, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                if (!a.text.equals(b.text)) {
                    return a.text.equals("#") ? 1 : b.text.equals("#") ? -1 : a.text.compareTo(b.text);
                }
                return collator.compare(String.valueOf(((IndexableEntity) a.item).getFieldIndexBy()),
                        String.valueOf(((IndexableEntity) b.item).getFieldIndexBy()));
            }
        });
        String letter = null;
        for (Row entry : entries) {
            if (!entry.text.equals(letter)) {
                letter = entry.text;
                addBarLetter(letter);
                rows.add(new Row(TYPE_TITLE, letter, -1, null));
            }
            rows.add(entry);
        }
        recycler.getAdapter().notifyDataSetChanged();
    }

    private void addBarLetter(final String letter) {
        if (letter == null) {
            return;
        }
        final int position = rows.size();
        TextView view = new TextView(getContext());
        view.setText(letter);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF869897);
        view.setPadding(dp(8), dp(2), dp(8), dp(2));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    recycler.scrollToPosition(position);
                }
                if (overlay != null) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                    removeCallbacks(hideOverlay);
                    // The bar reacts only to taps on single letters and hides the overlay after
                    // 500 ms, whereas the library's index bar follows a finger dragged along it
                    // and shows the overlay while it is held.
                    postDelayed(hideOverlay, 500);
                }
            }
        });
        bar.addView(view);
    }

    private static class Row {
        final int type;
        // title text, or for content rows the index letter
        final String text;
        final int originalPosition;
        final Object item;

        Row(int type, String text, int originalPosition, Object item) {
            this.type = type;
            this.text = text;
            this.originalPosition = originalPosition;
            this.item = item;
        }
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && adapter.contentClickListener != null) {
                            Row row = rows.get(position);
                            adapter.contentClickListener.onItemClick(v, row.originalPosition, position, row.item);
                        }
                    }
                });
                return holder;
            }
            return headerTypes.get(viewType).onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.text);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.item);
            } else {
                headerTypes.get(row.type).onBindContentViewHolder(holder, row.item);
            }
        }
    }
}
