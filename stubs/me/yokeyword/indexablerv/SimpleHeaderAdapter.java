// Stand-in for IndexableRecyclerView 1.3.0's me.yokeyword.indexablerv.SimpleHeaderAdapter (library
// not served): a header section above the indexed list, drawn with the rows of the given adapter;
// its entries report originalPosition -1 when clicked.
package me.yokeyword.indexablerv;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {
    final IndexableAdapter<T> adapter;
    final String index;
    final String indexTitle;
    final List<T> datas;
    IndexableLayout layout;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        this.adapter = adapter;
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    public void addDatas(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.refresh();
        }
    }
}
