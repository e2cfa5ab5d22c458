/*
 * Fetches the story list from the server, shows it in a horizontal snapping list, and opens
 * StoryInfoActivity when a story is tapped. The whole response and the tapped index go to the
 * detail screen. When that screen returns RESULT_OK, its "position" extra scrolls this list to the
 * story last viewed there. Each tap also sends a view count request for that story, and the
 * background switches between day and night drawables on every resume.
 */
package com.norbetro.print.ui.letterbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.LetterStoryListAdapter;
import com.norbetro.print.bean.letter.StoryListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.api.ApiLetter;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.manager.ScrollZoomLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class StoryListActivity extends BaseActivity {
    @BindView(R.id.rl_reply_letter)
    RelativeLayout rlReadLetter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.rv_story_list)
    YDHorizontalRecycleView rvStoryList;
    @BindView(R.id.img_title)
    ImageView imgTitle;

    private LetterStoryListAdapter mAdapter;
    /**
     * Set when the list response arrives and read by the item click handler, which passes the
     * whole object on to the detail screen.
     */
    private StoryListResp mStoryResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);
        ButterKnife.bind(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnimation();
            }
        }, 50);
        mAdapter = new LetterStoryListAdapter();
        ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(this, SizeUtils.dp2px(15));
        rvStoryList.setLayoutManager(layoutManager);
        // Settles the list on a single item after a fling or drag.
        new LinearSnapHelper().attachToRecyclerView(rvStoryList);
        rvStoryList.setAdapter(mAdapter);
        rvStoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list that onResponse handed to the adapter, so the
                // tapped item and the id match.
                addViewTimes(mStoryResp.getData().get(position).getId());
                Intent intent = new Intent(StoryListActivity.this, StoryInfoActivity.class);
                intent.putExtra("data", mStoryResp);
                intent.putExtra("index", position);
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });
        loadStoryList();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Falls back to 0 when the extra is missing; a detail screen closed without setting a
            // result gives no RESULT_OK, so the list does not scroll.
            int position = data.getIntExtra("position", 0);
            rvStoryList.smoothScrollToPosition(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TimeUtil.isInDay()) {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_reply_letter})
    public void onViewClicked(View view) {
        // Only btn_back has an action; clicks on the root layout reach default and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this,"letter_story_back");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs the back key, then the default handling closes the screen.
            UMStatsService.functionStats(this,"letter_story_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initAnimation() {
        float toYDelta = 0;
        float fromYDelta = 0 - imgTitle.getHeight();
        TranslateAnimation ta = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        ta.setDuration(500);
        imgTitle.startAnimation(ta);
        imgTitle.setVisibility(View.VISIBLE);
    }

    private void loadStoryList() {
        showProgress();
        String url = ApiLetter.getStoryList();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                // A null parse or a false result leaves the adapter unchanged; a successful empty
                // list is shown and also gets the no-data message.
                mStoryResp = parseJson(response, StoryListResp.class);
                if (mStoryResp != null && mStoryResp.isResult()) {
                    mAdapter.setNewData(mStoryResp.getData());
                    if (mStoryResp.getData().size() == 0) {
                        showMsg(getString(R.string.no_data));
                    }
                }
            }
        });
    }


    //添加一次阅读次数统计
    private void addViewTimes(int id) {
        // Sends the view count request with no callback, so its outcome is not handled here.
        String url = ApiLetter.addViewTimes(id);
        OkHttpUtils.get().url(url).build().execute(null);
    }
}
