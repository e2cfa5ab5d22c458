/*
 * Hosts a three-page video screen: a TabLayout tied to a ViewPager whose MyVideoPagerAdapter
 * supplies the pages, plus a manage toolbar that acts on the collected-video page (index 1) or the
 * history page (index 2). All clicks go through onViewClicked, which picks the fragment to drive
 * from the selected tab position and calls its edit, selection and delete methods. The activity
 * mirrors each page's state in four flags: editcollect, edithistory, checkallcollect and
 * checkallhistory. Each tab switch clears those flags together with the fragments' edit and
 * selection state, so switching tabs resets edit mode.
 */
package com.norbetro.print.ui.vidoe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.MyVideoPagerAdapter;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class MyVideoActivity extends BaseFragmentActivity {

    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.btn_batch_delete)
    Button btnBatchDelete;
    @BindView(R.id.tv_video_manage)
    TextView tvVideoManage;
    @BindView(R.id.ck_video_select_all)
    CheckBox selectAll;
    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;
    /**
     * Value of the "fromType" intent extra, stored by handleIntent.
     */
    private String fromType;
    MyVideoPagerAdapter adapter;
    /**
     * Per-page edit and select-all flags: the collect pair tracks the page at index 1 and the
     * history pair the page at index 2. They are toggled by onViewClicked rather than read back
     * from the fragments or the checkbox, so they must be reset whenever the UI is reset.
     */
    private boolean editcollect = false;
    private boolean edithistory = false;
    private boolean checkallcollect = false;
    private boolean checkallhistory = false;


    /**
     * Tab titles in page order; index 0 has no manage action, while indices 1 and 2 map to
     * MyCollectedVideoFragment and MyVideoHistoryFragment.
     */
    public static final String[] myTabs = {"我的课程", "我的收藏", "播放历史"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Returns the toolbar to its idle look and unchecks select-all; unlike a tab switch it leaves
     * the four flags and the fragments untouched.
     */
    public void manageReset() {
        rlOperate.setVisibility(View.GONE);
        tvVideoManage.setText("管理");
        tvVideoManage.setTextColor(getResources().getColor(R.color.middle_black));
        selectAll.setChecked(false);
    }

    public void initView() {
        for (String tab : myTabs) {
            tlOrder.addTab(tlOrder.newTab().setText(tab));
        }
        adapter = new MyVideoPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all of them
        // stay attached while the user switches tabs.
        vpOrder.setOffscreenPageLimit(2);
        tlOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                editcollect = false;
                edithistory = false;
                rlOperate.setVisibility(View.GONE);
                tvVideoManage.setText("管理");
                selectAll.setChecked(false);
                tvVideoManage.setTextColor(getResources().getColor(R.color.middle_black));
                // Only pages 1 and 2 support editing, so the manage label is hidden on page 0; for
                // example, selecting tab 2 shows it and selecting tab 0 hides it.
                if (tab.getPosition() > 0) {
                    tvVideoManage.setVisibility(View.VISIBLE);
                } else {
                    tvVideoManage.setVisibility(View.GONE);
                }
                // The adapter may have no fragment for a position yet, hence the null checks
                // before clearing selection and edit mode.
                MyCollectedVideoFragment myCollectedVideoFragment = (MyCollectedVideoFragment) adapter.getCurrentFragment(1);
                if (myCollectedVideoFragment != null) {
                    myCollectedVideoFragment.clearAllSelected();
                    myCollectedVideoFragment.clearEdit();
                }
                MyVideoHistoryFragment myVideoHistoryFragment = (MyVideoHistoryFragment) adapter.getCurrentFragment(2);
                if (myVideoHistoryFragment != null) {
                    myVideoHistoryFragment.clearAllSelected();
                    myVideoHistoryFragment.clearEdit();
                }
                checkallcollect = false;
                checkallhistory = false;
                vpOrder.setCurrentItem(tab.getPosition());
                // The custom view is inflated on first use; text1 inside home_tab_item is the
                // label that gets restyled for the selected and unselected states.
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.home_tab_item);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(MyVideoActivity.this, R.style.my_video_tab_text_selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.home_tab_item);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(MyVideoActivity.this, R.style.my_video_tab_text);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tlOrder.setupWithViewPager(vpOrder);

        // Jumps to page 0 without a scroll animation.
        setCurrentIndex(0);
    }

    private void setCurrentIndex(int index) {
        vpOrder.setCurrentItem(index, false);
    }

    @OnClick({R.id.back_btn, R.id.btn_batch_delete, R.id.tv_video_manage, R.id.ck_video_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_batch_delete:
                // Position 1 drives the collected-video fragment; any other position is handled by
                // the history fragment at index 2.
                if (tlOrder.getSelectedTabPosition() == 1) {
                    MyCollectedVideoFragment myCollectedVideoFragment = (MyCollectedVideoFragment) adapter.getCurrentFragment(1);
                    myCollectedVideoFragment.deleteCollectedVideos();
                } else {
                    MyVideoHistoryFragment myVideoHistoryFragment = (MyVideoHistoryFragment) adapter.getCurrentFragment(2);
                    myVideoHistoryFragment.deleteHistoryVideos();
                }
                break;
            case R.id.ck_video_select_all:
                if (tlOrder.getSelectedTabPosition() == 1) {
                    MyCollectedVideoFragment myCollectedVideoFragment = (MyCollectedVideoFragment) adapter.getCurrentFragment(1);
                    // The flag, not the checkbox, decides the direction: the first press selects
                    // all and sets the flag, and the next press clears all and resets it.
                    if (checkallcollect) {
                        myCollectedVideoFragment.clearAllSelected();
                        checkallcollect = false;
                    } else {
                        myCollectedVideoFragment.allSelected();
                        checkallcollect = true;
                    }
                } else {
                    MyVideoHistoryFragment myVideoHistoryFragment = (MyVideoHistoryFragment) adapter.getCurrentFragment(2);
                    if (checkallhistory) {
                        myVideoHistoryFragment.clearAllSelected();
                        checkallhistory = false;
                    } else {
                        myVideoHistoryFragment.allSelected();
                        checkallhistory = true;
                    }
                }
                break;
            case R.id.tv_video_manage:
                // Toolbar visibility decides the label: visible means edit mode is being left, so
                // the label returns to its idle text and colour; otherwise it switches to the
                // cancel text in the highlight colour.
                if (rlOperate.getVisibility() == View.VISIBLE) {
                    rlOperate.setVisibility(View.GONE);
                    tvVideoManage.setText("管理");
                    tvVideoManage.setTextColor(getResources().getColor(R.color.middle_black));
                } else {
                    tvVideoManage.setText("取消");
                    tvVideoManage.setTextColor(getResources().getColor(R.color.blue_btn_new));
                    rlOperate.setVisibility(View.VISIBLE);
                }
                // Entering or leaving edit mode always starts with nothing selected, so the
                // checkbox and both select-all flags are reset.
                selectAll.setChecked(false);
                checkallcollect = false;
                checkallhistory = false;
                if (tlOrder.getSelectedTabPosition() == 1) {
                    MyCollectedVideoFragment myCollectedVideoFragment = (MyCollectedVideoFragment) adapter.getCurrentFragment(1);
                    if (editcollect) {
                        myCollectedVideoFragment.clearEdit();
                        myCollectedVideoFragment.clearAllSelected();
                        editcollect = false;
                    } else {
                        // initEdit is followed by clearAllSelected so the page enters edit mode
                        // with an empty selection.
                        myCollectedVideoFragment.initEdit();
                        myCollectedVideoFragment.clearAllSelected();
                        editcollect = true;
                    }
                } else {
                    MyVideoHistoryFragment myVideoHistoryFragment = (MyVideoHistoryFragment) adapter.getCurrentFragment(2);
                    if (edithistory) {
                        myVideoHistoryFragment.clearEdit();
                        myVideoHistoryFragment.clearAllSelected();
                        edithistory = false;
                    } else {
                        myVideoHistoryFragment.initEdit();
                        myVideoHistoryFragment.clearAllSelected();
                        edithistory = true;
                    }
                }
                break;

        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        // Called with the launching intent; keeps only the fromType extra.
        fromType = intent.getStringExtra("fromType");

    }


    @Override
    protected BaseFragment getFirstFragment() {
        // No initial fragment is supplied; the pages come from the ViewPager adapter instead.
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
