/*
 * Runs a one-to-one chat screen for one contact whose id, name and avatar arrive as intent extras.
 * On create it loads stored messages for that contact, binds ChatService, listens for new-message
 * broadcasts and resets the unread count. Each text, emoji or picked image becomes a ChatMessage
 * that is shown at once, saved as sending, summarised into the recent-contacts entry and sent
 * through the service as JSON. The send callback then updates the shown row's state by chat id.
 * Images are uploaded over HTTP first and sent only after the server returns their path.
 */
package com.norbetro.print.ui.msg;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.MsgChatAdapter;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.msg.ChatUserInfoResp;
import com.norbetro.print.bean.msg.SendMsgBean;
import com.norbetro.print.openfire.ChatEmoji;
import com.norbetro.print.openfire.ChatEmojiFragment;
import com.norbetro.print.openfire.ChatMessage;
import com.norbetro.print.openfire.ChatRecentlyBean;
import com.norbetro.print.openfire.ChatService;
import com.norbetro.print.openfire.ChatUtil;
import com.norbetro.print.openfire.OnChatMessageSendDoneListener;
import com.norbetro.print.openfire.OnEmojiClickListener;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.norbetro.print.utils.AppManager;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.YDChatFriendInfoDialog;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDMsgOperationDialog;
import com.norbetro.print.view.base.YDImagePreviewDialog;
import com.norbetro.print.view.base.YDVerticalSmoothScrollRecycleView;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.jivesoftware.smack.packet.Message;

public class ChatMsgActivity extends BaseActivity {

