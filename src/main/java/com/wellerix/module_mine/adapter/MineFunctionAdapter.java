/*
 * Binds function grid items, each an icon loaded through Glide plus a title text. The icon field
 * holds a number as text, which is parsed into an Integer and loaded as a resource id. Loads that
 * are pending, have a null model or fail all show the same default image.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.MyFunctionModel;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineFunctionAdapter extends BaseQuickAdapter<MyFunctionModel, BaseViewHolder> {
    private Context context;
    public MineFunctionAdapter(Context context, int layoutResId, @Nullable List<MyFunctionModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFunctionModel myFunctionModel) {
        ImageView iv = baseViewHolder.getView(R.id.item_iv);
        // A fresh options object is built for each bind; it uses the default image for the
        // placeholder, the null-model fallback and the error case, and caches only the decoded
        // resource on disk.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_img_default)/*占位图片*/
                .fallback(R.mipmap.icon_img_default)/*设置图片 url,model为空的时候*/
                .error(R.mipmap.icon_img_default)/*设置错误的图片*/
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);/*按什么规则缓存图片*/
        // Integer.valueOf throws NumberFormatException if the image field is not a whole number,
        // and that exception is not caught here.
        Glide.with(context).load(Integer.valueOf(myFunctionModel.getFunctionImage())).apply(requestOptions).into(iv);
        baseViewHolder.setText(R.id.item_tv,myFunctionModel.getFunctionTitle());
    }
}
