/*
 * Binds business finance rows: order number, creation date and an amount whose sign, field and
 * color come from the adapter-wide type. setSelectedType changes that type and rebinds every row,
 * so the list owner switches between the two views without new data.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.BusinessFinanceModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineFinanceAdapter extends BaseQuickAdapter<BusinessFinanceModel, BaseViewHolder> {
    private Context context;
    /**
     * Starts at 1, so rows show income until setSelectedType is called.
     */
    private int type = 1;

    public MineFinanceAdapter(Context context, int layoutResId, @Nullable List<BusinessFinanceModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    //设置详情类型
    public void setSelectedType(int selectedType) {
        this.type = selectedType;
        // Rebinds every visible row, since the type is read again in convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessFinanceModel item) {
        helper.setText(R.id.mine_item_name, "订单号：" + item.getOrderSn());
        helper.setText(R.id.mine_item_time, DateUtils.convertToString(item.getCreateTime()));
        TextView tvNum = (TextView) helper.getView(R.id.mine_item_num);
        TextView view = (TextView) helper.getView(R.id.mine_item_yuan);
        // Type 1 shows "+" and the order money in red; any other value shows "-" and the rebate
        // pay in green, so an order of 30 with rebate 3 shows +30 or -3.
        tvNum.setText(type == 1 ? "+" + item.getOrderMoney() : "-" + item.getRebatePay());
        tvNum.setTextColor(context.getResources().getColor(type == 1 ? R.color.wallet_red : R.color.wallet_green));
    }
}
