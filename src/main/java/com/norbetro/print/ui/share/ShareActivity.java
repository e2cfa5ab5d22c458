/*
 * Shows an invite-friends screen with the reward rule text and the user's own invitation count and
 * earnings, and lets the user share an invite link. onCreate binds the views with ButterKnife, so
 * every view field is usable only after bind, and then starts two independent GET requests whose
 * callbacks fill the text views. Tapping share first fetches a marketing code from the server,
 * turns it into a link and opens a share dialog whose title carries the current user's nickname.
 * The rules button opens a web page, and back records a stats event before closing.
 */
package com.norbetro.print.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.share.MyShareReward;
import com.norbetro.print.bean.share.ShareReward;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.base.YDShareDialog;

public class ShareActivity extends BaseActivity {
    private Context mContext = this;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_award_details)
    TextView tvAwardDetails;
    @BindView(R.id.textEarn)
    TextView tvEarn;
    @BindView(R.id.textInvitation)
    TextView tvInvitation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initResource();
        // The two requests are not chained: each callback updates only its own views, so they may
        // finish in either order. Only getReward shows the progress indicator, and it is hidden
        // when that request answers.
        getReward();
        getMyReward();
    }

    private void initResource() {
        tvTitle.setText("邀请好友");
    }

    private void getReward() {
        showProgress();
        getRequest(UrlsDotNet.getRewardUrl(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                hideProgress();
                ShareReward reward = parseJson(result, ShareReward.class);
                // A response that fails to parse, or whose ret is anything but 1, leaves the award
                // text as the layout defines it.
                if (reward == null) {
                    return;
                }
                if (reward.getRet() != 1) {
                    return;
                }
                initAwardDetails(reward.getData().getReglebi(),
                        reward.getData().getReclebi());
            }
        });
    }

    private void getMyReward() {
        getRequest(Urls.getShareInfo(), this, new BasePresenterImpl.OnStringResponse() {

            @Override
            public void onResponse(String result) {
                MyShareReward reward = parseJson(result, MyShareReward.class);
                // Unlike the rule request, a failed parse or a false result still fills both
                // counters, with "0" for the invitation count and "0" for the earnings.
                if (reward == null || !reward.isResult()) {
                    setEarnAndInvitation("0", "0");
                    return;
                }

                // String.valueOf turns whatever getNumber and getRewardMoney return into text,
                // because the format templates receive the values as strings.
                String number = String.valueOf(reward.getObj().getNumber());
                String rewardMoney = String.valueOf(reward.getObj().getRewardMoney());

                setEarnAndInvitation(number, rewardMoney);
            }
        });
    }

    /**
     * Fetches a share code and opens the share dialog only when the server answers with ret equal
     * to 1. Any other answer hides the progress indicator and does nothing else, so the user sees
     * no dialog.
     */
    private void getShareCode() {
        showProgress();
        //获取分享码
        getRequest(UrlsDotNet.getMarketingCodeUrl(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                hideProgress();

                DotNetResponse response = parseJson(result, DotNetResponse.class);
                if (response == null) {
                    return;
                }
                if (response.getRet() != 1) {
                    return;
                }

                // The code in the response's data is read as a string and passed to getShareUrl,
                // which builds the link the dialog shares.
                String url = UrlsDotNet.getShareUrl(response.getData().getAsString());
                // The nickname of the logged-in user becomes the first format argument of the
                // share_title template.
                String title = String.format(getString(R.string.share_title), YDApplication.getCurrentUser().getUserNick());
                String content = getString(R.string.share_content);
                // The share thumbnail comes from a local drawable, not from the server.
                UMImage image = new UMImage(ShareActivity.this, R.drawable.ic_share_logo);

                YDShareDialog dialog = new YDShareDialog(ShareActivity.this);
                dialog.setTitle(title).setContent(content).setShareUrl(url)
                        .setImage(image).show();
            }
        });
    }

    private void initAwardDetails(String invite, String iAward) {
        // The share_details_new template receives iAward as its only format argument.
        String details = String.format(getResources().getString(R.string.share_details_new), iAward);
        tvAwardDetails.setText(details);
    }

    /**
     * number feeds the invitation template and rewardMoney feeds the earn template. For example,
     * ("3", "12") shows 3 in the invitation text and 12 in the earnings text.
     */
    private void setEarnAndInvitation(String number, String rewardMoney) {
        String earn = String.format(getResources().getString(R.string.share_earn), rewardMoney);
        tvEarn.setText(earn);
        String invitation = String.format(getResources().getString(R.string.share_invitation), number);
        tvInvitation.setText(invitation);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * One handler serves all three buttons. Back and share each log a stats event name first. The
     * rules button opens WebviewActivity, passing the page title under "title" and the address
     * under "mUrl".
     */
    @OnClick({R.id.btn_back, R.id.btn_share, R.id.active})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "recommend_back");
                finish();
                break;
            case R.id.btn_share:
                UMStatsService.functionStats(this, "recommend_recommend");
                getShareCode();
                break;
            case R.id.active:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", "活动规则");
                intent.putExtra("mUrl", ApiCommon.getShareAgreement());
                startActivity(intent);
                break;
        }
    }
}
