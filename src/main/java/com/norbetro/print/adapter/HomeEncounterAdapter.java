/*
 * Binds nearby users into rows with a round avatar, nick and last login time. The avatar border
 * colour and placeholder come from userSex: 0 selects the female colour and head, and any other
 * value selects the male ones. Tapping the avatar copies the row's fields into a FriendBean and
 * shows a YDFriendInfoDialog through the host fragment's FragmentManager. This happens only when
 * isNeedAuthenticate returns false.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.bean.encounter.FriendResponse;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDFriendInfoDialog;

import java.util.ArrayList;

public class HomeEncounterAdapter extends BaseQuickAdapter<FriendResponse.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * The host fragment's FragmentManager is used both for the authentication check and for
     * showing the dialog.
     */
    private Fragment mFragment;

    public HomeEncounterAdapter(Context mContext, Fragment mFragment) {
        super(R.layout.item_yinle_friends_list, new ArrayList<FriendResponse.ListBean>());
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final FriendResponse.ListBean friendBean) {
        //头像
        final CircleImg avatarImg = baseViewHolder.getView(R.id.imgPortrait);
        avatarImg.setBorderColor(friendBean.getUserSex() == 0 ? ColorUtil.COLOR_FEMALE : ColorUtil.COLOR_MALE);
        // Border width and colour are set on every bind, so recycled views match the current user.
        avatarImg.setBorderWidth(5);

        if (friendBean.getUserSex() == 0) {

            // Images load through Glide with the server base and relative path joined directly;
            // the chosen placeholder shows until the image arrives.
            GlideApp.with(mContext)
                    .load(Uri.parse(UrlsDotNet.SERVER_URL + friendBean.getUserHeaderImg()))
                    .placeholder(R.drawable.ic_default_female_head)
                    .into(avatarImg);
        } else {
            GlideApp.with(mContext)
                    .load(Uri.parse(UrlsDotNet.SERVER_URL + friendBean.getUserHeaderImg()))
                    .placeholder(R.drawable.ic_default_male_head)
                    .into(avatarImg);
        }
        baseViewHolder.setText(R.id.tvUserNick, friendBean.getUserNick());
        // tvUserAddress shows the formatted login time.
        baseViewHolder.setText(R.id.tvUserAddress, TimeUtil.convertToTimeStr(friendBean.getLoginTime()));
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountPresenter.isNeedAuthenticate(
                        mContext, mFragment.getFragmentManager())) {
                    FriendBean bean = new FriendBean();
                    // FriendBean keeps the user id as a String, so the numeric id is converted;
                    // the other fields are copied as they are.
                    bean.setUserId(String.valueOf(friendBean.getUserId()));
                    bean.setSexValue(friendBean.getUserSex());
                    bean.setNick(friendBean.getUserNick());
                    bean.setAvatarUrl(friendBean.getUserHeaderImg());
                    bean.setSchool(friendBean.getSchoolName());
                    bean.setDistance(friendBean.getDistance());
                    bean.setLoginTime(friendBean.getLoginTime());
                    showChatDialog(bean);
                }
            }
        });
    }

    private void showChatDialog(FriendBean bean) {
        // A new dialog instance is built on each tap and given the context before it is shown.
        new YDFriendInfoDialog()
                .setContext(mContext)
                .show(mFragment.getFragmentManager(), bean);
    }
}
