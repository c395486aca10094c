/*
 * Lists wallet records: each row shows a name, a formatted creation time and a signed, coloured
 * amount chosen by the record's type. Type 0 shows the record's own name, a plus sign and the red
 * colour. Any other type shows a fixed string resource, a minus sign and green, and type 2 also
 * swaps the amount for a count.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.WalletModel;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineWalletAdapter extends BaseQuickAdapter<WalletModel,BaseViewHolder> {

    private Context context;

    public MineWalletAdapter(Context context, int layoutResId, @Nullable List<WalletModel> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletModel item) {
        // Example: a type 0 record shows its own name; a type 1 record shows the
        // mine_wallet_submit string.
        helper.setText(R.id.mine_item_name,item.getType()==0 ?item.getName():context.getResources().getString(R.string.mine_wallet_submit));
        helper.setText(R.id.mine_item_time, DateUtils.convertToString(item.getCreateTime()));
        TextView tvNum=helper.getView(R.id.mine_item_num);
        TextView tvContent=helper.getView(R.id.mine_item_yuan);
        // The money value is joined to the sign as it prints, so a value printing as 12.5 reads
        // -12.5 for type 1.
        tvNum.setText(item.getType()==0 ? "+"+item.getMoney():"-"+item.getMoney());
        tvNum.setTextColor(item.getType()==0 ?context.getResources().getColor(R.color.wallet_red):context.getResources().getColor(R.color.wallet_green));

        // Type 2 hides the signed amount and shows the money value as a count in the second field;
        // other types set back the layout's amount and unit, as the row view may be recycled.
        if (item.getType()==2) {
            tvNum.setVisibility(View.GONE);

            tvContent.setText(item.getMoney() +"笔");
            // setTextSize with one argument uses sp units.
            tvContent.setTextSize(18);
            tvContent.setTextColor(context.getResources().getColor(R.color.black));

        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvContent.setText(R.string.mine_wallet_yuan);
            tvContent.setTextSize(14);
            tvContent.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }
}
