// Stand-in for JMessage's BasicCallback (cn.jpush.im.api, not served): the result of a client call,
// 0 = success, handed to the main thread by the JMessageClient stand-in.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
