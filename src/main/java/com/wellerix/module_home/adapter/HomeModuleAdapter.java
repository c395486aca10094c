/*
 * Binds advert items into a list where each row shows one image loaded with Glide. If loading
 * fails, the default merchant picture is shown instead.
 */
package com.wellerix.module_home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.AdvertModel;
import com.wellerix.module_home.R;

import java.util.List;

/**
 * Each row has only the iv_recommend image. No text is bound.
 */
public class HomeModuleAdapter extends BaseQuickAdapter<AdvertModel, BaseViewHolder> {

    private Context context;

    public HomeModuleAdapter(Context context, int layoutResId, @Nullable List<AdvertModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertModel item) {
        ImageView imageView = helper.getView(R.id.iv_recommend);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.business_default_image)//占位图
                .fallback(R.mipmap.business_default_image)//Url为空图
                .error(R.mipmap.business_default_image)//错误图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//硬盘缓存；将解码后的图像资源写入缓存

        // getImage() is parsed as an Integer, so Glide loads it as a resource id rather than a
        // URL. A non-numeric or null value makes Integer.valueOf throw instead of showing the
        // fallback image.
        Glide.with(context)
                .load(Integer.valueOf(item.getImage()))
                .apply(options)
                .into(imageView);
    }
}
