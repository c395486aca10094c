/*
 * Binds city entities into the indexable RecyclerView list from the indexablerv library. The
 * library asks for title holders for index headings and content holders for city rows. This
 * adapter inflates one layout for each kind and copies the heading string or the city name into
 * it. A single LayoutInflater, taken from the constructor's context, serves both kinds.
 */
package com.wellerix.module_home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellerix.module_home.R;
import com.wellerix.module_home.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 城市列表：索引标题行与城市行
 */
public class HomeCityAdapter extends IndexableAdapter<CityEntity> {
    private LayoutInflater mInflater;

    public HomeCityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new IndexVH(mInflater.inflate(R.layout.home_item_city_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentVH(mInflater.inflate(R.layout.home_item_city, parent, false));
    }

    /**
     * The cast holds only because onCreateTitleViewHolder builds every title holder as an IndexVH;
     * a holder of any other type would throw ClassCastException here.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv_index.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((ContentVH) holder).tv_name.setText(entity.getName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv_index;

        IndexVH(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_name;

        ContentVH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
