/*
 * Binds chat messages between the user and a robot into a RecyclerView, choosing one of six
 * registered layouts from each message's item type. convert first fills the shared date label from
 * the message's send time. It then looks up the avatar, image and text views for that type, loads
 * images through showImg, and wires click handlers that forward to the OnItemChildClickListener
 * given to setOnItemChildClickListener. Robot avatars come from the message's head URL and the
 * user's own avatar from the current user held by YDApplication, both prefixed with
 * ApiBase.SERVER_URL_DOT_NET. The listener should be set before the user can click, because every
 * handler calls it directly.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.openfire.ChatMessage;
import com.norbetro.print.utils.api.ApiBase;

import java.io.File;
import java.util.List;

/**
 * 机器人聊天界面的RecycleViewAdapter
 * <p>
 * 大量运用BaseMultiItemQuickAdapter布局
 */
public class MsgChatAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {
    //region 自定义布局采用的ItemType
    private final int ITEM_TYPE_FROM_TEXT = 0;
    /**
     * convert compares each of these values against ChatMessage.getItemType. FROM types are
     * messages from the robot and TO types are the user's own; the constructor passes the types
     * with a layout to addItemType.
     */
    private final int ITEM_TYPE_FROM_EMOJI = 1;
    private final int ITEM_TYPE_FROM_IMAGE = 2;
    private final int ITEM_TYPE_FROM_LINK = 3;
    private final int ITEM_TYPE_FROM_ISSUES = 4;
    private final int ITEM_TYPE_FROM_ISSUE_LINK = 8;
    private final int ITEM_TYPE_TO_TEXT = 5;
    private final int ITEM_TYPE_TO_EMOJI = 6;
    private final int ITEM_TYPE_TO_IMAGE = 7;
    //endregion

