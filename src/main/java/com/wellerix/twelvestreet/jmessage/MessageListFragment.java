/*
 * Shows the signed-in user's JMessage conversations as a list. init registers this fragment for
 * JMessage events, reads the stored user name and password, and starts a callback chain: register
 * calls login, login fetches user info, and that callback rebuilds the rows from
 * JMessageClient.getConversationList. Pull-to-refresh and load-more rerun the whole chain, and
 * each rebuild ends both spinners. Tapping a row opens MessageChatActivity for that conversation.
 * The event handlers only read or print incoming data and leave the list untouched.
 */
package com.wellerix.twelvestreet.jmessage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseLazyFragment;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_chat.contract.ChatFragmentContract;
import com.wellerix.twelvestreet.R;
import com.wellerix.twelvestreet.adapter.IMAdapter;
import com.wellerix.twelvestreet.bean.MessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天会话列表
 */
public class MessageListFragment extends BaseLazyFragment<ChatFragmentContract.View, ChatFragmentContract.Presenter> implements View.OnClickListener, ChatFragmentContract.View {

    private RecyclerView chat_recyclerView;
    private IMAdapter imAdapter;
    private TextView emptyMessage;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private RelativeLayout my_title;

    @Override
    public int getLayoutId() {
        return R.layout.messagelist_fragment;
    }

    @Override
    public ChatFragmentContract.Presenter createPresenter() {
        // Returns no presenter, so every step of loading and showing conversations runs inside
        // this fragment.
        return null;
    }

    @Override
    public ChatFragmentContract.View createView() {
        return this;
    }

    /**
     * conversationList keeps the last result of getConversationList. data is the list both the
     * adapter and the row click handler read. initDataBean replaces it as a whole on each rebuild.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private List<MessageBean> data = new ArrayList<>();
    /**
     * App key passed together with myName to getUserInfo.
     */
    private String imUserAppkey = "YOUR_JMESSAGE_APPKEY";
    /**
     * myName and myPassword stay empty until init reads them. The register and login calls use
     * whatever values these fields hold.
     */
    private String myName = "";
    private String myPassword = "";

