/*
 * Binds merchant entries into list rows. Each row gets a logo loaded from a URL with Glide, which
 * falls back to a default picture while loading, on a missing URL or on error. The row also shows
 * the name, the address and the commission rate as a percentage.
 */
package com.wellerix.module_home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.module_home.R;

import java.util.List;

public class HomeOrderAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {
    private Context context;

    public HomeOrderAdapter(Context context, int layoutResId, @Nullable List<OrderModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel item) {
        // The logo view is a ShapeImageView from the common widgets. Glide loads into it like any
        // ImageView.
        ShapeImageView ivLogo = helper.getView(R.id.item_home_logo);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.business_default_image)//占位图
                .fallback(R.mipmap.business_default_image)//Url为空图
                .error(R.mipmap.business_default_image)//错误图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//硬盘缓存；将解码后的图像资源写入缓存

        Glide.with(context)
                .load(item.getBusinessImg())
                .apply(options)
                .into(ivLogo);

        // The rate is concatenated as given with a "%" suffix, so 5 is shown as "5%". A null rate
        // would show "null%".
        helper.setText(R.id.item_home_name,item.getBusinessName())
                .setText(R.id.item_home_address,item.getBusinessAddress())
                .setText(R.id.item_home_rebate_num,item.getCommissionRate()+"%");
    }
}
