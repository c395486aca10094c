/*
 * Runs a one-to-one text chat on the JMessage SDK. init reads the peer's userName and nickname
 * from the intent, opens or creates the single conversation, clears its unread count and shows all
 * its messages. It also registers the activity for SDK events, and onDestroy undoes that. An
 * incoming message from the peer and the end of each send both reload the whole list from the
 * conversation instead of appending. No presenter is created, so the activity shows its own errors
 * as toasts.
 */
package com.wellerix.twelvestreet.jmessage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.twelvestreet.R;
import com.wellerix.twelvestreet.adapter.ChatAdapter;
import com.wellerix.twelvestreet.contract.ChatContract;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * 单聊：与 userName 的会话消息，发送文字消息
 */
public class MessageChatActivity extends BaseActivity<ChatContract.View, ChatContract.Presenter> implements ChatContract.View, View.OnClickListener {

    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private RecyclerView chat_message_recyclerView;
    private EditText chat_input_edt;
    private Button chat_send_bt;
    private ChatAdapter chatAdapter;
    private Conversation conversation;
    private RxPermissions rxPermissions;
    private String userName;
    private String userNickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_chat;
    }

    @Override
    public ChatContract.Presenter createPresenter() {
        // 文字聊天不需要权限请求，不创建 P 层
        return null;
    }

    @Override
    public ChatContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        rxPermissions = new RxPermissions(this);
        // Both extras are read with no defaults. userName selects the conversation and is matched
        // against senders later; userNickName only fills the title.
        userName = getIntent().getStringExtra("userName");
        userNickName = getIntent().getStringExtra("userNickName");
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        chat_message_recyclerView = (RecyclerView) findViewById(R.id.chat_message_recyclerView);
        chat_input_edt = (EditText) findViewById(R.id.chat_input_edt);
        chat_send_bt = (Button) findViewById(R.id.chat_send_bt);
        chock_tv_right.setVisibility(View.GONE);
        title_tv.setText(userNickName);
        rl_back_left.setOnClickListener(this);
        chat_send_bt.setOnClickListener(this);

        //=============极光 单聊会话================
        conversation = JMessageClient.getSingleConversation(userName);
        // getSingleConversation gives null when no local conversation with this user exists yet,
        // so one is created here. Later code assumes conversation is non-null.
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(userName);
        }
        conversation.resetUnreadCount();
        chat_message_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(R.layout.item_chat_message, conversation.getAllMessage());
        chat_message_recyclerView.setAdapter(chatAdapter);
        // This must stay paired with the unregister in onDestroy. Until then, SDK events reach
        // onEventMainThread.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 消息接收：对方在本会话发来的消息加入列表
     */
    public void onEventMainThread(MessageEvent event) {
        // Only messages whose sender userName equals the peer's cause a refresh. On a match the
        // adapter receives the whole message list again, not just the new message.
        if (event.getMessage().getFromUser().getUserName().equals(userName)) {
            chatAdapter.setNewData(conversation.getAllMessage());
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /*-----------------极光 --发送文字消息-------------*/
    private void sendTextMessage(String text) {
        Message message = conversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Code 0 means success. Only then is the input cleared, so after a failure the
                // text stays in the box.
                if (responseCode == 0) {
                    chat_input_edt.setText("");
                } else {
                    onError(responseMessage);
                }
                // This runs after success and failure alike, so the list is rebuilt from the
                // conversation either way.
                chatAdapter.setNewData(conversation.getAllMessage());
            }
        });
        JMessageClient.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isNotFastClick()) {
            if (view.getId() == R.id.rl_back_left) {
                finish();
            } else if (view.getId() == R.id.chat_send_bt) {
                String text = chat_input_edt.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces sends nothing.
                if (text.length() > 0) {
                    sendTextMessage(text);
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }
}
