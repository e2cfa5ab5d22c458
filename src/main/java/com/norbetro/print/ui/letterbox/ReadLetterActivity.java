/*
 * Shows one letter at a time from a list passed in through the intent, lets the user step back and
 * forth through it, and sends an update-to-read request for each letter shown. handleIntent reads
 * the list and starting index into mData and mCurrentPosition, and refreshBtnState turns that pair
 * into button enablement, displayed text, reply icon and the read request. In onCreate the title
 * slide-in is delayed briefly, and location is fetched unless the permission check runs and finds
 * it missing; the located city then drives a weather request whose result fills tvWeather. The day
 * or night background is picked again on every resume.
 */
package com.norbetro.print.ui.letterbox;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.bean.letter.LetterWeatherResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.LocationService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.manager.RequestPermissionDialog;

import java.util.ArrayList;

/**
 * 阅读信件 activity
 */
public class ReadLetterActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put the letter list under REPLY_LETTER_LIST and the starting
     * position under REPLY_LETTER_INDEX.
     */
    public static String REPLY_LETTER_INDEX = "reply_letter_index";
    public static String REPLY_LETTER_LIST = "reply_letter_list";

    /**
     * Letters being browsed; stays null if the intent carried no list, and the navigation and
     * redraw code then returns early.
     */
    private ArrayList<LetterListResp.DataBean.DatasBean> mData;

    /**
     * Index into mData of the letter on screen; the previous and next handlers keep it between 0
     * and size-1.
     */
    private int mCurrentPosition = 0;

    @BindView(R.id.rl_read_letter)
    RelativeLayout rlReadLetter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.btn_state)
    ImageButton btnState;
    @BindView(R.id.btn_last_letter)
    ImageButton btnLastLetter;
    @BindView(R.id.btn_next_letter)
    ImageButton btnNextLetter;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_letter_context)
    TextView tvLetterContext;
    @BindView(R.id.btn_reply)
    ImageButton btnReply;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void handleIntent(Intent intent) {

        // Unchecked cast, so the extra must really be an ArrayList of DatasBean; a missing index
        // defaults to the first letter.
        mData = (ArrayList<LetterListResp.DataBean.DatasBean>) intent.getSerializableExtra(REPLY_LETTER_LIST);
        mCurrentPosition = intent.getIntExtra(REPLY_LETTER_INDEX, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_letter);
        ButterKnife.bind(this);

        // The delay gives layout a chance to run first; before layout getHeight() returns 0 and
        // the title would have no distance to slide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnimation();
            }
        }, 50);

        // Renders the starting letter and sends its read request; does nothing while mData is
        // null.
        refreshBtnState();

        if (PermissionUtil.checkSDK()) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    permissions[0]);
            // When permission is missing only the dialog is shown and location is not started
            // here, so the weather line stays empty.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                RequestPermissionDialog dialog = new RequestPermissionDialog(this,
                        this);
                dialog.setContent("只有开启定位权限才能看到天气哦！");
                dialog.show();
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    private void update2ReadState() {
        // Built from the current letter's id and type; null is passed as the response handler, so
        // nothing here reads the reply.
        String url = Urls.updateToRead(mData.get(mCurrentPosition).getId(),mData.get(mCurrentPosition).getLetterType());
        getRequest(url, this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, so returning to the screen after the day boundary switches the
        // background.
        if (TimeUtil.isInDay()) {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }
    }


    @OnClick({R.id.btn_back, R.id.btn_state, R.id.btn_last_letter, R.id.btn_next_letter, R.id.btn_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_state:
                refreshReplyButtonState();
                break;
            case R.id.btn_last_letter:
                // Stepping back stops at index 0; after a move, refreshBtnState redraws and sends
                // the read request for the new letter.
                if (mData == null) {
                    return;
                } else if (mCurrentPosition == 0) {
                    return;
                } else {
                    mCurrentPosition--;
                }
                refreshBtnState();
                break;
            case R.id.btn_next_letter:
                if (mData == null) {
                    return;
                } else if (mCurrentPosition == mData.size() - 1) {
                    return;
                } else {
                    mCurrentPosition++;
                }
                refreshBtnState();
                break;
            case R.id.btn_reply:
                Intent intent = new Intent(this,WriteLetterActivity.class);
                // Only letter types 2 and 0 pass the current letter as "letter_info"; other types
                // open the writer with no letter, matching the go-write icon picked in
                // refreshBtnState.
                if(mData != null && (mData.get(mCurrentPosition).getLetterType()==2||mData.get(mCurrentPosition).getLetterType()==0)){
                    intent.putExtra("letter_info",mData.get(mCurrentPosition));
                }
                startActivity(intent);
                break;
        }
    }

    private void initAnimation() {
        float fromXDelta = 0;
        // Starts one title-height above its resting place and slides down to it over 500 ms.
        float fromYDelta = 0 - imgTitle.getHeight();
        float toXDelta = 0;
        float toYDelta = 0;

        TranslateAnimation animation1 = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation1.setDuration(500);
        imgTitle.startAnimation(animation1);
        imgTitle.setVisibility(View.VISIBLE);
    }

    private void refreshBtnState() {

        if (mData == null) {
            return;
        }

        // With 3 letters: index 0 disables previous only, index 2 disables next only, index 1
        // enables both; a single letter disables both.
        if (mCurrentPosition == 0 && mData.size() != 1) {
            btnLastLetter.setEnabled(false);
            btnNextLetter.setEnabled(true);
        } else if (mCurrentPosition == 0 && mData.size() == 1) {
            btnLastLetter.setEnabled(false);
            btnNextLetter.setEnabled(false);
        } else if (mData.size() != 1 && mCurrentPosition == mData.size() - 1) {
            btnLastLetter.setEnabled(true);
            btnNextLetter.setEnabled(false);
        } else {
            btnLastLetter.setEnabled(true);
            btnNextLetter.setEnabled(true);
        }

        // 更新显示数据
        String context = mData.get(mCurrentPosition).getContent();
        String receiveName = mData.get(mCurrentPosition).getUserName();
        String sendName = mData.get(mCurrentPosition).getSendUserName();
        String bgUrl = mData.get(mCurrentPosition).getContent();
        int type = mData.get(mCurrentPosition).getLetterType();

        int replyId = R.drawable.ic_letter_reply_go_write;
        // Types 2 and 0 get the reply icon, every other type the write icon, mirroring the extra
        // passed in onViewClicked.
        if (type == 2 || type ==0) {
            replyId = R.drawable.ic_letter_reply_go_reply;
        }

        btnReply.setImageResource(replyId);

        tvName.setText("Dear." + receiveName);
        tvLetterContext.setText(context);
        // Runs on every redraw, so each letter the user lands on, including one revisited, gets
        // another read update.
        update2ReadState();
    }

    private void refreshReplyButtonState() {
        // Toggles the reply button, then chooses the state icon from the new visibility: shown
        // gives the retract icon, hidden gives the expand icon.
        btnReply.setVisibility(btnReply.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        btnState.setImageResource(btnReply.getVisibility() == View.VISIBLE ? R.drawable.ic_letter_reply_retrive : R.drawable.ic_letter_reply_expand);
    }


    /**
     * 初始化定位信息
     */
    private void initLocation() {

        LocationService locationService = new LocationService();
        // Only the city from the returned location is used; it is handed straight to loadWeather.
        locationService.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {

            @Override
            public void onResponseLocation(LocationInfo locationInfo) {
                String cityName = locationInfo.getCity();
                loadWeather(cityName);
            }
        });
    }

    private void loadWeather(String cityName) {
        String url = Urls.getWeather(cityName);
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                LetterWeatherResp resp = parseJson(result, LetterWeatherResp.class);
                // Any missing level of the parsed response leaves the weather text unchanged.
                if (resp == null || resp.getData() == null || resp.getData().getResult() == null || resp.getData().getResult().getRealtime() == null) {
                    return;
                }

                LetterWeatherResp.DataBean.ResultBean.RealtimeBean data = resp.getData().getResult().getRealtime();
                String cityName = data.getCity_name();
                String weather = data.getWeather().getInfo();
                String temperature = data.getWeather().getTemperature();

                // City "X", info "Sunny" and temperature "21" display as "X·Sunny 21℃".
                tvWeather.setText(cityName + "·" + weather + " " + temperature + "℃");
            }
        });
    }
}
