/*
 * Renders a chat conversation between the current user and the XiaoLe service account in a
 * RecyclerView, one row per message bean. getItemViewType picks a view-type constant from each
 * bean's notice type and from whether its sender id equals the logged-in user's id.
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder fills that
 * holder after checking its class. The caller's list is changed in place: addIssues, addMsg and a
 * tap on a listed issue each append beans and then redraw every row. setRvMsgList must be called
 * before addMsg runs or an issue is tapped, and the context must be a BaseActivity for image
 * preview to work.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.msg.IssuesResp;
import com.norbetro.print.bean.msg.XiaoLeMsgResp;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.home.ReFundOrderSubmitActivity;
import com.norbetro.print.utils.ActivityUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiMsg;
import com.norbetro.print.view.base.YDImagePreviewDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class MsgXiaoLeListAdapter extends RecyclerView.Adapter {

    /**
     * Used to start activities, load images through Glide and read colors. previewImg casts it to
     * BaseActivity.
     */
    private Context mContext;

    /**
     * The same list object the caller passed in. Beans appended here are visible to the caller,
     * and the caller's own changes show up on the next redraw.
     */
    private List<XiaoLeMsgResp.DataBean> mData;

    /**
     * Stays null until setRvMsgList is called. addMsg and the issue click scroll it, so both need
     * it set first.
     */
    private RecyclerView rvMsgList;

    /**
     * Rows sent by XiaoLe use 0–4 and 8, rows sent by the user use 5–7, and the refund row uses 9.
     * The values 0, 4 and 8 equal the notice types that getItemViewType returns unchanged, so
     * those notice types select the text, issue-list and issue-answer layouts directly.
     */
    private final int ITEM_TYPE_FROM_TEXT = 0; //小乐发的文字
    private final int ITEM_TYPE_FROM_EMOJI = 1; //小乐发送的表情
    private final int ITEM_TYPE_FROM_IMAGE = 2; //小乐发送的图片
    private final int ITEM_TYPE_FROM_LINK = 3; //小乐的连接
    private final int ITEM_TYPE_FROM_ISSUES = 4; //小乐的常见问题
    private final int ITEM_TYPE_FROM_ISSUE_LINK = 8; //小乐发的文字+问题链接

    private final int ITEM_TYPE_TO_TEXT = 5; //自身发送文字
    private final int ITEM_TYPE_TO_EMOJI = 6; //自身发送的表情
    private final int ITEM_TYPE_TO_IMAGE = 7; //自身发送的图片

    private final int ITEM_TYPE_TO_REFUND = 9; //小乐的退款信息



    /**
     * Keeps a reference to the given list rather than a copy, so both sides share one list.
     */
    public MsgXiaoLeListAdapter(List<XiaoLeMsgResp.DataBean> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * Needed before addMsg runs or an issue is tapped, since both call smoothScrollToPosition on
     * this view.
     */
    public void setRvMsgList(RecyclerView rvMsgList) {
        this.rvMsgList = rvMsgList;
    }

    /**
     * Each view-type constant maps to one layout and one holder class. Inflation uses the
     * application context with attachToRoot false, so the row view is returned without being added
     * to the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        View view;
        switch (viewType) {
            case ITEM_TYPE_FROM_EMOJI:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_emoji, parent, false);
                itemHolder = new ChatFromEmojiHolder(view);
                break;
            case ITEM_TYPE_FROM_IMAGE:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_img, parent, false);
                itemHolder = new ChatFromImageHolder(view);
                break;
            case ITEM_TYPE_FROM_LINK:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_link, parent, false);
                itemHolder = new ChatFromLinkHolder(view);
                break;
            case ITEM_TYPE_FROM_TEXT:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_text, parent, false);
                itemHolder = new ChatFromTextHolder(view);
                break;
            case ITEM_TYPE_FROM_ISSUES:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_issue, parent, false);
                itemHolder = new ChatFromIssueHolder(view);
                break;
            case ITEM_TYPE_TO_EMOJI:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_to_emoji, parent, false);
                itemHolder = new ChatToEmojiHolder(view);
                break;
            case ITEM_TYPE_TO_IMAGE:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_to_img, parent, false);
                itemHolder = new ChatToImgHolder(view);
                break;
            case ITEM_TYPE_TO_TEXT:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_to_text, parent, false);
                itemHolder = new ChatToTextHolder(view);
                break;
            case ITEM_TYPE_FROM_ISSUE_LINK:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_issue_link, parent, false);
                itemHolder = new ChatFromIssueLinkHolder(view);
                break;
            case ITEM_TYPE_TO_REFUND:
                view = LayoutInflater.from(YDApplication.getInstance().getApplicationContext()).inflate(R.layout.item_msg_xiaole_chat_from_refund, parent, false);
                itemHolder = new ChatToRefundHolder(view);
                break;
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped when the position is past the end of the list or the bean is null. In
        // that case the holder keeps whatever it showed from its previous bind.
        if (holder == null) {
            return;
        }
        if (position >= mData.size()) {
            return;
        }
        if (mData.get(position) == null) {
            return;
        }

        final XiaoLeMsgResp.DataBean dataBean = mData.get(position);
        if (holder instanceof ChatFromTextHolder) {
            ChatFromTextHolder fromTextHolder = (ChatFromTextHolder) holder;
            fromTextHolder.imgFromHead.setImageResource(R.drawable.service_avatar);
            // The time header appears only when this message is more than one whole minute from
            // the previous one. getTimeSpan truncates to minutes, so 10:00:00 against 10:01:50
            // gives 1 and hides it, while 10:00:00 against 10:02:30 gives 2 and shows it. At
            // position 0 the visibility is left as the holder already has it.
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                fromTextHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            // The stored time string is parsed to millis with TimeUtils' default pattern, and
            // TimeUtil then turns those millis into the displayed text.
            fromTextHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            fromTextHolder.tvFromContent.setText(dataBean.getContent());
            // Must run after setText, because initSpan reads the text back from the view. It
            // changes anything only when that text is a Spannable carrying URLSpans.
            initSpan(fromTextHolder.tvFromContent);

        } else if (holder instanceof ChatFromEmojiHolder) {
            ChatFromEmojiHolder emojiHolder = (ChatFromEmojiHolder) holder;
            emojiHolder.ivAvatar.setImageResource(R.drawable.service_avatar);
            String imgName = dataBean.getImageUrl().replace("group01_", "04_");
            String imgPath = "file:///android_asset/emoji/stamp_04/" + imgName + ".png";
            showImg(imgPath, emojiHolder.ivEmoji);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                emojiHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            emojiHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
        } else if (holder instanceof ChatFromImageHolder) {
            ChatFromImageHolder imageHolder = (ChatFromImageHolder) holder;
            imageHolder.ivAvatar.setImageResource(R.drawable.service_avatar);
            // Images from XiaoLe are prefixed with UrlsDotNet.SERVER_URL, while images from the
            // user use Urls.BASE_URL_2. The final imgPath is captured by the click listener, so
            // preview opens the same URL that is displayed.
            final String imgPath = UrlsDotNet.SERVER_URL + dataBean.getImageUrl();
            showImg(imgPath, imageHolder.ivImage);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                imageHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            imageHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            imageHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImg(imgPath);
                }
            });

        } else if (holder instanceof ChatFromLinkHolder) {
            ChatFromLinkHolder linkHolder = (ChatFromLinkHolder) holder;
            // The cover image goes through Fresco's SimpleDraweeView, while the other images here
            // load through Glide.
            linkHolder.imgFromCover.setImageURI(Uri.parse(UrlsDotNet.SERVER_URL + dataBean.getImageUrl()));
            linkHolder.imgFromHead.setImageResource(R.drawable.service_avatar);

            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                linkHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            linkHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            linkHolder.tvFromContent.setText(dataBean.getContent());
            // A tap on the whole item either opens a native page by name when isNative is 1, or
            // otherwise opens the bean's linkUrl in WebviewActivity. The listener captures this
            // bind's bean, and binding the holder again replaces the listener.
            linkHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataBean.getIsNative() == 1){
                        ActivityUtil.jump2Activity(mContext, dataBean.getAndroidNativePageName());
                    } else {
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("mUrl", dataBean.getLinkUrl());
                        intent.putExtra("title", "小乐");
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof ChatFromIssueHolder) {
            ChatFromIssueHolder issueHolder = (ChatFromIssueHolder) holder;
            issueHolder.ivAvatar.setImageResource(R.drawable.service_avatar);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                issueHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            issueHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            // The issue list becomes numbered, clickable lines. A tap on one of them appends a
            // question-and-answer pair through IssueClickable.
            showIssues(issueHolder.tvIssue, dataBean.getIssues());
        } else if (holder instanceof ChatFromIssueLinkHolder) {
            ChatFromIssueLinkHolder issueLinkHolder = (ChatFromIssueLinkHolder) holder;
            issueLinkHolder.ivAvatar.setImageResource(R.drawable.service_avatar);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                issueLinkHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            issueLinkHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            issueLinkHolder.tvContent.setText(dataBean.getContent());
            // TextUtils.isEmpty treats null and "" alike, so a missing link hides "see details". A
            // GONE view receives no clicks, so the listener set below does nothing in that case.
            issueLinkHolder.tvSeeDetails.setVisibility(TextUtils.isEmpty(dataBean.getLinkUrl()) ? View.GONE : View.VISIBLE);
            issueLinkHolder.tvSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("mUrl", dataBean.getLinkUrl());
                    intent.putExtra("title", "问题详情");
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ChatToTextHolder) {
            // The user's avatar is the server prefix plus the avatar path from the logged-in
            // user's info. The sex string must parse as an integer, because Integer.parseInt
            // throws on anything else.
            String userAvatarUrl = UrlsDotNet.SERVER_URL + YDApplication.getInstance().getUserInfo().getUserAvatar();
            ChatToTextHolder toHolder = (ChatToTextHolder) holder;
            showAvatar(userAvatarUrl, toHolder.imgToHead, Integer.parseInt(YDApplication.getInstance().getUserInfo().getUserSex()));
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                //小于2分钟不显示时间
                toHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            toHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            toHolder.tvToContent.setText(dataBean.getContent());

        } else if (holder instanceof ChatToEmojiHolder) {
            String userAvatarUrl = UrlsDotNet.SERVER_URL + YDApplication.getInstance().getUserInfo().getUserAvatar();
            ChatToEmojiHolder emojiHolder = (ChatToEmojiHolder) holder;
            showAvatar(userAvatarUrl, emojiHolder.ivAvatar, Integer.parseInt(YDApplication.getInstance().getUserInfo().getUserSex()));
            String imgName = dataBean.getImageUrl().replace("group01_", "04_");
            String imgPath = "file:///android_asset/emoji/stamp_04/" + imgName + ".png";
            showImg(imgPath, emojiHolder.ivEmoji);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                //小于2分钟不显示时间
                emojiHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            emojiHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));

        } else if (holder instanceof ChatToImgHolder) {
            String userAvatarUrl = UrlsDotNet.SERVER_URL + YDApplication.getInstance().getUserInfo().getUserAvatar();
            ChatToImgHolder imageHolder = (ChatToImgHolder) holder;
            showAvatar(userAvatarUrl, imageHolder.imgToHead, Integer.parseInt(YDApplication.getInstance().getUserInfo().getUserSex()));
            // User-sent images use Urls.BASE_URL_2 as their prefix, unlike XiaoLe images, which
            // use UrlsDotNet.SERVER_URL.
            final String imgPath = Urls.BASE_URL_2 + dataBean.getImageUrl();
            showImg(imgPath, imageHolder.imgChat);
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                //小于2分钟不显示时间
                imageHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            imageHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            imageHolder.imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImg(imgPath);
                }
            });
        } else if (holder instanceof ChatToRefundHolder){
            ChatToRefundHolder refundHolder = (ChatToRefundHolder) holder;
            refundHolder.imgToHead.setImageResource(R.drawable.service_avatar);

            // For a refund row, the content is a JSON string rather than display text. showContent
            // is what is displayed, and refundStatus must be present, since unboxing a missing
            // Integer into int throws.
            JSONObject jsonObject = JSON.parseObject(dataBean.getContent());

            String showContent = jsonObject.getString("showContent");
            int fundStatus = jsonObject.getInteger("refundStatus");
            if (position > 0) {
                XiaoLeMsgResp.DataBean previousDataBean = mData.get(position - 1);
                long timeGap = TimeUtils.getTimeSpan(dataBean.getCreateTime(), previousDataBean.getCreateTime(), TimeConstants.MIN);
                refundHolder.tvTime.setVisibility(timeGap > 1 ? View.VISIBLE : View.GONE);
            }
            refundHolder.tvTime.setText(TimeUtil.convertToTimeStr(TimeUtils.string2Millis(dataBean.getCreateTime())));
            // Only a refundStatus of 3 shows the refund button. Every other value hides it, and
            // the else branch is needed because holders are reused.
            if(fundStatus == 3){
                refundHolder.refundBtn.setVisibility(View.VISIBLE);
            }else {
                refundHolder.refundBtn.setVisibility(View.GONE);
            }
            refundHolder.tvContent.setText(showContent);
            initSpan(refundHolder.tvContent);
            // The parsed jsonObject is captured and read at click time. Its string fields are
            // passed under "refund_*" and "order_id" keys, and the int status goes under
            // "refund_status".
            refundHolder.refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReFundOrderSubmitActivity.class);
                    intent.putExtra("refund_status", fundStatus);
                    intent.putExtra("refund_id", jsonObject.getString("refundId"));
                    intent.putExtra("order_id", jsonObject.getString("orderId"));
                    intent.putExtra("refund_remark", jsonObject.getString("remark"));
                    intent.putExtra("refund_file_name", jsonObject.getString("fileName"));
                    intent.putExtra("refund_images", jsonObject.getString("imageUrl"));
                    intent.putExtra("refund_reason_type", jsonObject.getString("reasonType"));
                    mContext.startActivity(intent);
                }
            });
        }


    }


    /**
     * The count follows the shared list, so it changes as soon as a bean is appended.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Whether a row is the user's is decided by comparing the logged-in user id string with
     * String.valueOf(sendUserId). For user "1024" and sendUserId 1024, notice type 1 gives 7, 0
     * gives 5 and 3 gives 6. For any other sender, 1 gives 2, 2 gives 3, 3 gives 1 and 9 gives 9,
     * while 0, 4 and 8 are returned unchanged as 0, 4 and 8. Any other type in either branch is
     * also returned as is.
     */
    @Override
    public int getItemViewType(int position) {
        XiaoLeMsgResp.DataBean dataBean = mData.get(position);
        int type = dataBean.getNoticeType();
        if (TextUtils.equals(YDApplication.getInstance().getUserInfo().getUserId(), String.valueOf(dataBean.getSendUserId()))) {
            if (type == 1) {
                return ITEM_TYPE_TO_IMAGE;
            } else if (type == 0) {
                return ITEM_TYPE_TO_TEXT;
            } else if (type == 3) {
                return ITEM_TYPE_TO_EMOJI;
            }
            return type;
        } else {
            if (type == 1) {
                return ITEM_TYPE_FROM_IMAGE;
            } else if (type == 2) {
                return ITEM_TYPE_FROM_LINK;
            } else if (type == 3) {
                return ITEM_TYPE_FROM_EMOJI;
            } else if (type == 9){
                return ITEM_TYPE_TO_REFUND;
            }
        }
        return type;
    }

    //预览图片
    private void previewImg(String imgPath) {
        // Shows the image in a dialog fragment. The cast throws ClassCastException when the
        // adapter was built with a context that is not a BaseActivity.
        new YDImagePreviewDialog().setImagePath(imgPath).show(((BaseActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Appends one bean with notice type 4 that carries the whole issue list and is stamped with
     * the current time. No sender id is set here, and all rows are redrawn without scrolling.
     */
    public void addIssues(List<IssuesResp.DataBean> list) {
        XiaoLeMsgResp.DataBean dataBean = new XiaoLeMsgResp.DataBean();
        dataBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
        dataBean.setNoticeType(4);
        dataBean.setIssues(list);
        mData.add(dataBean);
        notifyDataSetChanged();
    }

    /**
     * Appends a message sent by the current user, whose id is parsed from getCurrentUser into
     * sendUserId. The type follows the notice numbering used in getItemViewType: 0 for text, 1 for
     * an image path and 3 for an emoji name. For example, addMsg(3, null, "group01_5") shows asset
     * 04_5.png. The method then redraws all rows and scrolls, so rvMsgList must already be set.
     */
    public void addMsg(int type, String content, String imgUrl){
        XiaoLeMsgResp.DataBean dataBean = new XiaoLeMsgResp.DataBean();
        dataBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
        dataBean.setNoticeType(type);
        dataBean.setSendUserId(Integer.parseInt(YDApplication.getCurrentUser().getUserId()));
        dataBean.setContent(content);
        dataBean.setImageUrl(imgUrl);
        mData.add(dataBean);
        notifyDataSetChanged();
        rvMsgList.smoothScrollToPosition(mData.size());
    }

    /**
     * Builds one line per issue in the form "index.question", numbered from 1, with the whole line
     * covered by a single IssueClickable. Lines are joined by "\n" with none after the last, so
     * questions A and B become "1.A\n2.B". An empty list yields empty text.
     */
    private void showIssues(TextView textView, List<IssuesResp.DataBean> issues) {
        SpannableStringBuilder issueSpan = new SpannableStringBuilder();
        for (int i = 0; i < issues.size(); i ++){
            IssuesResp.DataBean dataBean = issues.get(i);
            String question = dataBean.getQuestion();
            SpannableString ss = new SpannableString((i + 1) + "." + question);
            ss.setSpan(new IssueClickable(dataBean), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            issueSpan.append(ss);
            if (i < issues.size() - 1) {
                issueSpan.append("\n");
            }
        }
        textView.setText(issueSpan);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A clickable span bound to one issue. It draws in colorPrimary with an underline, and a tap
     * appends that issue's question and answer, then scrolls the list.
     */
    private class IssueClickable extends ClickableSpan {

        IssuesResp.DataBean issue;
        IssueClickable(IssuesResp.DataBean issue) {
            this.issue = issue;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // addIssueReply appends the beans first, so the scroll that follows targets the list
            // size after the new rows are added.
            addIssueReply(issue);
            rvMsgList.smoothScrollToPosition(mData.size());
        }
    }

    /**
     * Appends two beans in order, so the answer always appears directly below its question. The
     * question is notice type 0 with the current user's id, so it uses the user-text branch. The
     * answer is notice type 8 with no sender id set and carries the issue's link for "see
     * details". All rows are then redrawn, and the pair is reported to the server.
     */
    private void addIssueReply(IssuesResp.DataBean issue){
        XiaoLeMsgResp.DataBean question = new XiaoLeMsgResp.DataBean();
        question.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
        question.setNoticeType(0);
        question.setContent(issue.getQuestion());
        question.setSendUserId(Integer.parseInt(YDApplication.getCurrentUser().getUserId()));
        mData.add(question);

        XiaoLeMsgResp.DataBean answer = new XiaoLeMsgResp.DataBean();
        answer.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
        answer.setNoticeType(8);
        answer.setContent(issue.getAnswer());
        answer.setLinkUrl(issue.getLink());
        mData.add(answer);
        notifyDataSetChanged();
        addRecord(issue.getQuestion(), issue.getAnswer());

    }

    /**
     * Sends a GET request built by ApiMsg with the question and answer. The request is tagged with
     * this adapter so it can be cancelled by tag, and no callback is passed, so nothing here
     * handles the response.
     */
    private void addRecord(String question, String answer) {
        String url = ApiMsg.addRecord(question, answer);
        OkHttpUtils.get().tag(this).url(url).build().execute(null);
    }


    /**
     * Replaces every URLSpan in the view's current text with a MyURLSpan covering the same range,
     * so a tap on a link opens the dialer instead of the span's default action. Text that is not a
     * Spannable is left untouched.
     */
    private void initSpan(TextView tv) {
        //tv 内容
        CharSequence charSequence = tv.getText();

        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) charSequence;

            // The spans and their ranges are read from the original text before the copy is
            // cleared, because clearSpans leaves the copy with no spans to query.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            // Without clearSpans, the copied URLSpans would stay on the same ranges beside the new
            // ones. All other copied spans are removed as well.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
                        sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * A tap on the span opens the dialer with the URL parsed as is, for example a "tel:" URI.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an Activity.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


    //小乐连接的
    private class ChatFromLinkHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per inflated row from item_msg_xiaole_chat_from_link.
         * findViewById returns null for an id missing from that layout.
         */
        TextView tvTime;
        CircleImg imgFromHead;
        TextView tvFromContent;
        SimpleDraweeView imgFromCover;
        LinearLayout llItem;

        public ChatFromLinkHolder(View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
            this.imgFromHead = itemView.findViewById(R.id.img_head);
            this.tvFromContent = itemView.findViewById(R.id.tv_content);
            this.imgFromCover = itemView.findViewById(R.id.img_cover);
            this.llItem = itemView.findViewById(R.id.ll_item);
        }
    }

    //小乐发图片的布局
    private class ChatFromImageHolder extends RecyclerView.ViewHolder {

        /**
         * Every holder takes its time header from chat_item_title_date, and onBindViewHolder sets
         * that header the same way for each holder.
         */
        TextView tvTime;
        CircleImg ivAvatar;
        ImageView ivImage;

        ChatFromImageHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.chat_item_title_date);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    //小乐发表情包
    private class ChatFromEmojiHolder extends RecyclerView.ViewHolder {
        /**
         * Filled with a bundled asset image through showImg, not a server URL.
         */
        TextView tvTime;
        CircleImg ivAvatar;
        ImageView ivEmoji;

        ChatFromEmojiHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.chat_item_title_date);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivEmoji = itemView.findViewById(R.id.iv_emoji);
        }
    }

    //小乐发送的文字信息
    private class ChatFromTextHolder extends RecyclerView.ViewHolder {

        /**
         * The content TextView here is the one initSpan rewrites links in after the text is set.
         */
        TextView tvTime;
        TextView tvFromContent;
        CircleImg imgFromHead;

        ChatFromTextHolder(View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
            this.imgFromHead = itemView.findViewById(R.id.img_head);
            this.tvFromContent = itemView.findViewById(R.id.tv_content);
        }
    }

    //小乐发的常见问题
    private class ChatFromIssueHolder extends RecyclerView.ViewHolder {

        /**
         * tvIssue holds the whole numbered issue list as a single spanned text.
         */
        TextView tvTime;
        TextView tvIssue;
        CircleImg ivAvatar;

        public ChatFromIssueHolder(View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvIssue = itemView.findViewById(R.id.tv_issue);;
        }
    }

    //小乐发的文字+跳转连接
    private class ChatFromIssueLinkHolder extends RecyclerView.ViewHolder {
        /**
         * tvSeeDetails is hidden when the answer has no link.
         */
        TextView tvTime;
        TextView tvContent;
        TextView tvSeeDetails;
        CircleImg ivAvatar;

        public ChatFromIssueLinkHolder(View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvContent = itemView.findViewById(R.id.tv_content);;
            this.tvSeeDetails = itemView.findViewById(R.id.tv_see_details);;
        }
    }

    /**
     * 用户发文字
     */
    private class ChatToTextHolder extends RecyclerView.ViewHolder {
        /**
         * Filled with the logged-in user's avatar and the message text. This row gets no link
         * rewriting from initSpan.
         */
        TextView tvTime;
        CircleImg imgToHead;
        TextView tvToContent;

        ChatToTextHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.chat_item_title_date);
            imgToHead = itemView.findViewById(R.id.img_head);
            tvToContent = itemView.findViewById(R.id.tv_content);
        }
    }


    //用户发送的表情
    private class ChatToEmojiHolder extends RecyclerView.ViewHolder {
        /**
         * The user's emoji row uses the same asset mapping as XiaoLe's emoji row.
         */
        TextView tvTime;
        CircleImg ivAvatar;
        ImageView ivEmoji;

        ChatToEmojiHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.chat_item_title_date);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivEmoji = itemView.findViewById(R.id.iv_emoji);
        }
    }

    //用户发送的图片，显示样式
    private class ChatToImgHolder extends RecyclerView.ViewHolder {
        /**
         * imgChat opens a preview of the same URL when tapped.
         */
        TextView tvTime;
        CircleImg imgToHead;
        ImageView imgChat;

        public ChatToImgHolder(View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
            this.imgToHead = itemView.findViewById(R.id.img_head);
            this.imgChat = itemView.findViewById(R.id.img_chat);
        }
    }

    //小乐退款的信息，显示样式
    private class ChatToRefundHolder extends RecyclerView.ViewHolder {
        /**
         * refundBtn is a TextView, shown only for refundStatus 3. tvContent shows showContent from
         * the JSON, with links rewritten by initSpan.
         */
        TextView tvTime;
        CircleImg imgToHead;
        TextView refundBtn;
        TextView tvContent;

        public ChatToRefundHolder(View itemView) {
            super(itemView);
            this.tvContent = itemView.findViewById(R.id.tv_content);
            this.imgToHead = itemView.findViewById(R.id.img_head);
            this.refundBtn = itemView.findViewById(R.id.tv_refund);
            this.tvTime = itemView.findViewById(R.id.chat_item_title_date);
        }
    }

    /**
     * Loads an avatar with a placeholder chosen by sex: 0 gives the female one, any other value
     * the male one.
     */
    protected void showAvatar(String imgPath, ImageView img, int sex) {
        // The two branches differ only in the placeholder drawable. Glide shows it while the
        // avatar loads and keeps it if the load fails and no error drawable is given.
        if (sex == 0) {
            GlideApp.with(mContext)
                    .load(Uri.parse(imgPath))
                    .placeholder(R.drawable.ic_default_female_head)
                    .into(img);
        } else {
            GlideApp.with(mContext)
                    .load(Uri.parse(imgPath))
                    .placeholder(R.drawable.ic_default_male_head)
                    .into(img);
        }
    }

    protected void showImg(String imgPath, ImageView img) {
        GlideApp.with(mContext)
                .load(imgPath)
                .placeholder(R.drawable.loading_default_color)
                .into(img);
    }

}