    @Override
    public void init(View view) {

        // Needed for the @Subscribe onEvent methods below to receive JMessage events. onDestroy
        // removes the registration.
        JMessageClient.registerEventReceiver(this);

        // Both values come from the "Cookies_Prefs" preferences under user_name and user_password.
        // Each falls back to an empty string when nothing is stored.
        myName = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_name", "");
        myPassword = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_password", "");
        //=============极光相关功能================
        JMessageRegister();
        //===================================
        my_title = (RelativeLayout) view.findViewById(R.id.my_title);
        rl_back_left = (RelativeLayout) view.findViewById(R.id.rl_back_left);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) view.findViewById(R.id.chock_tv_right);
        chat_recyclerView = (RecyclerView) view.findViewById(R.id.chat_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        emptyMessage = (TextView) view.findViewById(R.id.empty_message);

        my_title.setBackgroundResource(R.color.black_0b0a20);
        rl_back_left.setVisibility(View.GONE);
        chock_tv_right.setVisibility(View.GONE);
        title_tv.setText("聊天");
        title_tv.setTextColor(getResources().getColor(R.color.common_white));

        // The overridden layout manager refuses vertical scrolling, and nested scrolling is also
        // turned off below. As a result, the RecyclerView never scrolls vertically by itself.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        chat_recyclerView.setLayoutManager(lm);
        chat_recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        chat_recyclerView.setItemAnimator(new DefaultItemAnimator());
        chat_recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the current data list. Later rebuilds hand it a new list through
        // setNewData.
        imAdapter = new IMAdapter(getActivity(), R.layout.item_main_message, data);
        chat_recyclerView.setAdapter(imAdapter);
        imAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes data, the same list last given to setNewData, so the
                // position matches the tapped row. For example, tapping the third row sends
                // data.get(2)'s user name, its title (as userNickName) and its avatar string.
                Intent intent = new Intent(getContext(), MessageChatActivity.class);
                intent.putExtra("userName", data.get(position).getUserName());
                intent.putExtra("userNickName", data.get(position).getTitle());
                intent.putExtra("userHead", data.get(position).getImg());
                startActivity(intent);
            }
        });
        // Refresh and load-more both rerun the full register, login and user-info chain rather
        // than fetching a next page. Either way the list is rebuilt from scratch.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                JMessageRegister();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                JMessageRegister();
            }
        });

    }

    /*-----------------极光 --注册-------------*/
    public void JMessageRegister() {
        // The result code and message are ignored, so login runs whatever register returned.
        JMessageClient.register(myName, myPassword, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                JMessageLogin();
            }
        });
    }

    /*-----------------极光 --登陆-------------*/
    public void JMessageLogin() {
        // Here too the result is ignored: the user-info step, and with it the list rebuild,
        // follows any login outcome.
        JMessageClient.login(myName, myPassword, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                JMessageUserInfo();
            }
        });
    }

    /*--------------------极光 --登陆user--------*/
    public void JMessageUserInfo() {
        // The returned UserInfo and status are not used. The callback only serves to trigger
        // getMessageList once the earlier steps have answered.
        JMessageClient.getUserInfo(myName, imUserAppkey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, final String s, final UserInfo userInfo) {
                getMessageList();
            }
        });
    }

    /**
     * 消息接收
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Each case casts the content to the class matching its content type and reads its fields,
        // then discards the values. This handler therefore changes neither the conversation list
        // nor the view.
        final Message msg = event.getMessage();
        switch (msg.getContentType()) {
            case text:
                // 处理文字消息
                TextContent textContent = (TextContent) msg.getContent();
                textContent.getText();
                break;
            case image:
                ImageContent imageContent = (ImageContent) msg.getContent();
                // 处理图片消息
                imageContent.getLocalPath();//图片本地地址
                imageContent.getLocalThumbnailPath();//图片对应缩略图的本地地址
                break;
            case voice:
                // 处理语音消息
                VoiceContent voiceContent = (VoiceContent) msg.getContent();
                voiceContent.getLocalPath();//语音文件本地地址
                voiceContent.getDuration();//语音文件时长
                break;
            case custom:
                // 处理自定义消息
                CustomContent customContent = (CustomContent) msg.getContent();
                customContent.getNumberValue("custom_num"); //获取自定义的值
                customContent.getBooleanValue("custom_boolean");
                customContent.getStringValue("custom_string");
                break;
            case eventNotification:
                // 处理事件提醒消息
                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                // Each of the four group event cases is empty. Any other notification type simply
                // leaves the inner switch.
                switch (eventNotificationContent.getEventNotificationType()) {
                    case group_member_added:
                        //群成员加群事件
                        break;
                    case group_member_removed:
                        //群成员被踢事件
                        break;
                    case group_member_exit:
                        //群成员退群事件
                        break;
                    case group_info_updated:
                        //群信息变更事件
                        break;
                }
                break;
            case prompt:
                //处理提示消息
                PromptContent promptContent = (PromptContent) msg.getContent();
                promptContent.getPromptType();//提示类型
                // The prompt case is last, so leaving out a break here does no harm.
                promptContent.getPromptText();//提示文字
        }
    }

    /**
     * 离线消息
     */
    @Subscribe
    public void onEvent(OfflineMessageEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        // Prints the number of offline messages and the conversation's target id to standard
        // output. It adds nothing to the list, so these messages show up only after the next
        // rebuild.
        List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到%d条来自%s的离线消息。\n", newMessageList.size(), conversation.getTargetId()));
    }

    /**
     * 会话发生变化事件
     */
    @Subscribe
    public void onEvent(ConversationRefreshEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        // The conversation's target id and the reason are only printed. The list is not refreshed
        // by this event.
        ConversationRefreshEvent.Reason reason = event.getReason();
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到ConversationRefreshEvent事件,待刷新的会话是%s.\n", conversation.getTargetId()));
        System.out.println("事件发生的原因 : " + reason);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the registerEventReceiver call in
        // init.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 获取消息列表
     */
    public void getMessageList() {

        //历史会话查询
        initDataBean();
    }

    /*-----------------极光 通信历史会话-------------*/
    MessageBean bean;

    /**
     * Builds a fresh list of MessageBean rows from the current conversations and swaps it in, so
     * rows from an earlier load never linger. With no conversations it shows the empty-message
     * view and hides the list. It still installs an empty list and stops both spinners.
     */
    private void initDataBean() {
        List<MessageBean> datas = new ArrayList<>();
        conversationList = JMessageClient.getConversationList();
        Log.e("Log:会话消息数", conversationList.size() + "");
        if (conversationList.size() <= 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            chat_recyclerView.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            chat_recyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < conversationList.size(); i++) {
                bean = new MessageBean();
                try {
                    // The latest message is read as PromptContent when it is a prompt, otherwise
                    // cast to TextContent. Two cases throw inside the try: a different content
                    // type such as image or voice, and a null from getLatestMessage. Both land in
                    // the catch, which sets a fixed placeholder text.
                    if (conversationList.get(i).getLatestMessage().getContent().getContentType() == ContentType.prompt) {
                        bean.setContent(((PromptContent) conversationList.get(i).getLatestMessage().getContent()).getPromptText());
                    } else {
                        bean.setContent(((TextContent) conversationList.get(i).getLatestMessage().getContent()).getText());
                    }
                } catch (Exception e) {
                    bean.setContent("最近没有消息！");
                    Log.e("Exception:MessageFM", e.getMessage());
                }
                //取消息记录ID
                bean.setMsgID(conversationList.get(i).getId());
                // Only a single chat's target is a user; a group's has no user name or nickname.
                if (conversationList.get(i).getTargetInfo() instanceof UserInfo) {
                    // For a group, user name and nickname stay unset, and the row click then
                    // passes a null userName.
                    bean.setUserName(((UserInfo) conversationList.get(i).getTargetInfo()).getUserName());
                    bean.setNickName(((UserInfo) conversationList.get(i).getTargetInfo()).getNickname());
                }
                bean.setTitle(conversationList.get(i).getTitle());
                // The bubble shows the unread count; for example, 3 unread messages show as "3".
                bean.setUnReadCount(conversationList.get(i).getUnReadMsgCnt() + "");
                bean.setConversation(conversationList.get(i));
                try {
                    // The avatar is stored as a file URI string. If getAvatarFile returns null,
                    // the call throws and img stays unset. IMAdapter's Glide fallback image is
                    // then shown.
                    bean.setImg((conversationList.get(i).getAvatarFile().toURI()) + "");
                } catch (Exception e) {
                    // 没有头像时保持默认
                }
                datas.add(bean);
            }
        }
        // data must point to the new list as well, because the click handler reads rows from data
        // rather than from the adapter.
        data = datas;
        imAdapter.setNewData(data);
        imAdapter.notifyDataSetChanged();
        // Both indicators are finished after every rebuild, the empty case included. The spinner
        // that started the chain therefore always stops here.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View view) {

    }


}
