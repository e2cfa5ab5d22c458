/*
 * Acts as the letterbox hub: five buttons lead to the writing, reply, reading and story screens,
 * and a list shows the draft letters. Each onResume sets the day or night background and fires two
 * requests for letters by status. One fills the draft adapter; the other refills mUnReadData,
 * which decides whether the new-letter button shows and is handed to the reading screen. Because
 * both requests run on every resume, drafts saved or letters read on another screen appear on
 * return.
 */
package com.norbetro.print.ui.letterbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.LetterDraftBoxListAdapter;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;

/**
 * Home of the letterbox: write a letter, open the replies, read newly arrived letters, browse the
 * story board, and the draft box (status 0) whose letters open again for writing. The lists reload
 * on every resume.
 */
public class LetterHomeActivity extends BaseActivity {

    /**
     * Letter states asked from the server: 0 draft, 1 arrived and unread.
     */
    private static final int STATUS_DRAFT = 0;
    private static final int STATUS_UNREAD = 1;

    @BindView(R.id.rl_letter_home)
    RelativeLayout rlLetterHome;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_write_letter)
    ImageButton btnWriteLetter;
    @BindView(R.id.btn_reply_letter)
    ImageButton btnReplyLetter;
    @BindView(R.id.btn_new_letter)
    ImageButton btnNewLetter;
    @BindView(R.id.btn_story)
    ImageButton btnStory;
    @BindView(R.id.rv_draft_list)
    YDVerticalRecycleView rvDraftList;

    /**
     * Cleared and refilled in place on each load rather than replaced with a new list.
     */
    private ArrayList<LetterListResp.DataBean.DatasBean> mUnReadData;
    private LetterDraftBoxListAdapter mDraftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_home);
        ButterKnife.bind(this);

        mUnReadData = new ArrayList<>();
        // Starts empty; the drafts arrive from loadDraftLetter on the first resume.
        mDraftAdapter = new LetterDraftBoxListAdapter(this, new ArrayList<>());
        rvDraftList.setAdapter(mDraftAdapter);
        rvDraftList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LetterHomeActivity.this, WriteLetterActivity.class);
                // The tapped draft bean goes under LETTER_INFO, while the plain write button sends
                // no extra.
                intent.putExtra(WriteLetterActivity.LETTER_INFO, mDraftAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is chosen again on every resume, so coming back after the day and night
        // boundary switches the art.
        if (TimeUtil.isInDay()) {
            rlLetterHome.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlLetterHome.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }
        loadDraftLetter();
        loadUnReadLetter();
    }

    @OnClick({R.id.btn_back, R.id.btn_write_letter, R.id.btn_reply_letter, R.id.btn_new_letter, R.id.btn_story})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_write_letter:
                startActivity(new Intent(this, WriteLetterActivity.class));
                break;
            case R.id.btn_reply_letter:
                startActivity(new Intent(this, ReplyLetterActivity.class));
                break;
            case R.id.btn_new_letter:
                Intent intent = new Intent(this, ReadLetterActivity.class);
                // Sends the unread letters from the latest response; if that request has not
                // returned yet, the list from the previous load is sent.
                intent.putExtra(ReadLetterActivity.REPLY_LETTER_LIST, mUnReadData);
                startActivity(intent);
                break;
            case R.id.btn_story:
                startActivity(new Intent(this, StoryListActivity.class));
                break;
        }
    }

    private void loadDraftLetter() {
        getRequest(Urls.getLetterListByStatus(STATUS_DRAFT), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                LetterListResp resp = parseJson(result, LetterListResp.class);
                if (resp != null && resp.isResult()) {
                    // A failed or unparseable response leaves the draft list as it was.
                    mDraftAdapter.setNewData(resp.getData().getDatas());
                }
            }
        });
    }

    /**
     * The new-letter envelope shows only while unread letters are waiting.
     */
    private void loadUnReadLetter() {
        getRequest(Urls.getLetterListByStatus(STATUS_UNREAD), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                LetterListResp resp = parseJson(result, LetterListResp.class);
                // Cleared before the result check, so a failed request also empties the list and
                // hides the envelope.
                mUnReadData.clear();
                if (resp != null && resp.isResult()) {
                    mUnReadData.addAll(resp.getData().getDatas());
                }
                // For example, three unread letters make the envelope visible, and zero make it
                // GONE, so it takes no space in the layout.
                btnNewLetter.setVisibility(mUnReadData.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
