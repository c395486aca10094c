// Stand-in for IndexableRecyclerView 1.3.0's me.yokeyword.indexablerv.IndexableLayout (library not
// served): a RecyclerView showing the header sections, then the adapter's entries under their
// index letters; clicks go to the adapter's listeners. No side index bar is drawn.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh() rebuilds the rows on the calling thread, from every header first and then from the
 * adapter's sorted wrappers, with a title row opening each new index letter, and it resets the
 * whole RecyclerView with notifyDataSetChanged. Unlike IndexableRecyclerView, no sticky index
 * title stays pinned at the top while scrolling.
 */
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0;

    private final RecyclerView recyclerView;
    private final List<SimpleHeaderAdapter> headers = new ArrayList<>();
    private IndexableAdapter adapter;
    int compareMode = MODE_FAST;

    /** One row: a title (entity null) or an entry with its original position (-1 in headers). */
    private static final class Row {
        final String title;
        final Object entity;
        final int originalPosition;

        Row(String title, Object entity, int originalPosition) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        this.compareMode = mode;
    }

    /** The letter overlay shown in the centre while the index bar is touched; no bar is drawn here. */
    public void setOverlayStyle_Center() {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return rows.get(position).entity == null ? 0 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final Row row = rows.get(position);
                if (row.entity == null) {
                    adapter.onBindTitleViewHolder(holder, row.title);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.titleClickListener != null) {
                                adapter.titleClickListener.onItemClick(v, holder.getAdapterPosition(), row.title);
                            }
                        }
                    });
                } else {
                    adapter.onBindContentViewHolder(holder, (T) row.entity);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.contentClickListener != null) {
                                adapter.contentClickListener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), (T) row.entity);
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        refresh();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        headerAdapter.layout = this;
        headers.add(0, headerAdapter);
        refresh();
    }

    public <T extends IndexableEntity> void removeHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        if (headerAdapter != null && headers.remove(headerAdapter)) {
            refresh();
        }
    }

    void refresh() {
        rows.clear();
        for (SimpleHeaderAdapter header : headers) {
            rows.add(new Row(header.indexTitle, null, -1));
            for (Object entity : header.datas) {
                rows.add(new Row(header.indexTitle, entity, -1));
            }
        }
        if (adapter != null) {
            String last = null;
            for (Object o : adapter.wrappers) {
                EntityWrapper wrapper = (EntityWrapper) o;
                if (!wrapper.getIndex().equals(last)) {
                    last = wrapper.getIndex();
                    rows.add(new Row(last, null, 0));
                }
                rows.add(new Row(last, wrapper.getData(), wrapper.getOriginalPosition()));
            }
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
