// Stand-in for JMessage's JMessageClient (cn.jpush.im.android.api, not served). Keeps in process
// the registered users, each user's single conversations and their messages. register and login
// check what was registered; results reach the callbacks on the main thread. Events go to the
// receivers given to registerEventReceiver: their public onEvent(E) methods run on a background
// thread, onEventMainThread(E) methods on the main thread. A message from another user is made by
// sendTextMessageAs(from, to, text), the stand-in's own call for a test or a try playing that user.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final int ERR_INVALID_PARAM = 871301;
    private static final int ERR_USER_EXIST = 898001;
    private static final int ERR_USER_NOT_EXIST = 898002;
    private static final int ERR_INVALID_PASSWORD = 801004;
    private static final int ERR_NOT_LOGGED_IN = 871300;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** owner user name -> target user name -> conversation */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** owner user name -> conversation -> messages received while the owner was logged out */
    private static final Map<String, Map<Conversation, List<Message>>> offline = new HashMap<>();
    private static final Map<Conversation, Long> lastMessageOrder = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static final ExecutorService eventThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JMessage-events");
        t.setDaemon(true);
        return t;
    });
    private static String myName;
    private static long order;
    private static int nextId = 1;

    /** Starts the client with nothing registered, as a freshly started process. */
    public static synchronized void init(Context context) {
        // Every registered user and password is cleared here, unlike JMessage, where accounts are
        // registered on its server and so outlast a new init call.
        passwords.clear();
        users.clear();
        conversations.clear();
        offline.clear();
        lastMessageOrder.clear();
        receivers.clear();
        myName = null;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                code = ERR_INVALID_PARAM;
            } else if (passwords.containsKey(userName)) {
                code = ERR_USER_EXIST;
            } else {
                passwords.put(userName, password);
                users.put(userName, new UserInfo(userName, ""));
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        List<Object> events = new ArrayList<>();
        synchronized (JMessageClient.class) {
            if (!passwords.containsKey(userName)) {
                code = ERR_USER_NOT_EXIST;
            } else if (!passwords.get(userName).equals(password)) {
                code = ERR_INVALID_PASSWORD;
            } else {
                code = 0;
                myName = userName;
                Map<Conversation, List<Message>> missed = offline.remove(userName);
                if (missed != null) {
                    for (Map.Entry<Conversation, List<Message>> e : missed.entrySet()) {
                        events.add(new OfflineMessageEvent(e.getKey(), e.getValue()));
                    }
                }
                for (Conversation c : mine()) {
                    events.add(new ConversationRefreshEvent(c, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
                }
            }
        }
        answer(callback, code);
        for (Object event : events) {
            dispatch(event);
        }
    }

    /**
     * appKey is ignored in this stub, which looks the user up only among its own registered users,
     * unlike JMessage, which uses appKey to fetch a user registered under another application.
     */
    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo info;
        synchronized (JMessageClient.class) {
            info = users.get(userName);
        }
        main().post(() -> callback.gotResult(info == null ? ERR_USER_NOT_EXIST : 0,
                info == null ? "user not exist" : "Success", info));
    }

    /** The logged-in user's conversations, latest message first; empty when nobody is logged in. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = mine();
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(orderOf(b), orderOf(a));
            }
        });
        return list;
    }

    public static synchronized Conversation getSingleConversation(String userName) {
        return conversationOf(myName, userName, false);
    }

    /** Delivers a message made by Conversation.createSendTextMessage to the other user. */
    public static void sendMessage(Message message) {
        int code;
        synchronized (JMessageClient.class) {
            Conversation c = message.conversation();
            if (myName == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (!users.containsKey(c.getTargetId())) {
                code = ERR_USER_NOT_EXIST;
            } else {
                code = 0;
                lastMessageOrder.put(c, ++order);
            }
        }
        if (code == 0) {
            receive(message.getFromUser().getUserName(), message.conversation().getTargetId(),
                    ((TextContent) message.getContent()).getText());
        }
        answer(message.onSendComplete(), code);
    }

    /** The stand-in's own call: fromUserName sends text to toUserName (both registered). */
    public static void sendTextMessageAs(String fromUserName, String toUserName, String text) {
        synchronized (JMessageClient.class) {
            if (!users.containsKey(fromUserName) || !users.containsKey(toUserName)) {
                throw new IllegalArgumentException("not registered: " + fromUserName + " or " + toUserName);
            }
            Conversation sent = conversationOf(fromUserName, toUserName, true);
            sent.add(new Message(sent, users.get(fromUserName), new TextContent(text)), false);
            lastMessageOrder.put(sent, ++order);
        }
        receive(fromUserName, toUserName, text);
    }

    /** Stand-in internal: the receiving side of a text message. */
    private static void receive(String fromUserName, String toUserName, String text) {
        Message received;
        synchronized (JMessageClient.class) {
            Conversation c = conversationOf(toUserName, fromUserName, true);
            received = new Message(c, users.get(fromUserName), new TextContent(text));
            c.add(received, true);
            lastMessageOrder.put(c, ++order);
            if (!toUserName.equals(myName)) {
                Map<Conversation, List<Message>> missed = offline.get(toUserName);
                if (missed == null) {
                    offline.put(toUserName, missed = new LinkedHashMap<>());
                }
                if (!missed.containsKey(c)) {
                    missed.put(c, new ArrayList<Message>());
                }
                missed.get(c).add(received);
                return;
            }
        }
        dispatch(new MessageEvent(received));
    }

    /** Stand-in internals, used by Conversation. */
    public static synchronized String myUserName() {
        return myName;
    }

    public static synchronized Conversation conversationOf(String owner, String target, boolean create) {
        if (owner == null || !users.containsKey(target)) {
            return null;
        }
        Map<String, Conversation> byTarget = conversations.get(owner);
        if (byTarget == null) {
            conversations.put(owner, byTarget = new LinkedHashMap<>());
        }
        Conversation c = byTarget.get(target);
        if (c == null && create) {
            c = new Conversation(String.valueOf(nextId++), users.get(owner), users.get(target));
            byTarget.put(target, c);
        }
        return c;
    }

    private static List<Conversation> mine() {
        Map<String, Conversation> byTarget = myName == null ? null : conversations.get(myName);
        return byTarget == null ? new ArrayList<Conversation>() : new ArrayList<>(byTarget.values());
    }

    private static long orderOf(Conversation c) {
        Long o = lastMessageOrder.get(c);
        return o == null ? 0 : o;
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback != null) {
            main().post(() -> callback.gotResult(code, code == 0 ? "Success" : "error " + code));
        }
    }

    private static void dispatch(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method m : receiver.getClass().getMethods()) {
                if (m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> {
                    try {
                        m.invoke(receiver, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                if ("onEvent".equals(m.getName())) {
                    eventThread.execute(call);
                } else if ("onEventMainThread".equals(m.getName())) {
                    main().post(call);
                }
            }
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
