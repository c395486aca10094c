/*
 * Shows payment options, each with an image resource and a name, and marks one row as selected.
 * The selection lives only in selectedIndex, which starts at 0. setSelectedIndex redraws the whole
 * list, and onBindViewHolder sets the tick image after the base bind, so each rebind shows the
 * current choice.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.PayTypeModel;
import com.wellerix.module_mine.R;

import java.util.List;

public class MinePayTypeAdapter extends BaseQuickAdapter<PayTypeModel,BaseViewHolder> {

    private Context context;
    private int selectedIndex=0;

    public MinePayTypeAdapter(Context context, int layoutResId, @Nullable List<PayTypeModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed because both the old and the new selected rows change their
        // icon.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImageView iv=holder.getView(R.id.item_pay_select);
        if (selectedIndex==position){
            iv.setImageResource(R.mipmap.icon_select_type2);
        }else {
            iv.setImageResource(R.mipmap.icon_select_type3);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeModel item) {

        ImageView iv=helper.getView(R.id.item_pay_image);
        iv.setImageResource(item.getPayImage());
        helper.setText(R.id.item_pay_name,item.getPayName());

    }
}
