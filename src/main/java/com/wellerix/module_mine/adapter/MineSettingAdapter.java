/*
 * Binds each SettingModel to a settings row by writing its title and its description into two text
 * views through BaseQuickAdapter's holder.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.SettingModel;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineSettingAdapter extends BaseQuickAdapter<SettingModel,BaseViewHolder> {

    private Context context;

    public MineSettingAdapter(Context context, int layoutResId, @Nullable List<SettingModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Called by the base adapter for each bound row. Both texts are set every time, so a recycled
     * row never keeps an earlier item's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, SettingModel item) {
        helper.setText(R.id.mine_setting_title,item.getSettingTitle());
        helper.setText(R.id.mine_setting_des,item.getSettingDescribe());
    }
}
