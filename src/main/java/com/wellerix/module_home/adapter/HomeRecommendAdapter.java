/*
 * Binds merchant entries for the recommendation list. It loads the logo with Glide and fills in
 * the name, address and commission rate. It also shows the distance from a user position that is
 * fixed when the adapter is built.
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
import com.wellerix.lib_common.utils.LocationUtils;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.module_home.R;

import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {
    private Context context;
    /**
     * lat and lng are set only in the constructor. If the user's position changes, a new adapter
     * is needed to update the distances.
     */
    private double lat;
    private double lng;

    public HomeRecommendAdapter(Context context, int layoutResId, @Nullable List<OrderModel> data,double lat,double lng) {
        super(layoutResId, data);
        this.context = context;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel item) {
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
        helper.setText(R.id.item_home_name,item.getBusinessName())
                .setText(R.id.item_home_address,item.getBusinessAddress())
                .setText(R.id.item_home_rebate,item.getCommissionRate()+"%");
        // A coordinate of exactly 0 is treated as unknown. If any of the four values is 0, the row
        // shows the "unknown" text instead of a distance.
        if (lng!=0 && lat!=0 && item.getLat()!=0 && item.getLng()!=0){
            // The result of LocationUtils.getDistanceKM is inserted as-is between "距我" and "km".
            helper.setText(R.id.item_home_distance,"距我"+ LocationUtils.getDistanceKM(lat,lng,item.getLat(),item.getLng())+"km");
        }else {
            helper.setText(R.id.item_home_distance,"距我未知km");
        }
    }
}
