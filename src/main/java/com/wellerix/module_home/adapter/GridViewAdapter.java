/*
 * Backs one page of a grid from a shared list of services. Each instance shows only the slice that
 * starts at currentIndex * pageSize and holds at most pageSize items, so several adapters can page
 * through the same list. getCount, getItem, getItemId and getView all convert a page-local
 * position to an absolute index with that offset. Rows reuse views through a ViewHolder and load
 * each service image with Glide.
 */
package com.wellerix.module_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.lib_common.bean.model.TwelveModel;
import com.wellerix.module_home.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<TwelveModel> subjectList;
    private LayoutInflater layoutInflater;
    private int currentIndex;
    private int pageSize;
    private Context context;

    public GridViewAdapter(Context context, List<TwelveModel> subjectList, int currentIndex, int pageSize) {
        layoutInflater = LayoutInflater.from(context);
        this.subjectList = subjectList;
        this.currentIndex = currentIndex;
        this.pageSize = pageSize;
        this.context = context;
    }

    @Override
    public int getCount() {
        // When more items remain past this page, the page is full; otherwise it holds the
        // remainder. For example, with 10 items and pageSize 8, page 0 shows 8 and page 1 shows 10
        // - 8 = 2. A currentIndex past the end gives a negative count.
        return subjectList.size() > (currentIndex + 1) * pageSize ? pageSize : (subjectList.size() - currentIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(currentIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so it stays unique across pages.
        return currentIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated only when no recycled one is given. Recycled views carry
        // their holder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.home_item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            viewHolder.iv_subject = (ImageView) convertView.findViewById(R.id.iv_subject);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // From here on, position is the absolute index into subjectList, not the position within
        // this page.
        position = position + currentIndex * pageSize;
        viewHolder.tv_subject.setText(subjectList.get(position).getServiceName());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_img_default)//占位图
                .fallback(R.mipmap.icon_img_default)//Url为空图
                .error(R.mipmap.icon_img_default)//错误图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//硬盘缓存；将解码后的图像资源写入缓存

        Glide.with(context)
                .load(subjectList.get(position).getServiceImage())
                .apply(options)
                .into(viewHolder.iv_subject);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_subject;
        private ImageView iv_subject;
    }

}
