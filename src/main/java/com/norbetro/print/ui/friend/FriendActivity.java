/*
 * Shows a list of nearby users fetched from a server, each row with avatar, sex icon, nick,
 * location and distance, plus buttons to open a chat or preview the avatar. onCreate builds the
 * adapter over the friends list and wires both the pull-to-refresh layout and the state layout's
 * reload action to loadFriends, which is the only place the list is filled. loadFriends queries
 * with the current user's id and coordinates, parses each JSON element into a FriendBean and hands
 * the rebuilt list to the adapter, switching the state layout between no-network, failed and
 * success views.
 */
package com.norbetro.print.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.msg.ChatMsgActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDImagePreviewDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 偶遇滚动页
 */
public class FriendActivity extends BaseActivity {
  @BindView(R.id.swipe_target)
  YDVerticalRecycleView rvFriends;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  /**
   * Adapter and list share one instance: the adapter is built over friends, so loadFriends clears
   * and refills that same list.
   */
  private BaseQuickAdapter<FriendBean, BaseViewHolder> adapter;
  private List<FriendBean> friends;

  @BindView(R.id.state_layout)
  MultiStateLayout stateLayout;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  @Override protected void handleIntent(Intent intent) {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend);
    ButterKnife.bind(this);
    tvTitle.setText("偶遇");

    friends = new ArrayList<>();
    adapter = new BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.item_more_friends, friends) {
      @Override protected void convert(BaseViewHolder helper, final FriendBean item) {
        // The avatar path is joined to the server base here, and the same joined URL is used again
        // for the preview dialog below.
        String url = UrlsDotNet.SERVER_URL + item.getAvatarUrl();
        showAvatar(url, helper.getView(R.id.imgAvatar), item.getSexValue());

        // Only a sex value of 0 gets the female icon; any other value, e.g. 1 or 2, falls through
        // to the male icon.
        if (item.getSexValue() == 0) {
          helper.setImageResource(R.id.imgSex, R.drawable.ic_female);
        } else {
          helper.setImageResource(R.id.imgSex, R.drawable.ic_male);
        }
        helper.setText(R.id.tvNick, item.getNick());
        // Province and city are concatenated with no separator, so province A and city B show as
        // AB.
        helper.setText(R.id.tvCity, item.getProvince() + item.getCity());
        helper.setText(R.id.tvDistance, item.getDistance());
        helper.getView(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The stats event is logged before the authentication check, so a tap is counted even
            // when the check stops the chat from opening.
            UMStatsService.functionStats(FriendActivity.this, "friend_talk");
            // When isNeedAuthenticate returns true the chat screen is not started.
            if (AccountPresenter.isNeedAuthenticate(FriendActivity.this, getSupportFragmentManager())) {
              return;
            }
            // The chat screen receives the peer under these three extras keys; the avatar goes as
            // the raw path, not the joined URL.
            Bundle mBundle = new Bundle();
            mBundle.putString("chatUserId", item.getUserId());
            mBundle.putString("userName", item.getNick());
            mBundle.putString("userAvatar", item.getAvatarUrl());
            Intent intent = new Intent(FriendActivity.this, ChatMsgActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
          }
        });

        helper.getView(R.id.imgAvatar).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            UMStatsService.functionStats(FriendActivity.this, "file_pendingPrintList");
            new YDImagePreviewDialog().setImagePath(UrlsDotNet.SERVER_URL + item.getAvatarUrl())
                .show(getSupportFragmentManager());
          }
        });
      }
    };
    rvFriends.setAdapter(adapter);

    // autoRefresh starts the refresh animation on open, while the listener registered below is
    // what runs loadFriends; load-more is off because loadFriends always replaces the whole list
    // rather than paging.
    refreshLayout.autoRefresh();
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        loadFriends();
      }
    });

    // Reload from the no-network or failed view calls the same loader as pull-to-refresh.
    stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
      @Override public void onReload() {
        loadFriends();
      }
    });
  }

  @OnClick(R.id.btn_back) public void onClick() {
    UMStatsService.functionStats(FriendActivity.this, "friend_back");
    finish();
  }

  /**
   * This replaces the list. Every path ends the refresh animation so the spinner
   * never stays stuck.
   */
  private void loadFriends() {
    // The offline check comes before the URL is built, so no request is made and the no-network
    // view is shown instead.
    if (!NetworkUtils.isConnected()) {
      refreshLayout.finishRefresh();
      stateLayout.showNoNetwork();
      return;
    }
    // The query uses the current user's id and coordinates; the other numeric arguments are fixed.
    String absoluteUrl = Urls.getUsersSameTime(YDApplication.getCurrentUser().getUserId(), 40, 50,
        YDApplication.getCurrentUser().getLatitude(), YDApplication.getCurrentUser().getLongitude(), 2);

    OkHttpUtils.get().tag(this).url(absoluteUrl).build().execute(new StringCallback() {
      @Override public void onError(Call call, Exception e, int id) {
        refreshLayout.finishRefresh();
        stateLayout.showLoadFailed();
      }

      @Override public void onResponse(String response, int id) {
        refreshLayout.finishRefresh();
        JavaResponse respList = parseJson(response, JavaResponse.class);
        // A null parse result and a false result flag both lead to the failed view, and in that
        // case the existing rows stay in place.
        if (respList != null && respList.getResult()) {
          stateLayout.showLoadSuccess();
          // Clearing first keeps a refresh from duplicating rows; each array element is turned
          // back into a string and parsed on its own.
          friends.clear();

          JsonArray jsonArray = respList.getList();
          for (int i = 0; i < jsonArray.size(); i++) {
            FriendBean user = parseJson(jsonArray.get(i).toString(), FriendBean.class);
            friends.add(user);
          }
          adapter.setNewData(friends);
        } else {
          stateLayout.showLoadFailed();
        }
      }
    });
  }
}
