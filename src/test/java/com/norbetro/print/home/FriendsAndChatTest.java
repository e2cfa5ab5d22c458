/*
 * Runs the nearby-friends list and its one-to-one chat against the shared test server and a local
 * XMPP chat server started for each test. Setup points XMPPManager at that server's port, grants
 * location and seeds the signed-in user with two located students. Each test opens FriendActivity
 * from the home screen. Chat tests first log a second XMPP connection in as the peer, so a message
 * can be checked on the sending phone, on the receiving phone and in the local message cache.
 * ChatService is built by Robolectric and registered for binding before the chat button is
 * pressed, and teardown closes the peer connection, then the service, then the server.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.msg.SendMsgBean;
import com.norbetro.print.openfire.ChatMessage;
import com.norbetro.print.openfire.ChatRecentlyBean;
import com.norbetro.print.openfire.ChatService;
import com.norbetro.print.openfire.ChatUtil;
import com.norbetro.print.openfire.XMPPManager;
import com.norbetro.print.ui.friend.FriendActivity;
import com.norbetro.print.ui.msg.ChatMsgActivity;
import com.norbetro.print.view.YDNeedAuthDialog;
import com.norbetro.print.view.base.YDImagePreviewDialog;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import chat.ChatServer;
import server.Store;

/** Meet the students nearby and chat with one through the chat server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amap.api.location", shadows = HomeTestBase.ShadowLocationClient.class)
public class FriendsAndChatTest extends HomeTestBase {

    /**
     * Started fresh in each setup; its port is only known once it has started.
     */
    private ChatServer chat;
    /**
     * The other student's own connection; it stays null until openChatWithRow runs, which is why
     * stopChat checks it.
     */
    private XMPPTCPConnection peerPhone;
    /**
     * Null in tests that never open a chat.
     */
    private ServiceController<ChatService> chatService;
    /**
     * Filled from Smack's listener thread and polled from the test thread in waitUntil, so a
     * copy-on-write list gives the reader a consistent size and contents.
     */
    private final List<String> peerReceived = new CopyOnWriteArrayList<>();

    /**
     * Accounts in the server's store; their numeric ids double as XMPP user names and as the keys
     * of the local message cache.
     */
    private Store.User me;
    private Store.User peer;

    @Before
    public void studentsAroundTheLibrary() throws Exception {
        // The friends list reads the device position, so fine location must be granted before the
        // screen asks for it.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The peer sits about 0.002 degrees off in each axis, while the third student is roughly 3
        // degrees north and 2 east. That fixes the nearest-first order the tests expect: peer in
        // row 0, the far student in row 1.
        ShadowLocationClient.setPosition(38.8812, 121.5305, "辽宁省", "大连市");
        chat = ChatServer.start("127.0.0.1");
        // Must be set before any chat screen connects, because the port is only chosen when the
        // server starts.
        XMPPManager.PORT = chat.getPort();

        me = server.store.addUser(PHONE, PASSWORD);
        // Status 2 lets the chat button open the chat; the unverified test sets 0 and gets the
        // verify dialog instead.
        me.authenStatus = 2;
        peer = located(server.store.addUser("13900139000", "peer-pw"), "小王", 38.8830, 121.5290);
        // The return value is dropped because this student only has to appear as the second row.
        located(server.store.addUser("13700137000", "far-pw"), "老李", 41.7672, 123.4200);
    }

    @After
    public void stopChat() {
        // Tests that never open a chat leave peerPhone and chatService null.
        if (peerPhone != null) {
            peerPhone.instantShutdown();
        }
        if (chatService != null) {
            chatService.destroy();
        }
        // Stopped last, after the clients that were connected to it are closed.
        chat.stop();
    }

    @Test
    public void nearbyStudentsNearestFirstAndAChatBothWays() throws Exception {
        FriendActivity friends = openFromHome(signIn(me), R.id.tv_job, FriendActivity.class);
        RecyclerView rows = friends.findViewById(R.id.swipe_target);
        waitForText(rows, "小王");
        // Two rows: both seeded students, without the signed-in user.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("老李", text(row(rows, 1), R.id.tvNick));
        // Province and city, both set by located(), are joined with no separator.
        assertEquals("辽宁省大连市", text(row(rows, 0), R.id.tvCity));

        ChatMsgActivity chatScreen = openChatWithRow(rows, 0);
        assertEquals("小王", text(chatScreen.getWindow().getDecorView(), R.id.tv_title));
        // A send made before the XMPP link is up would not reach the peer, so the test waits for
        // the service's connection.
        waitUntil(() -> chatService.get().isXmppConnected());

        // With an empty input box nothing is sent; only the toast appears.
        click(chatScreen, R.id.tv_send);
        waitForToast("请输入消息内容");

        type(chatScreen, R.id.ed_msg, "一起去图书馆打印吗？");
        click(chatScreen, R.id.tv_send);
        waitUntil(() -> peerReceived.size() == 1);
        SendMsgBean sent = new Gson().fromJson(peerReceived.get(0), SendMsgBean.class);
        assertEquals("一起去图书馆打印吗？", sent.getMsgContent().getMessage());
        // The JSON body carries the sender's numeric id.
        assertEquals(me.id, sent.getMsgContent().getUserId());
        // The stored copy's state becomes "success" only after the send completes, so the test
        // waits for it rather than asserting at once.
        waitUntil(() -> "success".equals(stored().get(0).getState()));

        peerSends("好啊，十分钟后见");
        RecyclerView messages = chatScreen.findViewById(R.id.rvMsg);
        waitForText(messages, "好啊，十分钟后见");
        assertEquals(2, messages.getAdapter().getItemCount());
        // Messages are cached per peer in arrival order: index 0 is the own message, index 1 the
        // reply, and the sender id is kept as a string.
        assertEquals("好啊，十分钟后见", stored().get(1).getMessage());
        assertEquals(String.valueOf(peer.id), stored().get(1).getUserId());

        // the first message deleted by a long press: the next one is still stored, and the recent list keeps one entry
        row(messages, 0).findViewById(R.id.tv_content).performLongClick();
        clickInDialog(chatScreen, R.id.tvDelete);
        assertEquals(1, YDApplication.getInstance().getDbCache().getRecentlyMessage("chat").size());
        peerSends("到了");
        // After the deletion one message remains, and the new one brings the count back to 2 (2 -
        // 1 + 1), with the new message at index 1.
        waitUntil(() -> stored().size() == 2 && "到了".equals(stored().get(1).getMessage()));

        // the recent chat entry takes the student's new nickname and avatar, each in its own place
        ChatUtil.updateChatRecentlyImgAndNick(String.valueOf(peer.id), "http://img/xw.png", "小王同学", "chat");
        // Index 0 is the only entry, as the count above shows.
        ChatRecentlyBean recent = YDApplication.getInstance().getDbCache().getRecentlyMessage("chat").get(0);
        assertEquals("小王同学", recent.getUsername());
        assertEquals("http://img/xw.png", recent.getImageUrl());
    }

    @Test
    public void blockingAStudentEndsTheChatAndHidesThemNearby() throws Exception {
        FriendActivity friends = openFromHome(signIn(me), R.id.tv_job, FriendActivity.class);
        RecyclerView rows = friends.findViewById(R.id.swipe_target);
        waitForText(rows, "小王");
        ChatMsgActivity chatScreen = openChatWithRow(rows, 0);
        waitUntil(() -> chatService.get().isXmppConnected());
        peerSends("你好");
        waitForText(chatScreen.findViewById(R.id.rvMsg), "你好");

        // tv_operation opens the block confirmation and tvOk accepts it; the screen then closes
        // itself.
        click(chatScreen, R.id.tv_operation);
        clickInDialog(chatScreen, R.id.tvOk);
        waitUntil(chatScreen::isFinishing);
        // The server keeps blocks keyed by the blocker's id.
        assertTrue(server.campus.blocked.get(me.id).contains(peer.id));
        // Blocking also clears the cached conversation, including the greeting received above.
        assertTrue(stored().isEmpty());

        // pulled down again, the list leaves the blocked student out
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) friends.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the refresh only the far student is left.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("老李", text(row(rows, 0), R.id.tvNick));
    }

    @Test
    public void anUnverifiedStudentIsAskedToVerifyBeforeChatting() {
        me.authenStatus = 0;
        FriendActivity friends = openFromHome(signIn(me), R.id.tv_job, FriendActivity.class);
        RecyclerView rows = friends.findViewById(R.id.swipe_target);
        waitForText(rows, "小王");
        row(rows, 0).findViewById(R.id.btn_chat).performClick();
        idle();
        // The dialog is looked up by tag "YDSignInDialogNew"; the next line checks that it is the
        // verification dialog.
        assertNotNull(friends.getSupportFragmentManager().findFragmentByTag("YDSignInDialogNew"));
        assertTrue(friends.getSupportFragmentManager().findFragmentByTag("YDSignInDialogNew") instanceof YDNeedAuthDialog);
        // No started activity means the chat screen never opened.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aStudentsPhotoStaysOpenWhenTheDeviceTurns() {
        FriendActivity friends = openFromHome(signIn(me), R.id.tv_job, FriendActivity.class);
        RecyclerView rows = friends.findViewById(R.id.swipe_target);
        waitForText(rows, "小王");
        // Tapping an avatar opens the photo preview.
        row(rows, 0).findViewById(R.id.imgAvatar).performClick();
        idle();
        // rotate returns the recreated activity, so the preview has to be restored by its fragment
        // manager under tag "YDConfirmDialog" and still be showing.
        Fragment photo = rotate(friends).getSupportFragmentManager().findFragmentByTag("YDConfirmDialog");
        assertTrue(photo instanceof YDImagePreviewDialog);
        assertTrue(((YDImagePreviewDialog) photo).getDialog().isShowing());
    }

    /**
     * Sets the nickname, the position as decimal strings and the same province and city, then
     * returns the user so the call can be used in an assignment.
     */
    private Store.User located(Store.User u, String nick, double lat, double lng) {
        u.nick = nick;
        u.latitude = String.valueOf(lat);
        u.longitude = String.valueOf(lng);
        u.province = "辽宁省";
        u.city = "大连市";
        return u;
    }

    /** The chat accounts the server keeps for a session, the other student's phone online, then the chat button. */
    private ChatMsgActivity openChatWithRow(RecyclerView rows, int position) throws Exception {
        // The signed-in user's chat password is its current session token, so this must run after
        // signIn. The peer gets a fixed password that its own login below uses.
        chat.addUser(String.valueOf(me.id), YDApplication.getCurrentUser().getToken());
        chat.addUser(String.valueOf(peer.id), "peer-session");
        // The connection has security turned off, and its domain equals its host, so a user's bare
        // JID is its id at that host.
        peerPhone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHost("127.0.0.1").setPort(chat.getPort())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(String.valueOf(peer.id), "peer-session").build());
        // The listener is added before login, so a message delivered right after connecting is
        // still recorded.
        ChatManager.getInstanceFor(peerPhone).addIncomingListener((from, message, c) -> peerReceived.add(message.getBody()));
        peerPhone.connect().login();

        // Android creates the service the chat screen binds
        chatService = Robolectric.buildService(ChatService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ChatService.class),
                chatService.get().onBind(new Intent(app(), ChatService.class)));
        // Must come after the binding setup above, because this click opens the chat screen that
        // binds.
        row(rows, position).findViewById(R.id.btn_chat).performClick();
        return next(ChatMsgActivity.class);
    }

    /** The other student's app sends a text message the way ChatMsgActivity writes one. */
    private void peerSends(String text) throws Exception {
        // Filled as the app writes a text message: type "T", the sender's id, nickname and head
        // image, the send time and an empty photo object.
        SendMsgBean.MsgContentBean content = new SendMsgBean.MsgContentBean();
        content.setMessage(text);
        content.setMessageType("T");
        content.setUserId(peer.id);
        content.setUserName(peer.nick);
        content.setHeadUrl(peer.headerImg);
        content.setSendTime(System.currentTimeMillis());
        content.setPhoto(new SendMsgBean.MsgContentBean.PhotoBean());
        SendMsgBean bean = new SendMsgBean();
        bean.setMsgType("chat");
        bean.setMsgContent(content);
        // Sent to the signed-in user's bare JID, with the JSON of the bean as the message body.
        ChatManager.getInstanceFor(peerPhone).chatWith(JidCreate.entityBareFrom(me.id + "@127.0.0.1"))
                .send(new Gson().toJson(bean));
    }

    private List<ChatMessage> stored() {
        // Read again from the local cache on each call, so waitUntil sees new arrivals.
        return YDApplication.getInstance().getDbCache().getMessageListFromId(String.valueOf(peer.id), "chat");
    }
}
