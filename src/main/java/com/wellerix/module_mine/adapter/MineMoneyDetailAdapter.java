/*
 * Binds wallet detail rows for the wallet screen: a title, the creation time, and an amount whose
 * form depends on the row type. Type 3 rows are withdrawals, with a fixed label, a minus sign and
 * green text. All other types use the row's remark, a plus sign and red text. Type 0 shows a count
 * in the unit view instead.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineMoneyDetailAdapter extends BaseQuickAdapter<UserWalletDetailModel, BaseViewHolder> {
    private Context context;

    public MineMoneyDetailAdapter(Context context, int layoutResId, @Nullable List<UserWalletDetailModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWalletDetailModel item) {
        // Only type 3 gets the fixed string resource as its title; every other type shows its own
        // remark text.
        helper.setText(R.id.mine_item_name, item.getType() == 3 ? context.getResources().getString(R.string.mine_wallet_submit) : item.getRemark());
        helper.setText(R.id.mine_item_time, DateUtils.timeStampToDate(item.getCreateTime(), ""));
        TextView tvNum = (TextView) helper.getView(R.id.mine_item_num);
        TextView tvContent = (TextView) helper.getView(R.id.mine_item_yuan);
        // The sign and color are set before the type 0 check below, so a type 0 row gets "+" and
        // red too, although that view is then hidden; for example type 3 with money 50 shows -50
        // in green.
        tvNum.setText(item.getType() == 3 ? ("-" + item.getMoney()) : ("+" + item.getMoney()));
        tvNum.setTextColor(item.getType() == 3 ? context.getResources().getColor(R.color.wallet_green) : context.getResources().getColor(R.color.wallet_red));
        // Type 0 shows the amount as a count with the 笔 suffix instead of a sum of money; other
        // types set back the layout's amount and unit, as the row view may be recycled.
        if (item.getType() == 0) {
            tvNum.setVisibility(View.GONE);
            tvContent.setText(item.getMoney() + "笔");
            tvContent.setTextSize(18f);
            tvContent.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // Setting the unit text, size and color back on every non-zero row matters because
            // recycled views may still hold the count layout of a type 0 row.
            tvContent.setText(R.string.mine_wallet_yuan);
            tvContent.setTextSize(14f);
            tvContent.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }


    }
}
