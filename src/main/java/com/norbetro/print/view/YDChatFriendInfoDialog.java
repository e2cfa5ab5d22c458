/*
 * Dialog fragment that shows another user's profile card from a FriendBean: the avatar with a
 * border coloured by gender, the nickname, school, distance and last login time. Callers call
 * setContext and then show(manager, bean), and onCreateView fills the views from the stored bean.
 * Taps on close, avatar and chat all go to onClick, where the avatar opens a full image preview of
 * the same URL.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDImagePreviewDialog;

public class YDChatFriendInfoDialog extends DialogFragment {
    private Context mContext;
    private FriendBean mFriend;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgAvatar)
    CircleImg imgAvatar;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.btnChat)
    Button btnChat;
    @BindView(R.id.rlDialog)
    LinearLayout rlDialog;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent, so only the
        // layout's own card shape is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chat_friend_info, container);
        ButterKnife.bind(this, view);
        imgAvatar.setBorderWidth(10);
        // A dialog rebuilt after rotation has no bean: the layout keeps its defaults and any tap
        // closes it.
        if (mFriend == null) {
            return view;
        }
        // female users get the female border, icon and placeholder
        if (TextUtils.equals(mFriend.getUserSex(), "女")) {
            imgAvatar.setBorderColor(getResources().getColor(R.color.avatar_border_female));
            // mContext comes from setContext, so that call must come before show().
            Tools.setCompoundDrawablesLeft(mContext, tvNick, R.drawable.ic_female);
            // The avatar URL is the server base plus the bean's relative path. The placeholder
            // shows while the image loads.
            GlideApp.with(getContext()).load(UrlsDotNet.SERVER_URL + mFriend.getAvatarUrl()).placeholder(R.drawable.ic_default_female_head).into(imgAvatar);
        } else {
            imgAvatar.setBorderColor(getResources().getColor(R.color.avatar_border_male));
            Tools.setCompoundDrawablesLeft(mContext, tvNick, R.drawable.ic_male);
            GlideApp.with(getContext()).load(UrlsDotNet.SERVER_URL + mFriend.getAvatarUrl()).placeholder(R.drawable.ic_default_male_head).into(imgAvatar);
        }
        tvNick.setText(mFriend.getNick());
        tvSchool.setText(mFriend.getSchool());
        tvDistance.setText(mFriend.getDistance());
        String loginTime = TimeUtil.convertToTimeStr(mFriend.getLoginTime());
        tvTime.setText(loginTime);
        return view;
    }

    /**
     * Returns this so it can be chained in front of show().
     */
    public YDChatFriendInfoDialog setContext(Context context) {
        mContext = context;
        return this;
    }

    public YDChatFriendInfoDialog show(FragmentManager manager, FriendBean friendBean) {
        super.show(manager, "YDConfirmDialog");
        // The bean is assigned after super.show. The fragment transaction commits asynchronously,
        // so onCreateView still runs later and sees this bean.
        mFriend = friendBean;
        return this;
    }

    @OnClick({R.id.imgClose, R.id.imgAvatar, R.id.btnChat})
    public void onClick(View view) {
        if (mFriend == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.imgAvatar:
                // This opens a separate preview dialog with the same avatar URL and leaves this
                // card open underneath.
                new YDImagePreviewDialog()
                        .setImagePath(UrlsDotNet.SERVER_URL + mFriend.getAvatarUrl())
                        .show(getFragmentManager());
                break;
            case R.id.btnChat:
                break;
        }

    }
}
