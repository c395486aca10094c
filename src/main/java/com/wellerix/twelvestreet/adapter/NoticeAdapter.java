/*
 * Binds each NoticeBean to a notice row. Title, content and time go into text views. The notice's
 * image, a drawable resource id, is loaded by Glide into an ImageView, with a default icon for the
 * placeholder, a null source and a failed load.
 */
package com.wellerix.twelvestreet.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.twelvestreet.R;
import com.wellerix.twelvestreet.bean.NoticeBean;

import java.util.List;

/**
 * 通知列表适配器
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private Context context;

    public NoticeAdapter(Context context, int layoutId, @Nullable List<NoticeBean> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.item_notice_title,item.getNoticeTitle());
        helper.setText(R.id.item_notice_content,item.getNoticeContent());
        helper.setText(R.id.item_notice_time,item.getNoticeTime());
        ImageView ivLogo = helper.getView(R.id.item_notice_image);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_img_default)
                .fallback(R.mipmap.icon_img_default)
                .error(R.mipmap.icon_img_default);
        // getNoticeImage must return a valid drawable resource id, because it is resolved through
        // Resources.getDrawable before Glide gets involved. An unknown id makes getDrawable throw
        // Resources.NotFoundException, and Glide's error image does not cover that.
        Glide.with(context)
                .load(context.getResources().getDrawable(item.getNoticeImage()))
                .apply(options)
                .into(ivLogo);
    }
}
