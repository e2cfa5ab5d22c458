/*
 * Shows a city picker. On creation it fetches all cities, drops entries whose parentId is 0 and
 * letter groups that end up empty, then orders the groups A to Z into mDataBeanList and hands that
 * list to the recycler adapter. The letter sidebar scrolls the list to the group matching the
 * touched letter. A tapped city arrives through emCityClickLisnstener, which posts the chosen city
 * on the default EventBus and closes the screen. mDataBeanList must exist before loadCity's
 * response arrives, because the response appends to it.
 */
package com.norbetro.print.ui.employment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.EmCityRecyclerdapter;
import com.norbetro.print.bean.empolyment.EmAllCityBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.LettersNavigation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmCityActivity extends BaseActivity implements EmCityClickLinstener {

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.letters_em_city)
    LettersNavigation mLettersEmCity;
    @BindView(R.id.list_em_city)
    RecyclerView mListEmCity;
    /**
     * Sort order for the groups and the keys the sidebar is compared against. A group whose index
     * is not one of these 26 upper-case letters never reaches mDataBeanList.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
                                "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                                "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final String TAG = "EmCityActivity";
    /**
     * Letter groups in A to Z order. Only loadCity fills it, and both the adapter and the sidebar
     * listener read it, so it stays empty until the city response arrives.
     */
    private List<EmAllCityBean.DataBean> mDataBeanList;
    private EmAllCityBean mEmAllCityBean;
    private EmCityRecyclerdapter mEmCityRecyclerdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_city);
        ButterKnife.bind(this);
        mTvTitle.setText("选择城市");
        mDataBeanList = new ArrayList<>();
        loadCity();
        setLetttersListener();
    }

    private void setLetttersListener() {
        mLettersEmCity.setLetterChangeListener(new LettersNavigation.OnLetterChangeListener() {
            @Override
            public void OnLetterChange(String letter) {
                // Scans every group and scrolls on each match, so when several groups share a
                // letter the last match decides where the list ends up. The adapter position is
                // the list index plus one: a letter matching index 2 scrolls to position 3.
                for (int i = 0; i < mDataBeanList.size(); i++) {
                    if (TextUtils.equals(mDataBeanList.get(i).getAddrIndex(), letter)) {
                        mListEmCity.scrollToPosition(i + 1);
                    }
                }
            }
        });
    }

    private void smoothMoveToPosition(int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= lastItem) {
            int top = mListEmCity.getChildAt(n - firstItem).getTop();
            mListEmCity.smoothScrollBy(0, top);
        }
    }

    private void loadCity() {
        getRequest(Urls.emAllCity(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmAllCityBean = parseJson(response, EmAllCityBean.class);
                if (mEmAllCityBean.isResult()) {
                    // This local name refers to the same object as mEmAllCityBean, so a removal
                    // made through either name shows up through the other.
                    EmAllCityBean emAllCityBean = mEmAllCityBean;
                    // 去掉parentId为0的地址
                    for (int i = 0; i < emAllCityBean.getData().size(); i++) {
                        for (int j = 0; j < emAllCityBean.getData().get(i).getAddrList().size(); j++) {
                            if (emAllCityBean.getData().get(i).getAddrList().get(j).getParentId() == 0) {
                                mEmAllCityBean.getData().get(i).getAddrList().remove(j);
                                // Steps back after a removal so the element that shifted into slot
                                // j is checked too. For parent ids [0, 0, 5], both zeros are
                                // removed and 5 remains.
                                j--;
                            }
                        }
                    }
                    // 去掉没有城市的字母分组
                    for (int i = 0; i < emAllCityBean.getData().size(); i++) {
                        if (emAllCityBean.getData().get(i).getAddrList().size() == 0) {
                            mEmAllCityBean.getData().remove(i);
                            // Same step-back as above, so two empty groups in a row are both
                            // removed.
                            i--;
                        }
                    }
                    //设置List顺序
                    for (int i = 0; i < letters.length; i++) {
                        for (int j = 0; j < mEmAllCityBean.getData().size(); j++) {
                            if (mEmAllCityBean.getData().get(j).getAddrIndex().equals(letters[i])) {
                                mDataBeanList.add(mEmAllCityBean.getData().get(j));
                            }
                        }
                    }
                    setCity();
                } else {
                    // On a failed result the list stays empty and only the server message is
                    // shown.
                    showMsg(mEmAllCityBean.getMsg());
                }
            }
        });
    }


    private void setCity() {
        mEmCityRecyclerdapter = new EmCityRecyclerdapter(this);
        mEmCityRecyclerdapter.setEmAllCityBean(mDataBeanList);
        mListEmCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListEmCity.setAdapter(mEmCityRecyclerdapter);
        // This second layout manager replaces the one set just above and is kept in a field for
        // the visible-position lookups in smoothMoveToPosition.
        layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        );
        mListEmCity.setLayoutManager(layoutManager);
        mListEmCity.setAdapter(mEmCityRecyclerdapter);
    }

    @Override protected void handleIntent(Intent intent) {

    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * 点击选择城市
     */
    @Override
    public void emCityClickLisnstener(EmAllCityBean.DataBean.AddrListBean addrListBean) {
        //EventBus发送数据
        EventBus.getDefault().post(addrListBean);
        // The city object itself is the event, so a subscriber taking AddrListBean, such as
        // loadSelectedCity, receives it as this screen closes.
        finish();
    }
}
