package com.norbetro.print.ui.letterbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.norbetro.print.adapter.LetterReplyReadListAdapter;
import com.norbetro.print.adapter.LetterReplyUnReadListAdapter;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.ScrollZoomLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Shows letters with status 1 in a horizontal snapping carousel and status 2 in a vertical list.
 * Both lists reload on every resume.
 */
public class ReplyLetterActivity extends BaseActivity {

    private LetterReplyUnReadListAdapter mUnReadAdapter;
    private LetterReplyReadListAdapter mReadAdapter;
    private ArrayList<LetterListResp.DataBean.DatasBean> mReadData;
    private ArrayList<LetterListResp.DataBean.DatasBean> mUnReadData;

    @BindView(R.id.rl_reply_letter)
    RelativeLayout rlReplyLetter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.img_red_bird)
    ImageView imgRedBird;
    @BindView(R.id.rv_unread_list)
    YDHorizontalRecycleView rvUnreadList;
    @BindView(R.id.img_yellow_bird)
    ImageView imgYellowBird;
    @BindView(R.id.rv_read_list)
    YDVerticalRecycleView rvReadList;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_letter);
        ButterKnife.bind(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnimation();
            }
        }, 50);

        // The list objects are created once and refilled in place with clear/addAll. That keeps
        // the references handed to the adapters and to ReadLetterActivity pointing at current
        // data.
        mReadData = new ArrayList<>();
        mReadAdapter = new LetterReplyReadListAdapter(this, mReadData);
        rvReadList.setAdapter(mReadAdapter);
        rvReadList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped position and the whole read list so the reader can step
                // between letters.
                Intent intent = new Intent(ReplyLetterActivity.this,ReadLetterActivity.class);
                intent.putExtra(ReadLetterActivity.REPLY_LETTER_INDEX,position);
                intent.putExtra(ReadLetterActivity.REPLY_LETTER_LIST,mReadData);
                startActivity(intent);
            }
        });
        mReadAdapter.notifyDataSetChanged();

        mUnReadData = new ArrayList<>();
        mUnReadAdapter = new LetterReplyUnReadListAdapter(this, mUnReadData);
        // 15 dp is converted to pixels for the current screen density before being given to the
        // layout manager.
        ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(this, SizeUtils.dp2px(15));
        rvUnreadList.setLayoutManager(layoutManager);
        rvUnreadList.setAdapter(mUnReadAdapter);
        rvUnreadList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the list is passed, so the reader opens at its default index 0.
                Intent intent = new Intent(ReplyLetterActivity.this,ReadLetterActivity.class);
                intent.putExtra(ReadLetterActivity.REPLY_LETTER_LIST,mUnReadData);
                startActivity(intent);
            }
        });
        // Settles the horizontal list after a fling so the child nearest the centre snaps into
        // place.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvUnreadList);

        mUnReadAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (TimeUtil.isInDay()) {
            rlReplyLetter.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlReplyLetter.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }

        // Reloaded on each resume so changes made in ReadLetterActivity show when returning.
        loadReadLetter();
        loadUnReadLetter();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }


    private void initAnimation(){
        float fromXDelta = 0 ;
        float fromYDelta = 0-imgTitle.getHeight() ;
        float toXDelta = 0;
        float toYDelta = 0;

        TranslateAnimation animation1 = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
        animation1.setDuration(500);
        imgTitle.startAnimation(animation1);
        imgTitle.setVisibility(View.VISIBLE);
    }

    private void loadUnReadLetter(){
        // The progress indicator is shown only for the unread load. It is hidden on both error and
        // response.
        showProgress();
        String url = Urls.getLetterListByStatus(1);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                LetterListResp resp = parseJson(response,LetterListResp.class);
                // A null or unsuccessful response leaves both the list and the adapter with their
                // previous contents.
                if(resp!=null&&resp.isResult()){
                    List<LetterListResp.DataBean.DatasBean> data = resp.getData().getDatas();
                    mUnReadData.clear();
                    mUnReadData.addAll(data);
                    mUnReadAdapter.setNewData(data);
                }
                // The carousel is hidden whenever no unread letters are held, including after a
                // failed first load.
                if(mUnReadData==null||mUnReadData.size()<=0){
                    rvUnreadList.setVisibility(View.GONE);
                }else{
                    rvUnreadList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadReadLetter(){
        String url = Urls.getLetterListByStatus(2);
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                LetterListResp resp = parseJson(result,LetterListResp.class);
                if(resp!=null&&resp.isResult()){
                    List<LetterListResp.DataBean.DatasBean> data = resp.getData().getDatas();
                    mReadData.clear();
                    mReadData.addAll(data);
                    mReadAdapter.setNewData(data);
                }
            }
        });
    }
}
