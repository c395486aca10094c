/*
 * Binds each IconTitleModel to a tile, setting item_iv from the model's integer resource id and
 * item_tv from its title; BaseQuickAdapter calls convert once for each bound row.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.IconTitleModel;
import com.wellerix.module_mine.R;

import java.util.List;

/**
 * Grid of icon-and-title tiles whose icon is a local resource id.
 */
public class MineIconTitleAdapter extends BaseQuickAdapter<IconTitleModel, BaseViewHolder> {
    private Context context;

    public MineIconTitleAdapter(Context context, int layoutResId, @Nullable List<IconTitleModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconTitleModel item) {
        ImageView iv = helper.getView(R.id.item_iv);
        // getIcon() must return a drawable resource id, because setImageResource takes an id, not
        // a URL or a bitmap.
        iv.setImageResource(item.getIcon());
        helper.setText(R.id.item_tv, item.getTitle());
    }
}
