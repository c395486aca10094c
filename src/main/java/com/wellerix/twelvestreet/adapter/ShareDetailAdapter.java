/*
 * Renders each sharing record as a row with its remark, its amount after a leading plus sign, and
 * its formatted creation time.
 */
package com.wellerix.twelvestreet.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.ShareDetailModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.twelvestreet.R;

import java.util.List;

/**
 * 共享明细：一条共享收益
 */
public class ShareDetailAdapter extends BaseQuickAdapter<ShareDetailModel, BaseViewHolder> {

    public ShareDetailAdapter(int layoutResId, @Nullable List<ShareDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDetailModel item) {
        helper.setText(R.id.share_item_name, item.getRemark());
        // The plus sign is added as plain text, so a money value of 5 shows as +5.
        helper.setText(R.id.share_item_des, "+" + item.getMoney());
        helper.setText(R.id.share_item_time, DateUtils.convertToString(item.getCreateTime()));
    }
}
