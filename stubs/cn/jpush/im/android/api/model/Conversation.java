// Stand-in for JMessage's Conversation (not served): a single chat of the logged-in user with one
// other user, its messages (oldest first) and unread count, kept in process by JMessageClient.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    private final String id;
    private final UserInfo owner;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    public Conversation(String id, UserInfo owner, UserInfo target) {
        this.id = id;
        this.owner = owner;
        this.target = target;
    }

    /** The conversation of the logged-in user with userName, made if absent; null if either is unknown. */
    public static Conversation createSingleConversation(String userName) {
        return JMessageClient.conversationOf(JMessageClient.myUserName(), userName, true);
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public Object getTargetInfo() {
        return target;
    }

    public String getTitle() {
        String nick = target.getNickname();
        return nick == null || nick.isEmpty() ? target.getUserName() : nick;
    }

    /**
     * Always null in this stub; JMessage gives the target's avatar file once it is downloaded.
     */
    public File getAvatarFile() {
        return null;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized void resetUnreadCount() {
        unread = 0;
    }

    /** Kept in this conversation at once; JMessageClient.sendMessage delivers it. */
    public Message createSendTextMessage(String text) {
        Message message = new Message(this, owner, new TextContent(text));
        add(message, false);
        return message;
    }

    /** Stand-in internal: stores a message, counting it unread when it was received. */
    public synchronized void add(Message message, boolean received) {
        messages.add(message);
        if (received) {
            unread++;
        }
    }
}