    /**
     * 注册监听
     *
     * @param listener 监听回调
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Replaces any earlier listener; one listener serves every row of the adapter.
        this.onItemChildClickListener = listener;
    }

    private OnItemChildClickListener onItemChildClickListener;

    /**
     * Registers one layout per item type with the base adapter, which inflates that layout for
     * rows of the matching type. The list becomes the adapter's data, which getMsgByChatId walks.
     */
    public MsgChatAdapter(List<ChatMessage> data) {
        super(data);
        addItemType(ITEM_TYPE_FROM_TEXT, R.layout.item_msg_xiaole_chat_from_text);//机器人文本
        addItemType(ITEM_TYPE_FROM_IMAGE, R.layout.item_msg_xiaole_chat_from_img);//机器人图片
        addItemType(ITEM_TYPE_FROM_EMOJI, R.layout.item_msg_xiaole_chat_from_emoji);//机器人emoji
        addItemType(ITEM_TYPE_TO_TEXT, R.layout.item_msg_xiaole_chat_to_text);//自己文本
        addItemType(ITEM_TYPE_TO_IMAGE, R.layout.item_msg_xiaole_chat_to_img);//自己图片
        addItemType(ITEM_TYPE_TO_EMOJI, R.layout.item_msg_xiaole_chat_to_emoji); //表情
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatMessage chatMessage) {
        // Captured here so the image click handler below can apply the URL rule for the type this
        // row was bound with.
        int netItemType = chatMessage.getItemType();
        ImageView imgHead = null;
        ImageView iv_image = null;
        TextView tvContent = null;

        // The send time is a millisecond count stored as a string, so parseLong throws
        // NumberFormatException for null or non-numeric text. A send time ahead of the clock, e.g.
        // 5000 ms in the future, is shown as the current time rather than as a future span.
        if (System.currentTimeMillis() <= Long.parseLong(chatMessage.getSendTime())) { //发送时间晚于当前时间时按当前时间显示
            helper.setText(R.id.chat_item_title_date, TimeUtils.getFriendlyTimeSpanByNow(System.currentTimeMillis()));
        } else {
            helper.setText(R.id.chat_item_title_date, TimeUtils.getFriendlyTimeSpanByNow(Long.parseLong(chatMessage.getSendTime())));
        }
        // Each case finds views by the ids of its own layout, since the layouts differ: text rows
        // use img_head and tv_content, emoji rows use iv_avatar and iv_emoji. A type with no case
        // leaves all three views null, so no click handlers are attached below.
        switch (netItemType) {
            case ITEM_TYPE_FROM_TEXT: //机器人文本
                imgHead = helper.convertView.findViewById(R.id.img_head);
                tvContent = helper.convertView.findViewById(R.id.tv_content);
                showImg(ApiBase.SERVER_URL_DOT_NET + chatMessage.getHeadUrl(), imgHead);
                helper.setText(R.id.tv_content, chatMessage.getMessage());
                break;
            case ITEM_TYPE_FROM_EMOJI: //机器人emoji
                imgHead = helper.convertView.findViewById(R.id.iv_avatar);
                iv_image = helper.convertView.findViewById(R.id.iv_emoji);
                showImg(ApiBase.SERVER_URL_DOT_NET + chatMessage.getHeadUrl(), imgHead);
                showImg("file:///android_asset/emoji" + File.separator + chatMessage.getPhoto().getImageUrl(), iv_image);
                break;
            case ITEM_TYPE_FROM_IMAGE: //机器人图片
                imgHead = helper.convertView.findViewById(R.id.iv_avatar);
                iv_image = helper.convertView.findViewById(R.id.iv_image);
                showImg(ApiBase.SERVER_URL_DOT_NET +  chatMessage.getHeadUrl(), imgHead);
                // Robot images are remote; the photo's image URL is resolved against
                // ApiBase.SERVER_URL_JAVA_OLD, not the avatar server.
                showImg(ApiBase.SERVER_URL_JAVA_OLD+   chatMessage.getPhoto().getImageUrl(), iv_image);
                break;
            case ITEM_TYPE_TO_TEXT: // 自己文本
                imgHead = helper.convertView.findViewById(R.id.img_head);
                tvContent = helper.convertView.findViewById(R.id.tv_content);
                showImg(ApiBase.SERVER_URL_DOT_NET +  YDApplication.getCurrentUser().getUserAvatar(), imgHead);
                helper.setText(R.id.tv_content, chatMessage.getMessage());
                break;
            case ITEM_TYPE_TO_IMAGE: // 自己发送图片
                imgHead = helper.convertView.findViewById(R.id.img_head);
                iv_image = helper.convertView.findViewById(R.id.img_chat);
                showImg(ApiBase.SERVER_URL_DOT_NET + YDApplication.getCurrentUser().getUserAvatar(), imgHead);
                if (!TextUtils.isEmpty(chatMessage.getPhoto().getImagePath())) {
                    showImg("file://" + chatMessage.getPhoto().getImagePath(), iv_image);
                } else {
                    showImg(ApiBase.SERVER_URL_JAVA_OLD + chatMessage.getPhoto().getImageUrl(), iv_image);
                }
                // The spinner shows only while the state is exactly "sending". Any other state,
                // including null, hides it, which also resets a recycled row.
                if (TextUtils.equals("sending", chatMessage.getState())) {
                    helper.setVisible(R.id.progress, true);
                } else {
                    helper.setVisible(R.id.progress, false);
                }
                break;
            case ITEM_TYPE_TO_EMOJI: //自己发送表情
                imgHead = helper.convertView.findViewById(R.id.iv_avatar);
                iv_image = helper.convertView.findViewById(R.id.iv_emoji);
                showImg(ApiBase.SERVER_URL_DOT_NET + YDApplication.getCurrentUser().getUserAvatar(), imgHead);
                showImg("file:///android_asset/emoji" + File.separator + chatMessage.getPhoto().getImageUrl(), iv_image);
                break;
        }

        // The avatar click hands the listener the message's user id, for either sender.
        if (imgHead != null) {
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemChildClickListener.onHeadClicked(chatMessage.getUserId());
                }
            });
        }

        if (iv_image != null) {
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imgUrl stays null for emoji rows, so tapping an emoji does not reach
                    // onImageClicked.
                    String imgUrl = null;
                    switch (netItemType) {
                        case ITEM_TYPE_FROM_IMAGE://机器人图片
                            imgUrl = ApiBase.SERVER_URL_JAVA_OLD + chatMessage.getPhoto().getImageUrl();
                            break;
                        case ITEM_TYPE_TO_IMAGE://自己图片，本地文件不存在时使用网络地址
                            String imagePath = chatMessage.getPhoto().getImagePath();
                            imgUrl ="file://" +  imagePath;
                            // Unlike display, tapping also checks that the local file still
                            // exists. An empty path or a missing file falls back to the server
                            // URL.
                            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                imgUrl = ApiBase.SERVER_URL_JAVA_OLD + chatMessage.getPhoto().getImageUrl();
                            }
                            break;

                    }
                    if (imgUrl != null) {
                        onItemChildClickListener.onImageClicked(imgUrl);

                    }
                }
            });
        }

        if (tvContent != null) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Returning true consumes the long press. The position is read at click time through
            // getAdapterPosition, so it reflects later inserts or removals, and it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemChildClickListener.onMsgLongClicked(chatMessage, helper.getAdapterPosition());
                    return true;
                }
            });
        }
    }

    /**
     * 通过ChatId查询消息
     */
    public ChatMessage getMsgByChatId(String massageId) {
        // Linear scan that returns the first entity whose chat id matches, or null if none
        // matches. massageId must not be null because equals is called on it; an entity with a
        // null chat id simply does not match.
        for (ChatMessage entity : getData()) {
            if (massageId.equals(entity.getChatId())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 用作自定义消息点击事件回调
     */
    public interface OnItemChildClickListener {
        /**
         * Implemented by the host screen; each method is called from a click handler that convert
         * attaches.
         */
        void onHeadClicked(String userId);

        void onImageClicked(String imgUrl);

        void onMsgLongClicked(ChatMessage msg, int position);
    }

    /**
     * 加载图片
     */
    private void showImg(String imgUrl, ImageView imageView) {
        GlideApp.with(YDApplication.getInstance().getApplicationContext()).load(Uri.parse(imgUrl)).placeholder(R.drawable.loading_default_color).into(imageView);
    }

}
