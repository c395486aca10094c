/*
 * Exercises the conversation list and the chat screen through JMessageClient, whose register,
 * sendTextMessageAs, conversationOf and myUserName let each test set up users and messages and
 * read back what was sent. The list logs in with the user name and password stored in
 * "Cookies_Prefs". showList hosts the list fragment in a bare activity and returns once either the
 * empty view or the list is visible, which marks a finished load whether or not the login worked.
 * Conversations are opened by building MessageChatActivity from the intent the list starts, or
 * from extras written by the test.
 */
package com.wellerix.twelvestreet.jmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellerix.testing.AppTestSupport;
import com.wellerix.twelvestreet.R;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The conversation list and a conversation on the JMessage stand-in: the list logs in with the
 * stored credentials, another user's message shows up in it on a refresh, a tap opens the
 * conversation, and a reply is sent to the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * ME is the user whose credentials are stored and who receives; PEER sends the messages.
     */
    private static final String ME = "13800000001";
    private static final String PEER = "13900000002";
    /**
     * The setup calls ignore their callback results; each test checks the outcome itself.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    @Before
    public void setUp() {
        // PEER is registered before every test so it can send; ME is registered only in the tests
        // that need it.
        JMessageClient.register(PEER, "peer123456", IGNORE);
    }

    /**
     * The password varies so wrongStoredPasswordLogsNobodyInAndShowsTheEmptyList can store one
     * that does not match.
     */
    private static void storeLogin(String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).edit()
                .putString("user_name", ME).putString("user_password", password).commit();
    }

    /** MessageListFragment as the messages tab of a plain activity, once its list has loaded. */
    private static View showList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View root = fragment.getView();
        // Either view becoming visible counts as the end of the load, successful or not.
        AppTestSupport.waitUntil(() -> root.findViewById(R.id.empty_message).getVisibility() == View.VISIBLE
                || root.findViewById(R.id.chat_recyclerView).getVisibility() == View.VISIBLE);
        return root;
    }

    private static View row(View root, int position) {
        // Returns null until the row at that position is bound, which the tests use as a wait
        // condition.
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(R.id.chat_recyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersMessageAppearsOnPullToRefreshWithTextAndUnreadCount() {
        storeLogin("me123456");
        final View root = showList();
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_message).getVisibility());
        assertEquals("聊天", text(root, R.id.title_tv));

        // Sent after the list has loaded, so the message can only show up through the refresh.
        JMessageClient.sendTextMessageAs(PEER, ME, "老板，今天营业吗？");
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        AppTestSupport.waitUntil(() -> row(root, 0) != null);

        assertEquals(View.GONE, root.findViewById(R.id.empty_message).getVisibility());
        View row = row(root, 0);
        assertEquals(PEER, text(row, R.id.item_main_username));
        assertEquals("老板，今天营业吗？", text(row, R.id.item_main_content));
        // item_main_bt carries the unread count, here 1 for a single message.
        assertEquals("1", text(row, R.id.item_main_bt));
    }

    @Test
    public void tappingTheConversationShowsItsMessagesAndSendsAReply() {
        JMessageClient.register(ME, "me123456", IGNORE);
        JMessageClient.sendTextMessageAs(PEER, ME, "在吗");
        JMessageClient.sendTextMessageAs(PEER, ME, "想预约明天下午");
        storeLogin("me123456");
        View root = showList();
        // Two messages from PEER give an unread count of 2 on the first row.
        assertEquals("2", text(row(root, 0), R.id.item_main_bt));

        row(root, 0).performClick();
        Intent open = AppTestSupport.waitForStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), open.getComponent().getClassName());
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, open).setup().get();
        assertEquals(PEER, text(chat.getWindow().getDecorView(), R.id.title_tv));
        assertTrue(AppTestSupport.visibleTexts(chat).containsAll(java.util.Arrays.asList("在吗", "想预约明天下午")));
        // Opening the conversation resets its unread count to 0.
        assertEquals(0, JMessageClient.getSingleConversation(PEER).getUnReadMsgCnt());

        ((EditText) chat.findViewById(R.id.chat_input_edt)).setText("可以，下午三点");
        // Two seconds of clock time go by before the send tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        chat.findViewById(R.id.chat_send_bt).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(chat).contains("可以，下午三点"));
        // The input box is emptied once the reply is sent.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.chat_input_edt));
        // The reply is read back from the conversation conversationOf returns for PEER and ME,
        // confirming its text was delivered to the other user.
        TextContent delivered = (TextContent) JMessageClient.conversationOf(PEER, ME, false).getLatestMessage().getContent();
        assertEquals("可以，下午三点", delivered.getText());
    }

    @Test
    public void aMessageFromThePeerAppearsInTheOpenConversation() {
        JMessageClient.register(ME, "me123456", IGNORE);
        // Logs in directly rather than through the list, then opens the chat with PEER in the
        // userName and userNickName extras.
        JMessageClient.login(ME, "me123456", IGNORE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageChatActivity.class)
                .putExtra("userName", PEER).putExtra("userNickName", PEER);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, open).setup().get();

        // Sent while the chat is already open, so the message must reach the screen without
        // reopening it.
        JMessageClient.sendTextMessageAs(PEER, ME, "我到店门口了");

        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(chat).contains("我到店门口了"));
    }

    @Test
    public void wrongStoredPasswordLogsNobodyInAndShowsTheEmptyList() {
        JMessageClient.register(ME, "me123456", IGNORE);
        JMessageClient.sendTextMessageAs(PEER, ME, "在吗");
        // "123456" differs from the password ME was registered with, so the list's login fails.
        storeLogin("123456");

        View root = showList();

        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_message).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.chat_recyclerView).getVisibility());
        // A null user name shows that no one is logged in after the failed attempt.
        assertEquals(null, JMessageClient.myUserName());
    }
}
