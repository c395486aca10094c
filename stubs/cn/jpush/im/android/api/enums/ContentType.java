// Stand-in for JMessage's ContentType (not served): the kinds of message content the app switches on.
package cn.jpush.im.android.api.enums;

/**
 * Fewer kinds than JMessage's enum, which also has location and file.
 */
public enum ContentType {
    text, image, voice, custom, eventNotification, unknown, prompt
}
