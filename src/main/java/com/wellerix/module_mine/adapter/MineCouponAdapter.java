/*
 * Binds coupon rows as one text view showing the title. The isMine flag, fixed at construction,
 * picks a coupon background with black text for the user's own coupons, or a black border style
 * with white text for others. Both branches set the background and the text color, so a reused row
 * never keeps the other style.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.CouponModel;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {
    private Context context;
    private boolean isMine;//是否是我的优惠券

    public MineCouponAdapter(Context context, int layoutResId, @Nullable List<CouponModel> data, boolean isMine) {
        super(layoutResId, data);
        this.context = context;
        this.isMine=isMine;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        TextView textView=(TextView)helper.getView(R.id.coupon_tv);
        textView.setText(item.getTitle());
        if (isMine){
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon));
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.button_border_black_2));
            textView.setTextColor(context.getResources().getColor(R.color.common_white));
        }
    }
}
