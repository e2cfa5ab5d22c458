/*
 * Shows another user's profile card with avatar, nickname, school, distance, last login time and
 * sex, and offers chat, a full-size avatar preview and close. The caller sets a context with
 * setContext and passes a FriendBean to show. Both are kept only in fields, and onCreateView fills
 * the views from mFriend when the view is built. The sex value chooses the avatar border color,
 * the sex icon and the placeholder image: 0 means female and any other value means male. Taps go
 * to onClick, which starts ChatMsgActivity, opens YDImagePreviewDialog or dismisses.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.msg.ChatMsgActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDImagePreviewDialog;

public class YDFriendInfoDialog extends DialogFragment {

    @BindView(R.id.imgAvatar)
    CircleImg imgAvatar;

    @BindView(R.id.tvNick)
    TextView tvNick;

    @BindView(R.id.tvSchool)
    TextView tvSchool;

    @BindView(R.id.tvDistance)
    TextView tvDistance;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.icSex)
    ImageView icSex;

    @BindView(R.id.btnChat)
    Button btnChat;

    @BindView(R.id.rlDialog)
    LinearLayout rlDialog;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    /**
     * Not stored in the arguments bundle, so a dialog the framework rebuilds after a configuration
     * change has null mFriend and null mContext.
     */
    private FriendBean mFriend;

    private Context mContext;

    /**
     * The framework recreates fragments through a public no-argument constructor, so data comes in
     * through setContext and show instead.
     */
    public YDFriendInfoDialog() {
    }

    public YDFriendInfoDialog setContext(Context context) {
        mContext = context;
        return this;
    }

    public YDFriendInfoDialog show(FragmentManager manager, FriendBean bean) {
        // Setting mFriend after show still works. show only commits a fragment transaction, and
        // onCreateView runs later, after this method has returned.
        show(manager, "YDConfirmDialog");
        mFriend = bean;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_friend_info, container);

        ButterKnife.bind(this, view);
        imgAvatar.setBorderWidth(10);

        // With no bean, the layout keeps its defaults and any tap closes the dialog.
        if (mFriend != null) {

            if(mFriend.getSexValue() == 0) {
                imgAvatar.setBorderColor(getResources().getColor(R.color.avatar_border_female));
                icSex.setImageResource(R.drawable.ic_female);
            } else {
                imgAvatar.setBorderColor(getResources().getColor(R.color.avatar_border_male));
                icSex.setImageResource(R.drawable.ic_male);
            }

            // The bean holds a server-relative path; prefixing SERVER_URL gives the full URL that
            // Glide loads.
            showAvatar(UrlsDotNet.SERVER_URL + mFriend.getAvatarUrl(), imgAvatar, mFriend.getSexValue());

            tvNick.setText(mFriend.getNick());
            tvSchool.setText(mFriend.getSchool());
            tvDistance.setText(mFriend.getDistance());

            String timestr = TimeUtil.convertToTimeStr(mFriend.getLoginTime());
            // A login time that converts to the epoch date string leaves the time label blank
            // instead of showing that date.
            if(TextUtils.equals("1970-01-01", timestr)){
                tvTime.setText("");
            } else {
                tvTime.setText(timestr);
            }
        }

        return view;
    }


    @OnClick({R.id.btnChat, R.id.imgAvatar, R.id.imgClose})
    public void onClick(View view) {

        Bundle bundle;
        Intent intent;

        if (mFriend == null) {
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.btnChat:
                UMStatsService.functionStats(getActivity(), "home_talk");
                bundle = new Bundle();
                // The chat screen receives the raw avatar path without the SERVER_URL prefix,
                // unlike the preview below.
                bundle.putString("chatUserId", mFriend.getUserId());
                bundle.putString("userName", mFriend.getNick());
                bundle.putString("userAvatar", mFriend.getAvatarUrl());

                intent = new Intent(getActivity(), ChatMsgActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                // The dialog closes once the chat screen starts. The avatar case leaves it open,
                // so the preview opens over it.
                dismiss();
                break;
            case R.id.imgAvatar:
                UMStatsService.functionStats(getActivity(), "yinle_friends");
                new YDImagePreviewDialog().
                        setImagePath(UrlsDotNet.SERVER_URL + mFriend.getAvatarUrl())
                        .show(getFragmentManager());
                break;
            case R.id.imgClose:
                dismiss();
                break;
        }
    }

    /**
     * mContext must be set through setContext before the view is created, because Glide is started
     * with it. The two branches differ only in the placeholder.
     */
    protected void showAvatar(String imgUrl, final ImageView view, int sex) {
        if(sex == 0) {//女
            GlideApp.with(mContext)
                    .load(Uri.parse(imgUrl)).placeholder(R.drawable.ic_default_female_head)
                    .into(view);
        } else {
            GlideApp.with(mContext)
                    .load(Uri.parse(imgUrl)).placeholder(R.drawable.ic_default_male_head)
                    .into(view);
        }
    }


}
