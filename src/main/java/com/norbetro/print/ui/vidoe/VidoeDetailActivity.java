/*
 * Shows one course's videos: it reads the course id from the launching intent, fetches the course
 * detail, picks a video to play and fills the header, price, collect toggle and a chapter-grouped
 * expandable list. The chosen video is the saved history entry; failing that, the first free video
 * when the course is priced and unbought; otherwise the first video. Playback goes through
 * initVideo, which first fetches credentials from a config request and only then hands them to the
 * AliyunVodPlayerView. Progress is reported as a percentage through saveHistory on seek,
 * completion, back and destroy. The fields videoId, isBought, videoPrice and isCollected are
 * shared state written by the detail response and read by the click handlers, the dialog and the
 * adapter; buying runs through gotoCreateOrder, and payment results from AlipayNewOperator come
 * back through mHandler.
 */
package com.norbetro.print.ui.vidoe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.adapter.VideoDetailExpandableListAdapter;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.video.VideoConfigResponse;
import com.norbetro.print.bean.video.VideoCreateOrderResponse;
import com.norbetro.print.bean.video.VideoDetailResponse;
import com.norbetro.print.bean.video.VideoSaveCollectResponse;
import com.norbetro.print.bean.video.VideoSaveHistoryResponse;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

public class VidoeDetailActivity extends BaseActivity {

	@BindView(R.id.video_view)
	AliyunVodPlayerView videoView;
	@BindView(R.id.back_btn)
	LinearLayout backBtn;
	@BindView(R.id.tv_collect)
	TextView tvCollect;
	@BindView(R.id.tv_uncollect)
	TextView tvUncollect;
	@BindView(R.id.iv_school_bg)
	ImageView ivSchoolBg;
	@BindView(R.id.tv_school_name)
	TextView tvSchoolName;
	@BindView(R.id.tv_course_hour)
	TextView tvCourseHour;
	@BindView(R.id.tv_course_title)
	TextView tvCourseTitle;
	@BindView(R.id.el_video_list)
	ExpandableListView elVideoList;
	@BindView(R.id.print_btn)
	RelativeLayout printBtn;
	@BindView(R.id.tv_buy)
	TextView tvBuy;
	@BindView(R.id.rl_title)
	RelativeLayout rlTitle;
	@BindView(R.id.rl_all_mssage)
	RelativeLayout rlAllMssage;
	@BindView(R.id.tv_video_price)
	TextView tvVideoPrice;

	private String courseName;
	/**
	 * Set in initData only when the course id is nonzero, and read in gotoCreateOrder for
	 * paymentType 1 to choose between CmbpayOperator and a download page.
	 */
	private boolean isCMBAppInstalled;		// 判断已安装招商银行App

	VideoDetailExpandableListAdapter adapter;
	/**
	 * One inner list per chapter, index-aligned with chapterNameList; setData replaces both fields
	 * with new lists and passes them to the adapter through setNewData.
	 */
	List<List<VideoDetailResponse.DataBean.VideoInfoListBean>> videoList = new ArrayList<>();
	List<String> chapterNameList = new ArrayList<>();
	private CreateVideoOrderDialog dialog;

	public static final String COURSE_ID = "course_id";
	private Integer courseId;                             //课程id
	private Double videoPrice = 0d;					//视频价格
	/**
	 * 0 means no video has been chosen yet; the back paths and onDestroy skip saving history while
	 * it is 0, and the player listeners read this field when they fire, not when they are
	 * registered.
	 */
	public Integer videoId = 0;                           //视频id
	private Integer isCollected = 0;                         //是否被收藏 0-未收藏 1-已收藏
	private Integer isBought = 0;                         //是否被购买 0-未购买 1-已购买
	private Integer videoCount = 0;						  //视频总数量

	/**
	 * Both sizes are captured once in onCreate; the test screenWidth > screenHeight is what
	 * turnToWidthMode, the back button and the back key treat as landscape.
	 */
	int screenHeight = 0;
	int screenWidth = 0;

	/**
	 * The course id is read from getIntent() in initData instead of here.
	 */
	@Override
	protected void handleIntent(Intent intent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_detail);
		ButterKnife.bind(this);

