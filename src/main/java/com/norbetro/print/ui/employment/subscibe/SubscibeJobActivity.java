/*
 * Shows the user's subscriptions in two tabs, jobs first and companies second, with a ViewPager
 * and a TabLayout sharing one EmFragmentAdapter. onCreate builds the fragment list and the tab
 * title views in the same order, so index 0 of each belongs together. Whether the delete icon
 * shows depends on the latest EmMySubscibeJobBean, which arrives in the EventBus subscriber
 * setDeleteView and is checked again in onPageSelected. Tapping the icon opens
 * SubscibeDeleteJobActivity, and the back icon finishes the activity.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.EmFragmentAdapter;
import com.norbetro.print.bean.empolyment.EmMySubscibeJobBean;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscibeJobActivity extends BaseActivity {
    @BindView(R.id.btn_back_employment_subscibe)
    ImageView mBtnBackEmploymentSubscibe;
    @BindView(R.id.iv_delete_employment_subscibe)
    ImageView mIvDeleteEmploymentSubscibe;

    @BindView(R.id.tab_employment_subscibe)
    TabLayout mTabEmploymentSubscibe;
    @BindView(R.id.vp_employment_subscibe)
    ViewPager mVpEmploymentSubscibe;

    private List<Fragment> mFragmentList;
    private List<View> mViewList;
    private EmFragmentAdapter mEmFragmentAdapter;

    /**
     * Latest job-subscription result passed to setDeleteView; it stays null until the first one
     * arrives and is read only for the job tab's icon.
     */
    private EmMySubscibeJobBean mEmMySubscibeJobBean;
    private int pageIndex = 1;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        setContentView(R.layout.activity_my_subscibe);
        ButterKnife.bind(this);

        mFragmentList = new ArrayList<>();
        SubscibeJobFragment subscibeJobFragment = new SubscibeJobFragment();
        mFragmentList.add(subscibeJobFragment);
        SubscribeCompanyFragment subscribeCompanyFragment = new SubscribeCompanyFragment();
        mFragmentList.add(subscribeCompanyFragment);

        mViewList = new ArrayList<>();
        // The title views are added in the same order as the fragments, so tab 0 shows the job
        // title and tab 1 the company title.
        mViewList.add(LayoutInflater.from(this).inflate(R.layout.tab_title, null));
        mViewList.add(LayoutInflater.from(this).inflate(R.layout.tab_title_company, null));

        mEmFragmentAdapter = new EmFragmentAdapter(getSupportFragmentManager(), this, mViewList);
        mEmFragmentAdapter.setFragmentList(mFragmentList);
        mVpEmploymentSubscibe.setAdapter(mEmFragmentAdapter);
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // attached after this call, as the loop below does.
        mTabEmploymentSubscibe.setupWithViewPager(mVpEmploymentSubscibe);

        for (int i = 0; i < mTabEmploymentSubscibe.getTabCount(); i++) {
            // Gives tab i the title view the adapter holds at index i; with two fragments this
            // runs for tabs 0 and 1.
            mTabEmploymentSubscibe.getTabAt(i).setCustomView(mEmFragmentAdapter.getTitleView(i));
        }

        mVpEmploymentSubscibe.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the company tab, which offers no deletion, so the icon is hidden there
                // whatever data has arrived.
                if (position == 1) {
                    mIvDeleteEmploymentSubscibe.setVisibility(View.INVISIBLE);
                } else {
                    // On the job tab the icon shows only when a result has arrived with a
                    // non-null, non-empty list; with no result yet or zero jobs it stays
                    // INVISIBLE, which keeps its space in the title bar.
                    if (mEmMySubscibeJobBean != null && mEmMySubscibeJobBean.getData().getDatas() != null && mEmMySubscibeJobBean.getData().getDatas().size() > 0) {
                        mIvDeleteEmploymentSubscibe.setVisibility(View.VISIBLE);
                    } else {
                        mIvDeleteEmploymentSubscibe.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_back_employment_subscibe, R.id.iv_delete_employment_subscibe})
    public void onViewClicked(View view) {
        // Both icon ids are routed here by the binding, and the handler picks the action by view
        // id.
        switch (view.getId()) {
            case R.id.btn_back_employment_subscibe:
                finish();
                break;
            case R.id.iv_delete_employment_subscibe:
                // Opens the deletion screen without any extras.
                startActivity(new Intent(SubscibeJobActivity.this, SubscibeDeleteJobActivity.class));
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the icon can be changed directly.
     * The bean is also stored for later page switches, where onPageSelected applies the rule for
     * each tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeleteView(EmMySubscibeJobBean emMySubscibeJobBean) {
        mEmMySubscibeJobBean = emMySubscibeJobBean;
        if (emMySubscibeJobBean.getData().getDatas() != null && emMySubscibeJobBean.getData().getDatas().size() > 0) {
            mIvDeleteEmploymentSubscibe.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteEmploymentSubscibe.setVisibility(View.INVISIBLE);
        }
    }
}
