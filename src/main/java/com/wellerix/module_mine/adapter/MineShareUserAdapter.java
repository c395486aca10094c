/*
 * Renders each recommended user as a row with the same three view ids as the merchant list:
 * nickname, an empty description and the formatted creation time.
 */
package com.wellerix.module_mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.ShareUserModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.R;

import java.util.List;

/**
 * 我推荐的用户
 */
public class MineShareUserAdapter extends BaseQuickAdapter<ShareUserModel, BaseViewHolder> {

    public MineShareUserAdapter(int layoutResId, @Nullable List<ShareUserModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareUserModel item) {
        helper.setText(R.id.share_item_name, item.getNickName());
        // The description is set to an empty string on purpose, so a recycled row never keeps text
        // from an earlier item.
        helper.setText(R.id.share_item_des, "");
        helper.setText(R.id.share_item_time, DateUtils.convertToString(item.getCreateTime()));
    }
}
