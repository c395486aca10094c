/*
 * Each getter returns its field unchanged. The image is an int, unlike the three string fields, so
 * it fits a resource id rather than a path.
 */
package com.wellerix.twelvestreet.bean;

/**
 * 通知：标题、内容、时间、本地图标资源
 */
public class NoticeBean {
    private String noticeTitle;
    private String noticeContent;
    private String noticeTime;
    private int noticeImage;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public int getNoticeImage() {
        return noticeImage;
    }
}
