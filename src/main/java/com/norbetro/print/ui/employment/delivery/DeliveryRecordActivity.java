package com.norbetro.print.ui.employment.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.EmFragmentAdapter;
import com.norbetro.print.bean.empolyment.EmRecsendNoticeBean;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tab headers over a ViewPager. Headers one, two and three show pager pages 0, 1 and 2,
 * which are all, waiting-for-interview and finished deliveries.
 */
public class DeliveryRecordActivity extends BaseActivity {
    private static final String TAG = "DeliveryRecordActivity";
    @BindView(R.id.btn_back_delivery_record)
    ImageView mBtnBackDeliveryRecord;
    @BindView(R.id.iv_delete_delivery_record)
    ImageView mIvDeleteDeliveryRecord;
    @BindView(R.id.tv_title_one)
    TextView mTvTitleOne;
    @BindView(R.id.tv_line_one)
    TextView mTvLineOne;
    @BindView(R.id.tv_notice_one_delivery)
    TextView mTvNoticeOneDelivery;
    @BindView(R.id.rela_title_one)
    RelativeLayout mRelaTitleOne;
    @BindView(R.id.tv_title_two)
    TextView mTvTitleTwo;
    @BindView(R.id.tv_line_two)
    TextView mTvLineTwo;
    @BindView(R.id.tv_notice_two_delivery)
    TextView mTvNoticeTwoDelivery;
    @BindView(R.id.rela_title_two)
    RelativeLayout mRelaTitleTwo;
    @BindView(R.id.tv_title_three)
    TextView mTvTitleThree;
    @BindView(R.id.tv_line_three)
    TextView mTvLineThree;
    @BindView(R.id.tv_notice_three_delivery)
    TextView mTvNoticeThreeDelivery;
    @BindView(R.id.rela_title_three)
    RelativeLayout mRelaTitleThree;
    @BindView(R.id.vp_delivery_record)
    ViewPager mVpDeliveryRecord;
    private EmFragmentAdapter mEmFragmentAdapter;
    private List<Fragment> mFragmentList;
    private EmRecsendNoticeBean mEmRecsendNoticeBean;
    /**
     * 1-based number of the highlighted header. The matching pager page is selected - 1.
     */
    private int selected = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_record);
        ButterKnife.bind(this);

        // selected starts at 1, so at creation only the first branch runs and header one is
        // highlighted.
        if (selected == 1) {
            mTvTitleOne.setTextColor(getResources().getColor(R.color.text_color_content_blue));
            mTvLineOne.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
        } else if (selected == 2) {
            mTvTitleTwo.setTextColor(getResources().getColor(R.color.text_color_content_blue));
            mTvLineTwo.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
        } else if (selected == 3) {
            mTvTitleThree.setTextColor(getResources().getColor(R.color.text_color_content_blue));
            mTvTitleThree.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
        }

        mEmFragmentAdapter = new EmFragmentAdapter(getSupportFragmentManager(), this);
        mFragmentList = new ArrayList<>();

        // Null when the "toDelivery" extra is absent; then no badges are shown. Each badge appears
        // only for a count above 0.
        if (mEmRecsendNoticeBean != null) {
            if (mEmRecsendNoticeBean.getData().getReadCount() > 0) {
                mTvNoticeTwoDelivery.setVisibility(View.VISIBLE);
                // The count is turned into a String first, because setText(int) would read it as a
                // resource id.
                mTvNoticeTwoDelivery.setText("" + mEmRecsendNoticeBean.getData().getReadCount());
            }
            if (mEmRecsendNoticeBean.getData().getNoCount() > 0) {
                mTvNoticeThreeDelivery.setVisibility(View.VISIBLE);
                mTvNoticeThreeDelivery.setText("" + mEmRecsendNoticeBean.getData().getNoCount());
            }
        }

        AllDeliveryFragment allFragment = new AllDeliveryFragment();
        WaitInterviewDeliveryFragment waitInterviewFragment = new WaitInterviewDeliveryFragment();
        FinishDeliveryFragment finishFragment = new FinishDeliveryFragment();

        // The order of adds fixes the page indices, and it must match the setCurrentItem values in
        // onViewClicked.
        mFragmentList.add(allFragment);
        mFragmentList.add(waitInterviewFragment);
        mFragmentList.add(finishFragment);
        mEmFragmentAdapter.setFragmentList(mFragmentList);
        mVpDeliveryRecord.setAdapter(mEmFragmentAdapter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // getParcelableExtra returns null when the extra is missing.
        mEmRecsendNoticeBean = intent.getParcelableExtra("toDelivery");
    }

    @OnClick({R.id.btn_back_delivery_record, R.id.rela_title_one, R.id.rela_title_two,
            R.id.rela_title_three})
    public void onViewClicked(View view) {
        // A header click acts only when that header is not already selected. It moves the pager,
        // highlights the new header and resets the previous one.
        switch (view.getId()) {
            case R.id.btn_back_delivery_record:
                finish();
                break;
            case R.id.rela_title_one:
                Log.e(TAG, "onViewClicked: " + selected);
                if (selected != 1) {
                    mVpDeliveryRecord.setCurrentItem(0);
                    mTvTitleOne.setTextColor(getResources().getColor(R.color.text_color_content_blue));
                    mTvLineOne.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
                    if (selected == 2) {
                        mTvTitleTwo.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineTwo.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    } else if (selected == 3) {
                        mTvTitleThree.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineThree.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    }
                    // selected is updated last because the reset branches above read its old
                    // value.
                    selected = 1;
                }
                break;
            case R.id.rela_title_two:
                Log.e(TAG, "onViewClicked: " + selected);
                if (selected != 2) {
                    mVpDeliveryRecord.setCurrentItem(1);
                    mTvTitleTwo.setTextColor(getResources().getColor(R.color.text_color_content_blue));
                    mTvLineTwo.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
                    // Opening tab two hides its badge. Nothing in this class shows it again.
                    mTvNoticeTwoDelivery.setVisibility(View.GONE);
                    if (selected == 1) {
                        mTvTitleOne.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineOne.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    } else if (selected == 3) {
                        mTvTitleThree.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineThree.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    }
                    selected = 2;
                }
                break;
            case R.id.rela_title_three:
                Log.e(TAG, "onViewClicked: " + selected);
                if (selected != 3) {
                    mVpDeliveryRecord.setCurrentItem(2);
                    mTvTitleThree.setTextColor(getResources().getColor(R.color.text_color_content_blue));
                    mTvLineThree.setBackgroundColor(getResources().getColor(R.color.text_color_content_blue));
                    // Opening tab three hides its badge. Nothing in this class shows it again.
                    mTvNoticeThreeDelivery.setVisibility(View.GONE);
                    if (selected == 1) {
                        mTvTitleOne.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineOne.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    } else if (selected == 2) {
                        mTvTitleTwo.setTextColor(getResources().getColor(R.color.text_color_content_black));
                        mTvLineTwo.setBackgroundColor(getResources().getColor(R.color.text_color_content_white));
                    }
                    selected = 3;
                }
                break;
        }
    }
}
