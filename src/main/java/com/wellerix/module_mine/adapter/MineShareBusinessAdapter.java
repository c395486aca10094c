/*
 * Renders each recommended merchant as a row showing its name, its address and its creation time,
 * with the time formatted by DateUtils.convertToString.
 */
package com.wellerix.module_mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.ShareBusinessModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.R;

import java.util.List;

/**
 * 我推荐的商家
 */
public class MineShareBusinessAdapter extends BaseQuickAdapter<ShareBusinessModel, BaseViewHolder> {

    /**
     * The layout id and list go to BaseQuickAdapter, which inflates layoutResId for each row and
     * calls convert with that row's item.
     */
    public MineShareBusinessAdapter(int layoutResId, @Nullable List<ShareBusinessModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBusinessModel item) {
        helper.setText(R.id.share_item_name, item.getBusinessName());
        helper.setText(R.id.share_item_des, item.getAddress());
        helper.setText(R.id.share_item_time, DateUtils.convertToString(item.getCreateTime()));
    }
}
