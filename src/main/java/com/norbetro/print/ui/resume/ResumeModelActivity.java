/*
 * Shows resume templates in a three-column grid, in one of two modes taken from the "data" intent
 * extra. Common mode adds three tabs. Each tab has its own list, fetched from the server the first
 * time the tab is needed and cached for later. Exclusive mode hides the tabs and loads a single
 * list once. Any other mode value closes the activity right away.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.ResumeModelCommonAdapter;
import com.norbetro.print.adapter.ResumeModelExclusiveAdapter;
import com.norbetro.print.bean.resume.ResumeModelResp;
import com.norbetro.print.ui.base.ToolBarActivity;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 简历模板
 */
public class ResumeModelActivity extends ToolBarActivity {

    /**
     * Values expected in the "data" extra that handleIntent reads into mModeType.
     */
    public static final int MODEL_TYPE_EXCLUSIVE = 1; // 专属
    public static final int MODE_TYPE_COMMON = 2; // 通用

    @BindView(R.id.tl_model)
    TabLayout tlModel;
    @BindView(R.id.rv_model)
    YDGridRecycleView rvModel;

    /**
     * 0 when the extra is missing, which sends onCreate into its finish branch.
     */
    private int mModeType;
    private ResumeModelExclusiveAdapter mExclusiveAdapter;
    private ResumeModelCommonAdapter mCommonAdapter;
    private List<ResumeModelResp.DataBean> mResumeModelExclusive;
    /**
     * One cache per common tab; 1, 2 and 3 match tab positions 0, 1 and 2. A null list means it
     * has not loaded successfully yet, so selecting that tab fetches it again.
     */
    private List<ResumeModelResp.DataBean> mResumeModel1;
    private List<ResumeModelResp.DataBean> mResumeModel2;
    private List<ResumeModelResp.DataBean> mResumeModel3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_model);
        ButterKnife.bind(this);
        // The grid uses three columns in both modes.
        rvModel.setSpanCount(this, 3);
        if (mModeType == MODE_TYPE_COMMON) {
            setTitleInCenter("通用模板");
            initTab();
            mCommonAdapter = new ResumeModelCommonAdapter(this);
            rvModel.setAdapter(mCommonAdapter);
            // The listener fires only on later tab changes, so onCreate loads category 1 for the
            // first tab itself.
            loadCommonModel(1);
        } else if (mModeType == MODEL_TYPE_EXCLUSIVE) {
            setTitleInCenter("专属模板");
            tlModel.setVisibility(View.GONE);
            mExclusiveAdapter = new ResumeModelExclusiveAdapter(this);
            rvModel.setAdapter(mExclusiveAdapter);
            loadExclusiveModel();
        } else {
            finish();
        }
    }

    private void initTab() {
        tlModel.setVisibility(View.VISIBLE);

        // Tab positions 0–2 map to the category numbers 1–3 passed to loadCommonModel.
        String[] tabs = {"中文", "创意", "外文"};

        for (String tab : tabs) {
            TabLayout.Tab mTab = tlModel.newTab().setText(tab);
            tlModel.addTab(mTab);
        }

        // Selecting a tab shows its cached list at once, or starts a load if the cache is null.
        // Reselecting or leaving a tab does nothing.
        tlModel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        if (mResumeModel1 == null) {
                            loadCommonModel(1);
                        } else {
                            mCommonAdapter.setNewData(mResumeModel1);
                        }
                        break;
                    case 1:
                        if (mResumeModel2 == null) {
                            loadCommonModel(2);
                        } else {
                            mCommonAdapter.setNewData(mResumeModel2);
                        }
                        break;
                    case 2:
                        if (mResumeModel3 == null) {
                            loadCommonModel(3);
                        } else {
                            mCommonAdapter.setNewData(mResumeModel3);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        mModeType = intent.getIntExtra("data", 0);
    }


    /**
     * 加载通用模板
     */
    private void loadCommonModel(final int modeType) {
        // The modeType argument is a category number, 1–3, not the activity's mode. It is final so
        // the callback can use it to pick which cache to fill.
        String url = ApiResume.getCommonModel(modeType);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("加载失败了，再试一次吧");
            }

            @Override
            public void onResponse(String response, int id) {
                ResumeModelResp netReqResp = parseJson(response, ResumeModelResp.class);
                if (netReqResp != null && netReqResp.isResult() && netReqResp.getData() != null) {
                    // The reply is always cached, but it reaches the adapter only if its tab is
                    // still selected. Example: load tab 2, switch to tab 1 before the reply; list
                    // 2 is stored but tab 1 stays on screen.
                    switch (modeType) {
                        case 1:
                            mResumeModel1 = netReqResp.getData();
                            if (tlModel.getSelectedTabPosition() == 0) {
                                mCommonAdapter.setNewData(mResumeModel1);
                            }
                            break;
                        case 2:
                            mResumeModel2 = netReqResp.getData();
                            if (tlModel.getSelectedTabPosition() == 1) {
                                mCommonAdapter.setNewData(mResumeModel2);
                            }
                            break;
                        case 3:
                            mResumeModel3 = netReqResp.getData();
                            if (tlModel.getSelectedTabPosition() == 2) {
                                mCommonAdapter.setNewData(mResumeModel3);
                            }
                            break;
                    }
                } else {
                    if (netReqResp != null && netReqResp.getMsg() != null) {
                        showMsg(netReqResp.getMsg());
                    } else {
                        showMsg("加载失败了，再试一次吧");
                    }
                }
            }
        });
    }

    /**
     * 加载专属模板
     */
    private void loadExclusiveModel() {
        // Called once from onCreate; on failure the list stays empty and only a message is shown.
        String url = ApiResume.getExclusiveModel();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("加载失败了，再试一次吧");
            }

            @Override
            public void onResponse(String response, int id) {
                ResumeModelResp netReqResp = parseJson(response, ResumeModelResp.class);
                if (netReqResp != null && netReqResp.isResult() && netReqResp.getData() != null) {
                    mResumeModelExclusive = netReqResp.getData();
                    mExclusiveAdapter.setNewData(mResumeModelExclusive);
                } else {
                    if (netReqResp != null && netReqResp.getMsg() != null) {
                        showMsg(netReqResp.getMsg());
                    } else {
                        showMsg("加载失败了，再试一次吧");
                    }
                }
            }
        });
    }
}
