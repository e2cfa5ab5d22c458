/*
 * Owns the single XMPP connection used for chat and the work around it. Requests run on the
 * service's looper thread through mHandler: the constructor queues a login, xmppRequestStateChange
 * connects or logs out, and sendMessage queues a send. The send outcome is written to the database
 * and reported on the main thread. Incoming messages arrive on a Smack thread, are parsed as JSON,
 * stored, counted as unread, broadcast twice and, when no chat screen is open, shown as a
 * notification. mConnection and mDestroyed are volatile because several threads read them, and
 * SmackAndroid.onDestroy clears pending work and closes the connection.
 */
package com.norbetro.print.openfire;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbetro.print.activities.LaunchActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.msg.SendMsgBean;
import com.norbetro.print.db.DBCache;
import com.norbetro.print.utils.Constants;
import com.norbetro.print.utils.Urls;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * The chat connection of ChatService: one Smack XMPP connection to the openfire server at
 * Urls.OPENFIRE_LOCAL_URL (host and XMPP domain, read at each connect, so the server switch in
 * SettingActivity applies) on PORT, without TLS. The account is the signed-in user: name = user
 * id, password = the user's session token. Peers are addressed as "<peer user id>@<domain>".
 * Connecting and sending run on the service's HandlerThread; send results are reported on the
 * main thread. Incoming messages (Gson JSON of SendMsgBean) are stored through ChatUtil/DBCache,
 * counted as unread, broadcast as CHAT_BR_NEWMSG ("message", "chatUserId") and CHAT_BR_RECENTLY
 * ("recently"), and notified while no chat screen is open.
 */
public class XMPPManager {

    private static final String TAG = "XMPPManager";

    /** Requested states, as ChatService passes them: 1 = log out, 3 = log in. */
    public static final int DISCONNECTED = 1;
    public static final int CONNECTED = 3;

    /** The openfire client port; not final, so a test can point the app at its own server. */
    public static int PORT = 5222;

    /**
     * Channel id shared by every chat notification. On Android 8 and later the channel is created
     * before each notification.
     */
    private static final String NOTIFICATION_CHANNEL = "chat";

    /**
     * Ends the chat when ChatService is destroyed (ChatService calls mSmackAndroid.onDestroy()).
     */
    public final SmackAndroid mSmackAndroid = new SmackAndroid();

    private final ChatService mService;
    private final Handler mHandler;
    /**
     * Delivers send results on the main thread, separately from the service looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null while logged out. It is set only after a successful login, and it is cleared before the
     * connection is closed.
     */
    private volatile XMPPTCPConnection mConnection;
    /**
     * Once true, connect refuses to log in, and a login already in progress closes its own
     * connection when it finishes.
     */
    private volatile boolean mDestroyed;