		// Must run before turnToWidthMode, which sizes the player from these two values.
		screenHeight = Tools.getScreenHeight(this);
		screenWidth = Tools.getScreenWidth(this);

		// Only starts the network request; turnToWidthMode runs right after it, before any
		// response arrives.
		initData();

		turnToWidthMode();
		// Keeps the title bar drawn above the player after the player has been resized.
		rlTitle.bringToFront();
	}

	/**
	 * mVid is the id handed to the player and playPercent is the start position from 0 to 100.
	 * Credentials are fetched again on each call; a failed request does nothing, and a null parse
	 * leaves the player without a source, although the listeners are still registered.
	 */
	public void initVideo(String mVid, Integer playPercent) {

		String videoConfigUrl = Urls.getVideoConfigUrl();

		OkHttpUtils.get()
				.tag(this)
				.url(videoConfigUrl)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						VideoConfigResponse videoConfigResponse = parseJson(response, VideoConfigResponse.class);

						if (videoConfigResponse != null) {

							String accessKeyId = videoConfigResponse.getData().getAccessKeyId();
							String accessKeySecret = videoConfigResponse.getData().getAccessKeySecret();
							String secretToken = videoConfigResponse.getData().getSecretToken();

							AliyunVidSts vidSts = new AliyunVidSts();
							vidSts.setVid(mVid);
							vidSts.setAcId(accessKeyId);
							vidSts.setAkSceret(accessKeySecret);
							vidSts.setSecurityToken(secretToken);

							videoView.setVidSts(vidSts);

							//如果非wifi，不自动播放
							if (!NetworkUtils.is4G()) {
								videoView.setAutoPlay(true);
								videoView.start();
							}
						}

						videoView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
							@Override
							public void onPrepared() {
								int duration = videoView.getMediaInfo().getDuration();

								// The product is taken before dividing, e.g. playPercent 40 with a
								// duration of 600000 seeks to 24000000 / 100 = 240000.
								videoView.seekTo(playPercent * duration / 100);

							}
						});

						videoView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
							@Override
							public void onCompletion() {

								// Completion always records 100 percent for the current videoId.
								saveHistory(courseId, videoId, 100);
							}
						});

						videoView.setTitleBarCanShow(false);

						videoView.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
							@Override
							public void onSeekComplete() {
								int duration = videoView.getMediaInfo().getDuration();

								// The zero check avoids dividing by zero; e.g. position 90000 of
								// duration 360000 gives 25.
								int percent = duration == 0 ? 0 : videoView.getCurrentPosition() * 100 / duration;

								// Every completed seek sends one history request, so each seek
								// performed while playing causes one save.
								saveHistory(courseId, videoId, percent);
							}
						});

					}
				});

	}

	/**
	 * Landscape fills the whole screen; portrait keeps the full width with a 16:9 height, e.g.
	 * width 1080 gives 1080 * 9 / 16 = 607 after integer truncation.
	 */
	public void turnToWidthMode() {
		if (videoView == null) {
			return;
		}

		ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

		if (screenWidth > screenHeight) {
			Log.e("yinle.cc size", "横屏");

			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight;
			videoView.setLayoutParams(layoutParams);

		} else {
			Log.e("yinle.cc size", "竖屏");
			layoutParams.width = screenWidth;
			layoutParams.height = screenWidth * 9 / 16;
			videoView.setLayoutParams(layoutParams);
		}
	}

	public void initData() {
		// getIntExtra yields 0 when the extra is missing; returning then leaves the screen
		// unfilled and isCMBAppInstalled false.
		courseId = getIntent().getIntExtra(COURSE_ID, 0);

		if (courseId == 0) {
			return;
		}

		getVideoDetail(courseId);

		isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
	}

	public void getVideoDetail(Integer courseId) {

		// Needs a non-null current user; the request is tagged with this activity like every other
		// request here.
		final String url = Urls.getVideoInfoUrl(YDApplication.getCurrentUser().getUserId(), courseId);

		OkHttpUtils.get()
				.tag(this)
				.url(url)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						// A null parse skips the whole block, so nothing on screen changes.
						VideoDetailResponse videoDetailResponse = parseJson(response, VideoDetailResponse.class);
						// Records whether a free video was picked, so the purchase dialog at the
						// end is not opened automatically.
						boolean isFreeVediu = false;
						if (videoDetailResponse != null) {
							if (videoDetailResponse.isResult()) {
								courseName = videoDetailResponse.getData().getCourseName();
								videoCount = videoDetailResponse.getData().getVideoInfoList().size();
								isCollected = videoDetailResponse.getData().getIsCollected();
								isBought = videoDetailResponse.getData().getIsBought();
								// The price arrives as a string; a value that is not a number
								// makes parseDouble throw inside this callback.
								videoPrice = Double.parseDouble(videoDetailResponse.getData().getPrice());



								//如果没有播放历史记录，自动播放第一个
								VideoDetailResponse.DataBean.VideoInfoListBean playHistory = videoDetailResponse.getData().getPlayHistory();
								if (playHistory != null) {
									// intValue drops any fraction of the stored percent, e.g. 37.8
									// becomes 37, before initVideo uses it for the seek.
									initVideo(playHistory.getAliVideoId(), new BigDecimal(playHistory.getPlayPercent()).intValue());
									videoId = playHistory.getVideoId();
								} else {
									if (videoDetailResponse.getData().getVideoInfoList().size() != 0) {

										//当用户没有购买的时候, 选用第一个免费视频播放
										if (isBought == 0 && videoPrice != 0) {

											for (VideoDetailResponse.DataBean.VideoInfoListBean videoInfoListBean : videoDetailResponse.getData().getVideoInfoList()) {
												if (videoInfoListBean.getIsFree() == 1) {

													isFreeVediu = true;
													videoId = videoInfoListBean.getVideoId();
													videoInfoListBean.setSeleted(true);
													initVideo(videoInfoListBean.getAliVideoId(), 0);
													saveHistory(courseId, videoId, 0);

													break;
												}
											}

										} else {
											videoId = videoDetailResponse.getData().getVideoInfoList().get(0).getVideoId();
											videoDetailResponse.getData().getVideoInfoList().get(0).setSeleted(true);
											initVideo(videoDetailResponse.getData().getVideoInfoList().get(0).getAliVideoId(), 0);
											saveHistory(courseId, videoId, 0);
										}

									}
								}

								// The amount comes from Double's string form, e.g. 20 shows as
								// "￥20.0" and 19.9 as "￥19.9".
								if (videoPrice != 0) {
									tvVideoPrice.setText("￥" + String.valueOf(videoPrice));
								} else {
									tvVideoPrice.setText("FREE");
								}

								tvCourseTitle.setText(videoDetailResponse.getData().getCourseName());

								// The print button is the purchase entry point, so it is hidden
								// once the course is bought.
								if (isBought != 0) {
									//已购买
									printBtn.setVisibility(View.GONE);
								} else {
									printBtn.setVisibility(View.VISIBLE);
								}

								collectChange();

								GlideApp.with(VidoeDetailActivity.this)
										.load(videoDetailResponse.getData().getSchoolBadge())
										.centerInside()
										.into(ivSchoolBg);

								tvSchoolName.setText(videoDetailResponse.getData().getSchoolName() + "  " + "播放：" + videoDetailResponse.getData().getPlayCount() + "  上传时间：" + videoDetailResponse.getData().getCreateTime());

								tvCourseHour.setText("共" + videoDetailResponse.getData().getVideoInfoList().size() + "课时");

								// Must precede setData, which calls adapter.setNewData; the
								// adapter receives isBought and videoPrice as they are at this
								// moment.
								initAdapter(chapterNameList, videoList);
								if (playHistory != null) {
									setData(videoDetailResponse, playHistory.getVideoId());
								} else {
									setData(videoDetailResponse, 0);
								}

								// The purchase dialog opens by itself only for a priced, unbought
								// course with no history and no free video.
								if (!isFreeVediu && isBought == 0 && playHistory == null && videoPrice != 0) {
									showDialog();
								}

							} else {
								ToastUtil.toast(videoDetailResponse.getMsg());
							}

							//默认展开二级列表
							if (adapter != null) {
								for (int i = 0; i < adapter.getGroupCount(); i++) {
									elVideoList.expandGroup(i);
								}
							}
						}

					}
				});

	}

	/**
	 * Shows tvCollect when not collected and tvUncollect when collected, so exactly one of the two
	 * is visible.
	 */
	public void collectChange() {
		if (isCollected == 0) {
			tvUncollect.setVisibility(View.GONE);
			tvCollect.setVisibility(View.VISIBLE);
		} else {
			tvUncollect.setVisibility(View.VISIBLE);
			tvCollect.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the progress indicator and hides it on both success and error; the outcome is only
	 * logged, with no retry.
	 */
	public void saveHistory(int courseId, int videoId, int playPercent) {

		final String url = Urls.saveVideoHistoryUrl(YDApplication.getCurrentUser().getUserId(), courseId, videoId, playPercent);

		showProgress();

		OkHttpUtils.get()
				.tag(this)
				.url(url)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

						hideProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						hideProgress();

						VideoSaveHistoryResponse saveHistoryResponse = parseJson(response, VideoSaveHistoryResponse.class);

						if (saveHistoryResponse != null && saveHistoryResponse.isResult()) {

							Log.e("yinle.cc saveHistory", "保存播放历史成功");
						} else {
							Log.e("yinle.cc saveHistory", "保存播放历史失败");
						}
					}
				});
	}

	/**
	 * Groups videos by chapterId; the TreeMap orders chapters by ascending id whatever order the
	 * server used, while videos in a chapter keep server order. For example, videos a, b, c in
	 * chapters 3, 1, 3 give groups [1: b] and [3: a, c]. Each entry's selected flag becomes true
	 * only when its video id equals mVideoId, and each chapter takes its title from its first
	 * video.
	 */
	public void setData(VideoDetailResponse videoDetailResponse, int mVideoId) {
		List<VideoDetailResponse.DataBean.VideoInfoListBean> videoInfoList = videoDetailResponse.getData().getVideoInfoList();

		chapterNameList = new ArrayList<>();
		videoList = new ArrayList<>();

		TreeMap<Integer, List<VideoDetailResponse.DataBean.VideoInfoListBean>> videoMap = new TreeMap<>();
		TreeMap<Integer, String> chapterNameMap = new TreeMap<>();

		for (VideoDetailResponse.DataBean.VideoInfoListBean videoInfoListBean : videoInfoList) {
			if (!videoMap.containsKey(videoInfoListBean.getChapterId())) {
				List<VideoDetailResponse.DataBean.VideoInfoListBean> mapList = new ArrayList<>();
				if (videoInfoListBean.getVideoId() == mVideoId) {
					videoInfoListBean.setSeleted(true);
				} else {
					videoInfoListBean.setSeleted(false);
				}

				mapList.add(videoInfoListBean);

				videoMap.put(videoInfoListBean.getChapterId(), mapList);
				chapterNameMap.put(videoInfoListBean.getChapterId(), videoInfoListBean.getChapterTitle());
			} else {
				List<VideoDetailResponse.DataBean.VideoInfoListBean> chapterVideos = videoMap.get(videoInfoListBean.getChapterId());
				if (videoInfoListBean.getVideoId() == mVideoId) {
					videoInfoListBean.setSeleted(true);
				} else {
					videoInfoListBean.setSeleted(false);
				}
				chapterVideos.add(videoInfoListBean);
			}
		}

		// Both lists are filled in the same ascending key order, which keeps names and video
		// groups at matching indexes.
		Set<Integer> keys = videoMap.keySet();

		for (Integer chapterId : keys) {
			chapterNameList.add(chapterNameMap.get(chapterId));
			videoList.add(videoMap.get(chapterId));
		}

		adapter.setNewData(chapterNameList, videoList);
	}

	private void initAdapter(List<String> chapterNameList, List<List<VideoDetailResponse.DataBean.VideoInfoListBean>> videoList) {

		// A new adapter is built for each detail response and starts out with the lists passed in
		// here.
		adapter = new VideoDetailExpandableListAdapter(this, chapterNameList, videoList, this, courseId, isBought, videoPrice);
		elVideoList.setAdapter(adapter);
	}

	@OnClick({R.id.back_btn, R.id.print_btn, R.id.tv_collect, R.id.tv_uncollect})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.back_btn:
				// In landscape the back button only asks for portrait and stays on the screen.
				if (screenWidth > screenHeight) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {

					//播放进度
					if (videoView != null && videoView.getMediaInfo() != null) {
						int duration = videoView.getMediaInfo().getDuration();

						// Progress is computed before videoView.onDestroy, because the position is
						// read from the player.
						int percent = duration == 0 ? 0 : videoView.getCurrentPosition() * 100 / duration;

						//如果视频id为0，说明还没获取到视频信息时退出页面
						if (videoId != 0) {
							saveHistory(courseId, videoId, percent);
						}

						videoView.onDestroy();
					}
					finish();
				}
				break;
			// Both views trigger the same server toggle; isCollected flips only when the server
			// reports success.
			case R.id.tv_uncollect:
				doCollectVideo();
				break;
			case R.id.tv_collect:
				doCollectVideo();
				break;
			case R.id.print_btn:

				// A bought course only shows a message. A free one goes straight to
				// gotoCreateOrder with paymentType 0 and price 0, which lands in its final else
				// branch and opens MyVideoActivity.
				if (isBought != 0) {

					showMsg("课程已经购买");
					return;
				} else {
					if (videoPrice == 0) {
						gotoCreateOrder(0, courseId, 0d);
					} else {
						showDialog();
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Builds a new dialog on each call, using the course name, id, video count and price as they
	 * stand at that moment.
	 */
	public void showDialog() {
		dialog = new CreateVideoOrderDialog(this, this, courseName, courseId, videoCount, videoPrice);
		dialog.show();
	}

	private void doCollectVideo() {

		final String url = Urls.doCollectVideoUrl(YDApplication.getCurrentUser().getUserId(), courseId);

		showProgress();

		OkHttpUtils.get()
				.tag(this)
				.url(url)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						hideProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						hideProgress();

						VideoSaveCollectResponse collectResponse = parseJson(response, VideoSaveCollectResponse.class);

						if (collectResponse != null && collectResponse.isResult()) {

							// Flips 1 to 0 and 0 to 1; any other value also becomes 0.
							isCollected = isCollected == 0 ? 1 : 0;

							//显示隐藏收藏按钮
							collectChange();

						} else {
							Log.e("yinle.cc payresult", "收藏失败");
						}
					}
				});
	}

	/**
	 * Receives payment results from AlipayNewOperator, which gets this handler in gotoCreateOrder;
	 * only what == 1 is handled, and the status codes are compared as strings.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					// The cast is unchecked; msg.obj must be a Map of strings or this line throws.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);

					String resultInfo = payResult.getResult();// 同步返回需要验证的信息

					// 提示信息中的“out_trade_no”(交易号)。
					String outTradeNo = payResult.getOutTradeNumber();

					//订单状态
					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// On success the purchased list opens and this screen closes.
						Intent intent = new Intent(VidoeDetailActivity.this, MyVideoActivity.class);
						startActivity(intent);
						finish();
					} else {
						// 判断resultStatus 为非9000则代表可能支付失败
						// “8000” 代表支付结果因为支付渠道原因或者系统
						// 原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率
						// 状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							showMsg("支付结果确认中");
						} else if (TextUtils.equals(resultStatus, "6001")) {
							showMsg("取消支付");
						} else {
							showMsg("支付失败");
						}
					}
					break;

				default:
					break;
			}
		}
	};

	//用户确定选择支付方式后
	public void gotoCreateOrder(final int paymentType, final int courseId, final Double price) {
		// The price goes into the order URL and later, as a string, to the payment operator.
		// paymentType 2 uses WeiXinPayOperator, 3 uses AlipayNewOperator, 1 uses CmbpayOperator or
		// a download page, and any other value, such as 0 for a free course, opens
		// MyVideoActivity.
		String url = Urls.gotoBuyVideoUrl(YDApplication.getCurrentUser().getUserId(), courseId, paymentType, price);

		showProgress();

		OkHttpUtils.get()
				.tag(this)
				.url(url)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						hideProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						hideProgress();

						VideoCreateOrderResponse videoCreateOrderResponse = parseJson(response, VideoCreateOrderResponse.class);

						if (videoCreateOrderResponse != null && videoCreateOrderResponse.isResult()) {
							if (videoCreateOrderResponse != null && videoCreateOrderResponse.isResult()) {
								VideoCreateOrderResponse.DataBean data = videoCreateOrderResponse.getData();

								if (paymentType == 2) {
									UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_wechat");
									//微信支付
									String WeiXinOrderId = createOrderId(data.getOrderId());
									// These static fields of WXPayEntryActivity are written before
									// pay() starts, so they form global state for that activity.
									WXPayEntryActivity.fromType = 7;
									WXPayEntryActivity.isFromReCharge = true;
									// String.valueOf(price) turns, e.g., 19.9 into "19.9"; this
									// screen finishes right after pay() returns.
									new WeiXinPayOperator(YDApplication.getInstance().getApplicationContext(), WeiXinOrderId, "" + String.valueOf(price)).pay();
									finish();

								} else if (paymentType == 3) {
									//支付宝支付
									String alipayOrderId = createOrderId(data.getOrderId());
									UMStatsService.functionStats(YDApplication.getInstance(), "document_alipay");
									new AlipayNewOperator(mHandler, VidoeDetailActivity.this, alipayOrderId, "" + String.valueOf(price)).pay();
									finish();

								} else if (paymentType == 1) {

									// Element 0 is the formatted order id and element 1 the
									// millisecond timestamp from the same instant.
									final String[] cmbOrderIds = createCmbOrderId(data.getOrderId());
									CmbPayActivity.fromCmbSign = 8;

									if (isCMBAppInstalled) {
										CmbpayOperator cmbpay = new CmbpayOperator(VidoeDetailActivity.this, String.valueOf(price), cmbOrderIds[0], cmbOrderIds[1]);
										cmbpay.payForApp();
										finish();
									} else {
										// 没有安装App，打开下载页面
										Intent intent = new Intent();
										intent.putExtra("title", "下载招商银行APP");
										intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
										intent.setClass(VidoeDetailActivity.this, WebviewActivity.class);
										VidoeDetailActivity.this.startActivity(intent);
									}
								} else {

									Intent intent = new Intent();
									intent.setClass(VidoeDetailActivity.this, MyVideoActivity.class);
									VidoeDetailActivity.this.startActivity(intent);
								}
							} else {

								Log.e("yinle.cc payresult", "支付失败");
							}

						} else {

							Log.e("yinle.cc payresult", "购买失败");
						}
					}
				});
	}

	/**
	 * Produces "bk" + orderNo + "_" + a 12-digit local timestamp (two digits each for year, month,
	 * day, hour, minute, second), so two calls in different seconds give different ids for one
	 * order.
	 */
	private String createOrderId(String orderNo) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
		Date currentDate = new Date();
		return "bk" + orderNo + "_" + simpleDateFormat.format(currentDate);
	}

	private String[] createCmbOrderId(String orderNo) {

		String[] cmbOrderIds = new String[2];

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
		long timeMillis = System.currentTimeMillis();
		Date currentDate = new Date(timeMillis);

		cmbOrderIds[0] = "bk" + orderNo + "_" + simpleDateFormat.format(currentDate);
		// The same timeMillis value feeds the date above, so both ids describe one instant.
		cmbOrderIds[1] = timeMillis + "";

		return cmbOrderIds;
	}

	@Override
	protected void onDestroy() {

		// Runs for every way the activity is destroyed, saving progress only when the player has
		// media info and videoId is nonzero.
		if (videoView != null && videoView.getMediaInfo() != null) {
			int duration = videoView.getMediaInfo().getDuration();

			int percent = duration == 0 ? 0 : videoView.getCurrentPosition() * 100 / duration;

			//如果视频id为0，说明还没获取到视频信息时退出页面
			if (videoId != 0) {
				saveHistory(courseId, videoId, percent);
			}

			videoView.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Repeats the back button's logic for the hardware back key and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.e("yinle.cc back", "返回键");

		//手机端返回键监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (screenWidth > screenHeight) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {

				//播放进度
				if (videoView != null && videoView.getMediaInfo() != null) {
					int duration = videoView.getMediaInfo().getDuration();

					int percent = duration == 0 ? 0 : videoView.getCurrentPosition() * 100 / duration;

					//如果视频id为0，说明还没获取到视频信息时退出页面
					if (videoId != 0) {
						saveHistory(courseId, videoId, percent);
					}

					videoView.onDestroy();
				}
				finish();
			}
		}
		return false;
	}
}
