/*
 * Fetches a list of LibrarySchoolResponse.DataBean items and shows them through
 * SetSchoolForLibraryCityAdapter. A YDIndexWord strip lets the user press a letter, which scrolls
 * to the first item whose pinyin starts with it and flashes the letter in tvMain for two seconds.
 * The list's layout manager, adapter and letter listener are set only after a successful response,
 * so cityItems and linearmanger stay null until then.
 */
package com.norbetro.print.ui.account.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.SetSchoolForLibraryCityAdapter;
import com.norbetro.print.bean.library.LibrarySchoolResponse;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDIndexWord;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SelectSchoolForLibraryActivity extends BaseActivity {
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.iw_main)
    YDIndexWord iwMain;
    /**
     * Items from the last successful response; getWord searches them by the first letter of their
     * pinyin.
     */
    private List<LibrarySchoolResponse.DataBean> cityItems;
    /**
     * Kept so MoveToPosition can ask which positions are visible.
     */
    private LinearLayoutManager linearmanger;
    /**
     * Created with the activity and used to hide tvMain after a delay.
     */
    private Handler handler = new Handler();
    private SetSchoolForLibraryCityAdapter schoolForLibraryAdapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school_for_library);
        ButterKnife.bind(this);

        // The request starts at once; rvMain gets its layout manager and adapter only when it
        // succeeds.
        initData();
    }

    private void initData() {
        String url = Urls.getSchoolBySetLibrary();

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
                        Gson gson = new Gson();
                        LibrarySchoolResponse sch = gson.fromJson(response, LibrarySchoolResponse.class);
                        // Only a response whose result flag is set fills the list; any other
                        // response leaves the screen as it was.
                        if (sch.isResult()) {
                            cityItems = sch.getData();
                            initView();

                        }
                    }
                });
    }

    private void initView() {
        // The manager is stored in the same statement so later scrolls can query it.
        rvMain.setLayoutManager(linearmanger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMain.setAdapter(schoolForLibraryAdapter = new SetSchoolForLibraryCityAdapter(this, cityItems));
        // The letter listener is attached only now, because getWord iterates cityItems.
        setTvWord();
    }

    private void setTvWord() {
        iwMain.setIndexPressWord(new YDIndexWord.IndexPressWord() {
            @Override
            public void setIndexPressWord(String s) {
                Log.e("print.example word", s);
                getWord(s);
                tvMain.setVisibility(View.VISIBLE);
                tvMain.setText(s);
                // Each press shows the letter and schedules its hide 2000 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvMain.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    private void getWord(String word) {
        // Compares the pressed string with each item's first pinyin character and stops at the
        // first match. For example, pressing "B" when the first such item is at index 3 scrolls to
        // position 3; with no match, nothing scrolls.
        for (int i = 0; i < cityItems.size(); i++) {
            String firstLetter = cityItems.get(i).getPinyin().substring(0, 1);
            Log.e("print.example word", firstLetter);
            if (firstLetter.equals(word)) {
                if (cityItems.size() >= i) {
                    View firstChildView = rvMain.getChildAt(i);
                    MoveToPosition(linearmanger, rvMain, i);
                    break;
                }
            }
        }
    }

    /**
     * Handles three cases. A target at or above the first visible item is brought in by
     * scrollToPosition. A visible target is scrolled by its child's top offset so it lands at the
     * top: with first 4, last 10 and n 7, child 3's top is used. A target below the last visible
     * item is brought into view by scrollToPosition.
     */
    public void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_operation,R.id.btn_pay,R.id.tv_issue})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
        }
    }

    /**
     * 返回
     */
    private void goBack() {
        // Records the back action under this key before the activity closes.
        UMStatsService.functionStats(this, "set_library_school_back");
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