    public static final String GO_INTO_BLACK_ACTION = "go_into_black_action";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rvMsg)
    YDVerticalSmoothScrollRecycleView rvMsg;
    @BindView(R.id.ed_msg)
    EditText edMsg;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.fl_emoji_list)
    FrameLayout flEmojiList;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;

    private MsgChatAdapter mAdapter;

    /**
     * Set only when the binding made in initService connects; sendMsg dereferences it, so sending
     * relies on that connection having happened.
     */
    private ChatService mService;

    /**
     * Conversation type used for every store lookup and save; it equals the Smack
     * Message.Type.chat name, so the check in sendMsg always passes.
     */
    private final static String TYPE = "chat";

    /**
     * These three are filled by handleIntent from the chatUserId, userName and userAvatar extras,
     * and onCreate already reads them.
     */
    private String mUserId; //消息对象的id
    private String mUserName;
    private String mUserAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg);
        ButterKnife.bind(this);
        tvTitle.setText(mUserName);
        tvOperation.setText("屏蔽");
        // Loads the stored history for this contact under the chat type as the adapter's starting
        // data.
        List<ChatMessage> data = YDApplication.getInstance().getDbCache().getMessageListFromId(mUserId, TYPE);
        mAdapter = new MsgChatAdapter(data);
        // Row callbacks: tapping an avatar fetches that user's profile, a long press opens the
        // delete menu for that row, and tapping an image opens a preview.
        mAdapter.setOnItemChildClickListener(new MsgChatAdapter.OnItemChildClickListener() {
            @Override
            public void onHeadClicked(String userId) {
                loadUserInfo(new FriendBean(userId));
            }

            @Override
            public void onMsgLongClicked(ChatMessage message, int position) {
                showOperation(message, position);
            }

            @Override
            public void onImageClicked(String imgPath) {
                previewImg(imgPath);
            }
        });
        rvMsg.setAdapter(mAdapter);
        // Scrolls toward the end so the newest message is in view.
        rvMsg.smoothScrollToPosition(mAdapter.getData().size());

        initEmojiPanel();

        // The binding completes asynchronously, so mService stays null until conn's
        // onServiceConnected runs.
        initService();

        initBroadCastReceiver();

        updateRecentMsg();
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate setup: the service binding and the receiver are released, and the
        // chat-exists flag set in initService is cleared.
        super.onDestroy();
        unbindService(conn);
        unregisterReceiver(receiver);
        YDApplication.getInstance().setChatExist(false);
        AppManager.getAppManager().finishActivity(this);

    }

    private void initService() {
        Intent intent = new Intent(this, ChatService.class);
        // Passes chat_type 1 to the service as an extra; BIND_AUTO_CREATE creates the service if
        // it is not already running.
        intent.putExtra("chat_type", 1);
        bindService(intent, conn, BIND_AUTO_CREATE);
        // Set true here and false in onDestroy, so the flag covers the time this screen is open.
        YDApplication.getInstance().setChatExist(true);
    }

    private void initBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Receives only new-message broadcasts, and RECEIVER_NOT_EXPORTED keeps out broadcasts
        // sent by other apps.
        filter.addAction("com.norbetro.print.chat.NEWMSG");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化表情面板
     */
    private void initEmojiPanel() {
        // Posting defers the fragment transaction to a later pass of the UI thread, after onCreate
        // has returned.
        flEmojiList.post(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_emoji_list, ChatEmojiFragment.newInstance(new OnEmojiClickListener() {
                    @Override
                    public void onEmojiClick(ChatEmoji emoji) {
                        // A picked emoji is sent at once and the panel closes.
                        sendEmojiMsg(emoji);
                        flEmojiList.setVisibility(View.GONE);
                    }
                })).commit();
            }
        });
    }

    /**
     * 更新最近联系人的头像，并清除未读消息数
     */
    private void updateRecentMsg() {
        // Refreshes the stored avatar on this contact's recent entry, then zeroes its unread
        // count.
        ChatUtil.upDataChatRecentlyImg(mUserId, mUserAvatar, TYPE);
        cleanRecently();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads the extras from getIntent(), the intent that started this activity.
        Bundle bundle = getIntent().getExtras();
        mUserId = bundle.getString("chatUserId");
        mUserName = bundle.getString("userName");
        mUserAvatar = bundle.getString("userAvatar");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 matches the request code used when opening SelectPhotoActivity; a cancelled pick
        // or any other request is ignored.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first picked path is used, and the compressed file, not the original, is
            // what gets sent.
            if (paths != null && paths.size() > 0) {
                ImageUtil.compressImage(paths.get(0), new ImageUtil.OnSingleImageCompressedListener() {
                    @Override
                    public void onSuccess(File file) {
                        sendImgMsg(file.getPath());
                    }
                });
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.tv_send, R.id.img_emoji, R.id.img_pic, R.id.ed_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                addToBlackMenu();
                break;
            case R.id.tv_send:
                sendTextMsg();
                break;
            case R.id.img_emoji:    //选择表情
                // Hides the keyboard, then toggles the emoji panel 50 ms later, so a tap shows the
                // panel when it is hidden and hides it when it is shown.
                SoftInputUtil.hideInputMethod(view);
                flEmojiList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flEmojiList.getVisibility() == View.VISIBLE) {
                            flEmojiList.setVisibility(View.GONE);
                        } else {
                            flEmojiList.setVisibility(View.VISIBLE);
                        }
                    }
                }, 50);
                SoftInputUtil.hideInputMethod(view);
                break;
            case R.id.img_pic:      //选择图片
                SoftInputUtil.hideInputMethod(view);
                // The panel is closed before the picker opens; the result comes back in
                // onActivityResult.
                flEmojiList.setVisibility(View.GONE);

                Intent intent3 = new Intent(ChatMsgActivity.this, SelectPhotoActivity.class);
                startActivityForResult(intent3, 10086);
                break;
            case R.id.ed_msg:
                // Tapping the input box closes the emoji panel.
                flEmojiList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 发送文字消息
     */
    private void sendTextMsg() {
        String content = edMsg.getText().toString();
        // Empty input only shows a prompt; otherwise the message is shown, sent, and the box is
        // cleared.
        if (TextUtils.isEmpty(content)) {
            showMsg("请输入消息内容");
        } else {
            ChatMessage message = getBaseChatMessage(content, "T");
            addData2List(message);
            sendMsg(message);
            edMsg.setText("");
        }
    }

    /**
     * 发送表情消息
     */
    private void sendEmojiMsg(ChatEmoji emoji) {
        // An emoji message keeps the emoji path as imagePath for local display and the emoji id as
        // imageUrl, which is what msg2Json sends.
        ChatMessage message = getBaseChatMessage(emoji.path, "E");
        message.getPhoto().setImageUrl(emoji.emojiId);
        addData2List(message);
        sendMsg(message);
    }

    /**
     * 发送图片消息
     */
    private void sendImgMsg(String path) {
        final ChatMessage message = getBaseChatMessage(path, "I");

        // inJustDecodeBounds reads only the image's dimensions without allocating pixels, so width
        // and height can be stored before the upload.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(message.getPhoto().getImagePath(), options);
        message.getPhoto().setHeight(options.outHeight);
        message.getPhoto().setWidth(options.outWidth);
        // Marked sending before it is shown, because the upload has to finish before sendMsg is
        // called.
        message.setState("sending");

        addData2List(message);

        File file = new File(path);
        // Uploads the file as the multipart field named file; the chat message itself is sent only
        // after the upload succeeds.
        OkHttpUtils.post()
                .url(Urls.getUploadImgUrl())
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("response", e.toString());
                        // The row is looked up again by chat id and marked as error only if it is
                        // still in the adapter.
                        ChatMessage errorMsg = mAdapter.getMsgByChatId(message.getChatId());
                        if (errorMsg != null) {
                            errorMsg.setState("error");
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        JavaResponse resp = parseJson(response, JavaResponse.class);
                        // On success the server's obj value is prefixed with a slash to form the
                        // image URL, so obj a/b.jpg gives /a/b.jpg. A reply that does not parse or
                        // reports failure marks the row as error, the same as a network failure.
                        if (resp != null && resp.getResult()) {
                            message.getPhoto().setImageUrl("/" + resp.getObj().getAsString());
                            sendMsg(message);
                        } else {
                            ChatMessage errorMsg = mAdapter.getMsgByChatId(message.getChatId());
                            if (errorMsg != null) {
                                errorMsg.setState("error");
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 发送消息
     */
    private void sendMsg(final ChatMessage message) {

        // Builds the wire JSON, stores the message locally as sending, and updates the recent
        // entry before the network send.
        String content = msg2Json(message);

        ChatUtil.saveChatMessage(message, mUserId, TYPE, "sending");

        if (TYPE.equals(Message.Type.chat.name())) {
            updateRecently(message);
        }

        // A disconnected service only shows a warning; the send below is still attempted and its
        // callback reports the outcome.
        if (!mService.isXmppConnected()) {
            showMsg("服务未连接");
        }

        // The callback's state is ignored once the activity is finishing; otherwise the matching
        // row, found by chat id, takes that state and the list redraws.
        mService.sendMessage(mUserId, content, message.getChatId(), TYPE, new OnChatMessageSendDoneListener() {
            @Override
            public void onSendMessageDone(String state) {
                if (ChatMsgActivity.this.isFinishing())
                    return;
                ChatMessage sentMsg = mAdapter.getMsgByChatId(message.getChatId());
                if (sentMsg != null) {
                    sentMsg.setState(state);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 发送消息后刷新列表，并且滚动到底部
     *
     * @param data ChatMessage实体类
     */
    private void addData2List(ChatMessage data) {
        // Used both for outgoing messages and for incoming ones delivered by the receiver.
        mAdapter.addData(data);
        rvMsg.smoothScrollToPosition(mAdapter.getData().size());
    }

    private ChatMessage getBaseChatMessage(String content, String type) {
        UserBean user = YDApplication.getCurrentUser();
        ChatMessage message = new ChatMessage();
        message.setHeadUrl(user.getUserAvatar());
        message.setMessageType(type);
        if ("T".equals(type)) {
            message.setMessage(content);
        } else if ("I".equals(type)) {
            ChatMessage.PhotoInfo photoInfo = message.new PhotoInfo();
            photoInfo.setImagePath(content);
            message.setPhoto(photoInfo);
        } else if ("E".equals(type)) {
            ChatMessage.PhotoInfo photoInfo = message.new PhotoInfo();
            photoInfo.setImagePath(content);
            message.setPhoto(photoInfo);
        }
        message.setUserId(user.getUserId());
        message.setUserName(user.getUserNick());
        // sendTime is the current epoch time in milliseconds as a string, which msg2Json parses
        // back with Long.parseLong.
        message.setSendTime(String.valueOf(System.currentTimeMillis()));
        message.setToId(mUserId);
        return message;
    }

    /**
     * Flattens the message into SendMsgBean JSON; a text message has no photo, so it sends 0
     * width, 0 height and an empty URL.
     */
    private String msg2Json(ChatMessage data) {
        SendMsgBean sendMsgBean = new SendMsgBean();
        sendMsgBean.setMsgType(Message.Type.chat.name());

        SendMsgBean.MsgContentBean msgContentBean = new SendMsgBean.MsgContentBean();
        msgContentBean.setHeadUrl(data.getHeadUrl());
        msgContentBean.setMessage(data.getMessage());
        msgContentBean.setMessageType(data.getMessageType());
        msgContentBean.setName(data.getName());
        msgContentBean.setSendTime(Long.parseLong(data.getSendTime()));
        // The sender id must parse as an int, or Integer.parseInt throws NumberFormatException.
        msgContentBean.setUserId(Integer.parseInt(data.getUserId()));
        msgContentBean.setUserName(data.getUserName());
        SendMsgBean.MsgContentBean.PhotoBean photoBean = new SendMsgBean.MsgContentBean.PhotoBean();
        photoBean.setHeight(data.getPhoto() == null ? 0 : data.getPhoto().getHeight());
        photoBean.setWidth(data.getPhoto() == null ? 0 : data.getPhoto().getWidth());
        photoBean.setImageUrl(data.getPhoto() == null ? "" : data.getPhoto().getImageUrl());
        msgContentBean.setPhoto(photoBean);

        sendMsgBean.setMsgContent(msgContentBean);
        return new Gson().toJson(sendMsgBean);
    }

    /**
     * 更新最近联系人
     */
    private void updateRecently(ChatMessage data) {
        ChatRecentlyBean bean = new ChatRecentlyBean();
        String content = "T".equals(data.getMessageType()) ? data.getMessage() :
                "I".equals(data.getMessageType()) ? "[图片]" : "[表情]";
        bean.setContent(content);
        // The recent entry carries the contact's avatar and name, not the sender's, because it
        // stands for this conversation.
        bean.setImageUrl(mUserAvatar);
        bean.setTime(data.getSendTime());
        bean.setUserid(mUserId);
        bean.setUsername(mUserName);

        ChatUtil.saveChatRecently(bean.getUserid(), bean.getUsername(), bean.getTime(),
                bean.getImageUrl(), bean.getContent(), TYPE);

        // The bean travels on the RECENTLY broadcast so a receiver can update its list entry.
        Intent intent = new Intent("com.norbetro.print.chat.RECENTLY");
        intent.putExtra("recently", bean);
        sendBroadcast(intent);
    }

    /**
     * 清除未读消息数
     */
    private void cleanRecently() {
        // Sets this contact's unread count to 0 and broadcasts RECENTLY with only the contact id.
        YDApplication.getInstance().getDbCache().upDateRecentlyUnreadCount(mUserId, TYPE, 0);
        Intent intent = new Intent("com.norbetro.print.chat.RECENTLY");
        intent.putExtra("chatUserId", mUserId);
        sendBroadcast(intent);
    }

    /**
     * <p>屏蔽/拉黑</p>
     */
    private void addToBlackMenu() {
        new YDConfirmDialog().message("是否屏蔽")
                .show(getSupportFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        // On confirm, asks the server to block this contact for the current user.
                        String url = Urls.addblack(YDApplication.getCurrentUser().getUserId(), mUserId);
                        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
                            @Override
                            public void onResponse(String result) {
                                JavaResponse responses = parseJson(result, JavaResponse.class);
                                // Success deletes the local recent entry and every stored message
                                // with this contact, broadcasts RECENTLY with type del, and closes
                                // the chat; a failure shows the server's message, or server error
                                // when the reply did not parse.
                                if (responses != null && responses.getResult()) {
                                    YDApplication.getInstance().getDbCache().deleteChatRecentlyMessage(mUserId);
                                    YDApplication.getInstance().getDbCache().deleteChatMessage(mUserId, TYPE);
                                    Intent intent1 = new Intent("com.norbetro.print.chat.RECENTLY");
                                    intent1.putExtra("chatUserId", mUserId);
                                    intent1.putExtra("type", "del");
                                    sendBroadcast(intent1);
                                    finish();
                                } else {
                                    showMsg(responses != null ? responses.getMsg() : "server error");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 加载好友详细信息并显示
     *
     * @param friend 用户基本数据
     */
    private void loadUserInfo(final FriendBean friend) {
        getRequest(Urls.getUserOpenInfo(friend.getUserId()), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                Log.e("response", result);
                ChatUserInfoResp resp = parseJson(result, ChatUserInfoResp.class);
                // The dialog is shown only when the reply parses, reports success and carries user
                // data; otherwise nothing happens.
                if (resp != null && resp.isResult() && resp.getObj() != null) {
                    friend.setNick(resp.getObj().getUserNick());
                    friend.setAvatarUrl(resp.getObj().getUserAvatar());
                    friend.setUserSex(resp.getObj().getUserSex());
                    friend.setSchool(resp.getObj().getUserSchool());
                    showStudentInfoDialog(friend);
                }
            }
        });
    }

    private void showStudentInfoDialog(FriendBean friend) {
        new YDChatFriendInfoDialog().setContext(this).show(getSupportFragmentManager(), friend);
    }

    /**
     * 图片预览
     */
    private void previewImg(String imagePath) {
        new YDImagePreviewDialog().setImagePath(imagePath).show(getSupportFragmentManager());
    }

    /**
     * 显示ChatItem点击的操作dialog
     *
     * @param message  ChatMessage对象
     * @param position 消息的角标
     */
    private void showOperation(final ChatMessage message, final int position) {
        // position is the index captured at the long press, and delete removes the row at that
        // index.
        new YDMsgOperationDialog()
                .setMessage(message)
                .setOnMessageItemDelete(new YDMsgOperationDialog.OnMessageItemDelete() {
                    @Override
                    public void delete() {
                        // 删除消息后，同时更新最近联系人列表
                        mAdapter.remove(position);
                        // After deletion the recent entry is rebuilt from the message ChatUtil
                        // returns; when it returns null the entry is left unchanged.
                        ChatMessage chatMessage = ChatUtil.updateChatRecentlyContent(mUserId, TYPE);
                        if (chatMessage != null) {
                            updateRecently(chatMessage);
                        }
                    }
                })
                .show(getSupportFragmentManager(), ChatMsgActivity.this);
    }

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the bound service, after which sendMsg can use it.
            mService = ((ChatService.MsgBinder) service).getService();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only messages tagged with this contact's id are appended; because the chat is open,
            // the unread count is reset again for each one. TextUtils.equals also handles null
            // ids.
            ChatMessage data = (ChatMessage) intent.getSerializableExtra("message");
            String chatUserId = intent.getStringExtra("chatUserId");
            if (data != null && TextUtils.equals(chatUserId, mUserId)) {
                cleanRecently();
                addData2List(data);
            }
        }
    };


}