    public XMPPManager(ChatService service) {
        mService = service;
        // All queued work runs on the service's one looper thread, so connect, disconnect and
        // sends never overlap one another.
        mHandler = new Handler(ChatService.getServiceLooper());
        // A chat screen only binds the service, which runs no start command: log in at creation.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppRequestStateChange(CONNECTED);
            }
        });
    }

    /**
     * Called on the service thread: CONNECTED logs the signed-in user in (when not yet logged in),
     * DISCONNECTED logs out.
     */
    public void xmppRequestStateChange(int newState) {
        // Any value other than CONNECTED or DISCONNECTED is ignored.
        switch (newState) {
            case CONNECTED:
                // Skipped when an authenticated connection already exists, so repeated login
                // requests do not reconnect. A connection that is open but not authenticated is
                // replaced.
                if (!isXmppConnected()) {
                    connect();
                }
                break;
            case DISCONNECTED:
                // Runs even when nothing is connected; a null connection is simply skipped.
                disconnect();
                break;
        }
    }

    public boolean isXmppConnected() {
        XMPPTCPConnection connection = mConnection;
        // The volatile field is read once, so the null check and the call use the same object.
        return connection != null && connection.isAuthenticated();
    }

    private void connect() {
        UserBean user = YDApplication.getCurrentUser();
        String userId = user.getUserId();
        // No login without a real user: an empty id or "0" counts as signed out.
        if (mDestroyed || TextUtils.isEmpty(userId) || "0".equals(userId)) {
            return;
        }
        // Closes any stale connection first, so at most one connection is published at a time.
        shutdown();
        XMPPTCPConnection connection = null;
        try {
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(Urls.OPENFIRE_LOCAL_URL)
                    .setHost(Urls.OPENFIRE_LOCAL_URL)
                    .setPort(PORT)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setUsernameAndPassword(userId, user.getToken())
                    .build();
            connection = new XMPPTCPConnection(config);
            // Before login, so messages the server kept while offline are received too.
            ChatManager.getInstanceFor(connection).addIncomingListener(new IncomingChatMessageListener() {
                @Override
                public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
                    // Runs on a Smack thread. Only the local part of the sender's address is kept,
                    // so "42@host" gives the sender id "42".
                    onChatMessage(from.getLocalpart().toString(), message);
                }
            });
            // Blocks the service thread until the connection is connected and authenticated; only
            // then is it published.
            connection.connect().login();
            mConnection = connection;
            // onDestroy may have run while login was blocking. Its shutdown found no connection
            // then, so the new connection is closed here.
            if (mDestroyed) {
                shutdown();
            }
        } catch (Exception e) {
            Log.e(TAG, "chat login failed: " + e);
            if (connection != null) {
                // A half-opened connection is discarded without being published, so
                // isXmppConnected stays false and the next CONNECTED request tries again.
                connection.instantShutdown();
            }
        }
    }

    private void disconnect() {
        XMPPTCPConnection connection = mConnection;
        mConnection = null;
        if (connection != null) {
            // A normal disconnect. The shutdown path below uses instantShutdown, which closes
            // without waiting.
            connection.disconnect();
        }
    }

    private void shutdown() {
        XMPPTCPConnection connection = mConnection;
        // The field is cleared before closing, so other threads stop using the connection at once.
        mConnection = null;
        if (connection != null) {
            connection.instantShutdown();
        }
    }

    /**
     * Sends body to the user toUserId as a message of type chatType ("chat"), then sets the stored
     * message chatId to "success" or "error" and reports that state to the listener on the main
     * thread. RemoteException is declared for ChatService, which catches it.
     */
    public void sendMessage(final String toUserId, final String body, final String chatId, final String chatType,
                            final OnChatMessageSendDoneListener listener) throws RemoteException {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stays "error" when not logged in or when sending throws, so every call still
                // records and reports a result.
                String state = "error";
                XMPPTCPConnection connection = mConnection;
                if (connection != null && connection.isAuthenticated()) {
                    try {
                        Message message = connection.getStanzaFactory().buildMessageStanza()
                                .to(JidCreate.entityBareFrom(toUserId + "@" + connection.getXMPPServiceDomain()))
                                .ofType(Message.Type.fromString(chatType))
                                .setBody(body)
                                .build();
                        connection.sendStanza(message);
                        // "success" means the stanza was handed to the connection, not that the
                        // peer received it.
                        state = "success";
                    } catch (Exception e) {
                        Log.e(TAG, "chat send failed: " + e);
                    }
                }
                // The stored message is updated before the listener is notified, so the listener
                // sees the database already changed.
                YDApplication.getInstance().getDbCache().upDateMessage(chatId, null, state, null);
                // A final copy of the result for the main-thread runnable.
                final String done = state;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSendMessageDone(done);
                    }
                });
            }
        });
    }

    private void onChatMessage(String fromUserId, Message message) {
        SendMsgBean bean;
        try {
            // Gson returns null for a null body, and the check below drops that case.
            bean = new Gson().fromJson(message.getBody(), SendMsgBean.class);
        } catch (JsonSyntaxException e) {
            // A body that is not valid JSON is logged and ignored, with nothing stored.
            Log.e(TAG, "not a chat message: " + message.getBody());
            return;
        }
        if (bean == null || bean.getMsgContent() == null) {
            return;
        }
        SendMsgBean.MsgContentBean content = bean.getMsgContent();
        // The stanza type name, e.g. "chat", is used as a key for both the stored message and the
        // recent-contact row.
        String chatType = message.getType().name();

        ChatMessage chat = new ChatMessage();
        chat.setHeadUrl(content.getHeadUrl());
        chat.setMessage(content.getMessage());
        chat.setMessageType(content.getMessageType());
        chat.setName(content.getName());
        chat.setSendTime(String.valueOf(content.getSendTime()));
        chat.setUserId(String.valueOf(content.getUserId()));
        chat.setUserName(content.getUserName());
        // The receiver of an incoming message is always the logged-in user.
        chat.setToId(YDApplication.getCurrentUser().getUserId());
        // A photo is attached only to image and emoji messages that carry photo data; photo data
        // on any other type is dropped.
        if (("I".equals(content.getMessageType()) || "E".equals(content.getMessageType()))
                && content.getPhoto() != null) {
            // PhotoInfo is an inner class, so it needs an enclosing message instance.
            ChatMessage.PhotoInfo photo = chat.new PhotoInfo();
            photo.setImageUrl(content.getPhoto().getImageUrl());
            photo.setWidth(content.getPhoto().getWidth());
            photo.setHeight(content.getPhoto().getHeight());
            chat.setPhoto(photo);
        }
        // Stored with state "success" because the message has already been received.
        ChatUtil.saveChatMessage(chat, fromUserId, chatType, "success");

        // The recent-contact entry shows the sender, the latest text and the unread count.
        String preview = "T".equals(chat.getMessageType()) ? chat.getMessage() :
                "I".equals(chat.getMessageType()) ? "[图片]" : "[表情]";
        // A text message previews its own text. "I" gets the image placeholder, and every other
        // type, including unknown ones, gets the emoji placeholder.
        ChatUtil.saveChatRecently(fromUserId, chat.getUserName(), chat.getSendTime(), chat.getHeadUrl(),
                preview, chatType);
        DBCache dbCache = YDApplication.getInstance().getDbCache();
        // The stored count plus this message, so 2 unread becomes 3. The same value is written
        // back and sent in the recent-chat broadcast.
        int unread = dbCache.getRecentlyUnreadCount(fromUserId, chatType) + 1;
        dbCache.upDateRecentlyUnreadCount(fromUserId, chatType, unread);

        // The first broadcast carries the full message and the sender's id.
        Intent newMsg = new Intent(Constants.CHAT_BR_NEWMSG);
        newMsg.putExtra("message", chat);
        newMsg.putExtra(Constants.CHAT_EXTRA_USER_ID, fromUserId);
        mService.sendBroadcast(newMsg);

        ChatRecentlyBean recently = new ChatRecentlyBean();
        recently.setUserid(fromUserId);
        recently.setUsername(chat.getUserName());
        recently.setImageUrl(chat.getHeadUrl());
        recently.setContent(preview);
        recently.setTime(chat.getSendTime());
        recently.setUnreadCount(unread);
        // The second broadcast carries the updated recent-chat row with the new unread count.
        Intent recent = new Intent(Constants.CHAT_BR_RECENTLY);
        recent.putExtra("recently", recently);
        mService.sendBroadcast(recent);

        if (!YDApplication.getInstance().isChatExist()) {
            notifyMessage(fromUserId, chat, preview);
        }
    }

    /** A notification that opens the chat with the sender through LaunchActivity. */
    private void notifyMessage(String fromUserId, ChatMessage chat, String preview) {
        NotificationManager manager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 on. Creating a channel that already
        // exists again is allowed, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    mService.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(mService, LaunchActivity.class);
        // Starting an activity from a Service context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CHAT_EXTRA_USER_ID, fromUserId);
        intent.putExtra("userName", chat.getUserName());
        intent.putExtra("userAvatar", chat.getHeadUrl());
        // The hash of the sender id serves as the request code, so each sender gets a
        // PendingIntent of its own, and FLAG_UPDATE_CURRENT refreshes its extras with the latest
        // name and avatar.
        PendingIntent pendingIntent = PendingIntent.getActivity(mService, fromUserId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_app_logo)
                .setContentTitle(chat.getUserName())
                .setContentText(preview)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The notification id is the same hash, so a new message from a sender replaces that
        // sender's previous notification instead of adding another.
        manager.notify(fromUserId.hashCode(), builder.build());
    }

    /** What ChatService ends when it is destroyed: the chat connection, without waiting. */
    public class SmackAndroid {
        public void onDestroy() {
            // Set first, so a login still running on the service thread closes its own connection
            // when it finishes.
            mDestroyed = true;
            // A null token removes every queued login and send. A runnable that is already running
            // still completes.
            mHandler.removeCallbacksAndMessages(null);
            shutdown();
        }
    }
}
