// Stand-in for IndexableRecyclerView 1.3.0's me.yokeyword.indexablerv.IndexableAdapter (library not
// served): the app's row views for index titles and entries; setDatas indexes the entries by the
// pinyin of their index field (TinyPinyin), A-Z then "#", and the IndexableLayout shows them.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike IndexableRecyclerView, which indexes and sorts off the main thread, setDatas here does
 * all its work on the calling thread, so the layout refresh and the IndexCallback have both run
 * before it returns.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    List<EntityWrapper<T>> wrappers = new ArrayList<>();
    OnItemContentClickListener<T> contentClickListener;
    OnItemTitleClickListener titleClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
            String pinyin = Pinyin.toPinyin(field, "").toUpperCase();
            entity.setFieldPinyinIndexBy(pinyin);
            String index = pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z'
                    ? pinyin.substring(0, 1) : "#";
            list.add(new EntityWrapper<>(entity, index, pinyin, i));
        }
        final boolean fast = layout == null || layout.compareMode == IndexableLayout.MODE_FAST;
        Collections.sort(list, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                if (!a.getIndex().equals(b.getIndex())) {
                    return "#".equals(a.getIndex()) ? 1 : "#".equals(b.getIndex()) ? -1 : a.getIndex().compareTo(b.getIndex());
                }
                return fast ? 0 : a.getPinyin().compareTo(b.getPinyin());
            }
        });
        wrappers = list;
        notifyDataSetChanged();
        if (callback != null) {
            callback.onFinished(list);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.refresh();
        }
    }
}
