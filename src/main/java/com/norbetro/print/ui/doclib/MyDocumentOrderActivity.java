/*
 * Hosts two document lists in a swipeable pager, with a tab strip kept in step with it, a back
 * button and a search button. The pager adapter supplies the pages and their titles, so this
 * activity only wires the adapter, the tabs and the two clicks.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.DocumentOrderPagerAdapter;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

/**
 * My documents: the purchased documents (tab 0) and the collected documents (tab 1) over a
 * ViewPager, with an entry to search the purchased ones.
 */
public class MyDocumentOrderActivity extends BaseFragmentActivity {

    /**
     * Tab titles, in the page order of DocumentOrderPagerAdapter.
     */
    public static final String[] myTabs = {"已购文档", "我的收藏"};

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_document_order);
        ButterKnife.bind(this);
        // The adapter gets the activity's fragment manager, so the page fragments are managed
        // through this activity.
        vpOrder.setAdapter(new DocumentOrderPagerAdapter(getSupportFragmentManager()));
        // The tabs are built from the adapter's page titles and follow the pager both ways.
        tlOrder.setupWithViewPager(vpOrder);
        // Opens on the purchased tab (index 0); false turns off the smooth scroll, so no page
        // slide is shown on entry.
        vpOrder.setCurrentItem(0, false);
    }

    @OnClick({R.id.back_btn, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_search:
                // Search opens a separate screen, and this activity stays on the back stack
                // beneath it.
                startActivity(new Intent(this, MyDocumentSearchActivity.class));
                break;
        }
    }

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        // The pages come from the ViewPager adapter.
        return null;
    }
}
