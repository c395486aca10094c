/*
 * Binds each chat message to a row with the sender's user name and, for text messages only, the
 * message text.
 */
package com.wellerix.twelvestreet.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.twelvestreet.R;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

/**
 * 单聊消息适配器：发送人与文字内容
 */
public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public ChatAdapter(int layoutId, @Nullable List<Message> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        helper.setText(R.id.item_chat_name, item.getFromUser().getUserName());
        // The cast to TextContent runs only when the content type is text. Every other type writes
        // an empty string, which also clears text left in a recycled row.
        helper.setText(R.id.item_chat_content, item.getContentType() == ContentType.text ? ((TextContent) item.getContent()).getText() : "");
    }
}
