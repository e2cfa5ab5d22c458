/*
 * Loads a reward video ad when the screen is created and shows it when the ad area is tapped. The
 * listener records when the ad has loaded and when its video is cached, logs the other ad events,
 * and closes the screen when the ad is closed. A tap on fl_ad either requests another load or
 * calls showAd, which shows a message instead of the ad in each case where it cannot be played.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 激励视频
 */

public class RewardAdvActivity extends BaseActivity {

	private RewardVideoAD rewardVideoAD;
	private boolean videoCached;
	@BindView(R.id.sdv_add)
	SimpleDraweeView sdvAdd;
	@BindView(R.id.fl_ad)
	FrameLayout flAd;
	/**
	 * Set by onADLoad; onViewClicked and showAd read it to choose between loading and showing.
	 */
	private boolean adLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_adv);
		ButterKnife.bind(this);
		rewardVideoAD = new RewardVideoAD(this, "YOUR_AD_POS_ID", new RewardVideoADListener() {

			@Override
			public void onADLoad() {
				adLoaded = true;
				String msg = "load ad success ! expireTime = "
						+ new Date(rewardVideoAD.getExpireTimestamp());
				showMsg(msg);
				// 成功加载广告  可以显示
			}

			@Override
			public void onVideoCached() {
				videoCached = true;
				Log.e(TAG, "onVideoCached");
				// 视频素材缓存成功 可以播放
			}

			@Override
			public void onADShow() {
				Log.e(TAG, "onADShow");
				// 广告展示
			}

			@Override
			public void onADExpose() {
				Log.e(TAG, "onADExpose");
				// 广告曝光
			}

			@Override
			public void onReward(Map<String, Object> map) {
				Log.e(TAG, "onReward " + map.get("transId"));
				// 奖励触发
			}

			@Override
			public void onADClick() {
				Log.e(TAG, "onADClick");
				// 广告点击
			}

			@Override
			public void onVideoComplete() {
				Log.e(TAG, "onVideoComplete");
				// 视频播放完毕
			}

			@Override
			public void onADClose() {
				Log.e(TAG, "onADClose");
				// 广告被关闭
				finish();
			}

			@Override
			public void onError(AdError adError) {
				String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
						adError.getErrorCode(), adError.getErrorMsg());
				showMsg(msg);
				// 广告错误
			}
		}, false);
		rewardVideoAD.loadAD();
		Log.e("dev.example adv",""+ rewardVideoAD.getECPM() );

	}

	private void showAd() {
		showMsg(adLoaded+"");
		if (adLoaded) {
			// An ad that has already been shown is not shown again; the user gets a message asking
			// for a new request instead.
			if (!rewardVideoAD.hasShown()) {
				long delta = 1000;// 建议给广告过期时间加个缓冲，delta，确保广告展示时不会过期
				// The 1000 ms buffer leaves time for the ad to start before its expire timestamp.
				if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
					rewardVideoAD.showAD();
				} else {
					showMsg("激励视频广告已过期，请再次请求广告后进行广告展示！");
				}
			}else{
				showMsg("此条广告已经展示过，请再次请求广告后进行广告展示！");
			}
		}else{
			showMsg("成功加载广告后再进行广告展示！");
		}
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@OnClick({R.id.fl_ad})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_ad:
				// Before any ad has loaded, a tap only starts a load; once onADLoad sets adLoaded,
				// the next tap shows the ad.
				if (adLoaded) {
					showAd();
				} else {
					rewardVideoAD.loadAD();
				}
				break;
		}
	}
}
