/*
 * Binds each chat-conversation MessageBean to one list row. User name, time, latest message text
 * and unread count go into text views. The avatar URL from getImg is loaded by Glide into a
 * circular image view, using the Context kept by the constructor.
 */
package com.wellerix.twelvestreet.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.twelvestreet.R;
import com.wellerix.twelvestreet.bean.MessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 聊天列表适配器
 */
public class IMAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private Context context;

    public IMAdapter(Context context, int layoutId, @Nullable List<MessageBean> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.item_main_username,item.getUserName());
        helper.setText(R.id.item_main_time,item.getTime());
        helper.setText(R.id.item_main_content,item.getContent());
        CircleImageView ivLogo = helper.getView(R.id.item_main_img);
        // One default picture serves three cases: the placeholder while loading, the fallback when
        // getImg returns null, and the error image when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_image)
                .fallback(R.mipmap.default_user_image)
                .error(R.mipmap.default_user_image);
        Glide.with(context)
                .load(item.getImg())
                .apply(options)
                .into(ivLogo);
        //气泡
        helper.setText(R.id.item_main_bt,item.getUnReadCount());
    }
}
