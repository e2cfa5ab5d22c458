/*
 * Android service that owns the XMPPManager and a dedicated HandlerThread. Each start intent is
 * queued to ServiceHandler on that thread. The handler reads the "chat_type" extra and asks the
 * manager to connect or disconnect. Bound clients reach the instance through MsgBinder to send
 * messages or check the connection. The thread's looper is kept static so other code can get it
 * from getServiceLooper.
 */
package com.norbetro.print.openfire;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.norbetro.print.utils.Constants;

public class ChatService extends Service {
    public static final String SERVICE_THREAD_NAME = "Norbetro.Service";

    private XMPPManager xmppManager;

    /**
     * Compared in handleMessage to confirm that intents are processed only on the service's own
     * thread.
     */
    private long mHandlerThreadId;
    /**
     * Static and volatile so any thread can read the latest looper without a service instance.
     * They are replaced on each onCreate.
     */
    private static volatile Looper sServiceLooper;
    private static volatile ServiceHandler sServiceHandler;

    /**
     * Runs on the caller's thread, not the handler thread. A RemoteException is printed and
     * swallowed.
     */
    public void sendMessage(String toUserId, String bodyMsg, String chatId, String chatType,
                            OnChatMessageSendDoneListener onChatMessageSendDoneListener) {
        try {
            xmppManager.sendMessage(toUserId, bodyMsg, chatId, chatType, onChatMessageSendDoneListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when xmppManager is null, such as after onDestroy has cleared it.
     */
    public boolean isXmppConnected() {
        return xmppManager != null && xmppManager.isXmppConnected();
    }

    public static Looper getServiceLooper() {
        return sServiceLooper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread(SERVICE_THREAD_NAME);
        thread.start();
        mHandlerThreadId = thread.getId();
        sServiceLooper = thread.getLooper();
        sServiceHandler = new ServiceHandler(sServiceLooper);
        xmppManager = new XMPPManager(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MsgBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Queueing the intent moves connect and disconnect work off the main thread and handles
        // the intents in arrival order.
        Message msg = sServiceHandler.obtainMessage();
        msg.obj = intent;
        sServiceHandler.sendMessage(msg);
        super.onStartCommand(intent, flags, startId);
        // START_STICKY makes the system recreate the service after it is killed and redeliver a
        // null intent, which handleMessage skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if(xmppManager != null) {
            // Smack is released before the reference is dropped. The looper is quit afterwards,
            // which discards any intents still queued.
            xmppManager.mSmackAndroid.onDestroy();
            xmppManager = null;
        }
        sServiceLooper.quit();
        super.onDestroy();
    }

    public class MsgBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            long threadId = Thread.currentThread().getId();
            if(threadId != mHandlerThreadId) {
                throw new IllegalThreadStateException();
            }
            // The manager is recreated here whenever the field is null, so a queued intent always
            // has a manager to act on.
            if (xmppManager == null) {
                xmppManager = new XMPPManager(ChatService.this);
            }
            if (intent != null) {
                // A missing extra falls back to CHAT_STAT_NONE, which matches no case, so nothing
                // changes.
                int chatType = intent.getIntExtra("chat_type", Constants.CHAT_STAT_NONE); //0 默认
                switch (chatType) {
                    case Constants.CHAT_STAT_LOGIN:
                        xmppManager.xmppRequestStateChange(XMPPManager.CONNECTED);
                        break;
                    case Constants.CHAT_STAT_LOGIN_OUT:
                        xmppManager.xmppRequestStateChange(XMPPManager.DISCONNECTED);
                        break;
                }
            }
        }
    }
}
