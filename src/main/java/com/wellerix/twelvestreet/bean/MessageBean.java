/*
 * Holds one row of the conversation list: the last content, the sender's user and nick names, a
 * title, a time, an unread count and an image as strings, plus the JMessage Conversation the row
 * was built from. Getters and setters only store and return the values.
 */
package com.wellerix.twelvestreet.bean;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 会话列表的一行：由 MessageListFragment 从 JMessage 会话填充
 */
public class MessageBean {

    private String content;
    private String msgID;
    private String userName;
    private String nickName;
    private String title;
    private String time;
    /**
     * Kept as a string, so any number formatting must happen before it is set.
     */
    private String unReadCount;
    /**
     * The row keeps the SDK conversation object alongside its display strings.
     */
    private Conversation conversation;
    private String img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
