/*
 * Shows one tab of the home document section as a short list that does not scroll by itself, built
 * from lists handed in through the constructor. Tab 0 shows the school documents when there are
 * any. Every other tab shows the documents of one tag entry, picked by tab position and shifted
 * down by one when school documents exist. Tapping a row opens DocumentDetailActivity with the
 * file id. The see-more view opens the school list or the tag list, using the same branch test as
 * initVariable. No request is made here; initData is empty, and onDestroy cancels any OkHttpUtils
 * requests tagged with this fragment.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.PGCDocumentBean;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.doclib.DocumentDetailActivity;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDocumentFragment extends YDLazyLoadFragment{

    @BindView(R.id.swipe_target)
    YDVerticalRecycleView rvDocuments;
    @BindView(R.id.tv_see_more)
    TextView toSeeMore;

    BaseQuickAdapter<PGCDocumentBean.DataBean, BaseViewHolder> mAdapter;
    BaseQuickAdapter<PGCDocumentOtherBean.DataBean.DocumentsBean, BaseViewHolder> mDAdapter;
    /**
     * Starts as an empty list so that the size checks in initVariable and onClick work when the
     * no-argument constructor is used.
     */
    public List<PGCDocumentBean.DataBean> schoolDocuments = new ArrayList<>();
    public List<PGCDocumentOtherBean.DataBean> tagDocuments = new ArrayList<>();
    /**
     * Set only in initVariable's tag branch when at least one tag entry exists; otherwise it stays
     * null, and onClick tests for that.
     */
    PGCDocumentOtherBean.DataBean tagData;
    /**
     * Tab index. When school documents exist, tab 0 is the school tab and tag entry i sits at tab
     * i+1.
     */
    public int mPosition;

    public HomeDocumentFragment() {
    }

    /**
     * Both lists are kept by reference. The size() calls in the log line below mean neither list
     * may be null.
     */
    public HomeDocumentFragment(List<PGCDocumentBean.DataBean> schoolDocuments, List<PGCDocumentOtherBean.DataBean> tagDocuments, int tabPosition) {
        this.schoolDocuments = schoolDocuments;
        this.tagDocuments = tagDocuments;
        this.mPosition = tabPosition;
        Log.e("doc.tab", schoolDocuments.size() + "/"+ tagDocuments.size() + "/" + mPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // initVariable uses rvDocuments, so it must run after binding.
        initVariable();
        return view;
    }

    @OnClick({R.id.tv_see_more})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_see_more) {
            Log.e("doc.tab", mPosition+"/"+schoolDocuments.size());
            // Must match the branch chosen in initVariable. Otherwise the tag screen needs
            // tagData, which initVariable sets only when there is at least one tag entry.
            if (mPosition == 0 && schoolDocuments.size() != 0){
                UMStatsService.functionStats(getHoldingActivity(), "document_home_to_school");
                Intent intent = new Intent(getActivity(), SchoolDocumentActivity.class);
                startActivity(intent);
            }else {
                if (tagData == null){
                    showMsg("网络异常，请重试！");
                }else {
                    UMStatsService.functionStats(getHoldingActivity(), "document_home_to_tag");
                    Intent intent = new Intent();
                    intent.putExtra("tagName", tagData.getTagName());
                    intent.putExtra("tagId", tagData.getTagId());
                    intent.setClass(getHoldingActivity(), TagDocumentActivity.class);
                    startActivity(intent);
                }

            }
        }

    }

    public void initVariable(){
        // Vertical scrolling is turned off for this list itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDocuments.setLayoutManager(layoutManager);
        // A non-zero tab, or tab 0 with no school documents, falls through to the tag branch.
        if (mPosition == 0 && schoolDocuments.size() != 0){
            mAdapter = new BaseQuickAdapter<PGCDocumentBean.DataBean, BaseViewHolder>(R.layout.home_document_item, new ArrayList()) {

                @Override
                protected void convert(BaseViewHolder helper, PGCDocumentBean.DataBean item) {
                    helper.setText(R.id.tv_file_name, item.getFileName());
                    helper.setText(R.id.tv_author_name, item.getVestName());
                    // The price is compared exactly with zero. Any other value is shown with a ￥
                    // prefix and Java's default number text; for example, 1.5 becomes "￥1.5".
                    if (item.getFilePrice() == 0.00){
                        helper.setText(R.id.tv_money, "FREE");
                    }else {
                        helper.setText(R.id.tv_money, "￥"+item.getFilePrice());
                    }
                    // The purchase count is followed by a fixed text suffix.
                    helper.setText(R.id.tv_download_count, item.getBoughtQuantity()+"次下载");

                }
            };

            rvDocuments.setAdapter(mAdapter);
            mAdapter.setNewData(schoolDocuments);
            // The empty view is attached to the list's parent and appears only if the given list
            // has no items.
            mAdapter.setEmptyView(R.layout.empty_view_document_tag_selected, (ViewGroup) rvDocuments.getParent());
            rvDocuments.addOnItemTouchListener(new SimpleClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Guards the get() below against a position outside the adapter data.
                    if (i >= mAdapter.getData().size()) {
                        return;
                    }
                    UMStatsService.functionStats(getHoldingActivity(), "home_document_detail");
                    PGCDocumentBean.DataBean bean = mAdapter.getData().get(i);
                    Intent intent = new Intent();
                    intent.putExtra("fileId", bean.getFileId());
                    intent.setClass(getHoldingActivity(), DocumentDetailActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                }

                @Override
                public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                }

                @Override
                public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                }
            });
        }else {
            mDAdapter = new BaseQuickAdapter<PGCDocumentOtherBean.DataBean.DocumentsBean, BaseViewHolder>(R.layout.home_document_item, new ArrayList()) {

                @Override
                protected void convert(BaseViewHolder helper, PGCDocumentOtherBean.DataBean.DocumentsBean item) {
                    helper.setText(R.id.tv_file_name, item.getFileName());
                    // The author name and the school name are joined by a single space.
                    helper.setText(R.id.tv_author_name, item.getVestName()+" "+item.getSchoolName());
                    if (item.getFilePrice() == 0.00){
                        helper.setText(R.id.tv_money, "FREE");
                    }else {
                        helper.setText(R.id.tv_money, "￥"+item.getFilePrice());
                    }
                    helper.setText(R.id.tv_download_count, item.getBoughtQuantity()+"次下载");

                }
            };

            rvDocuments.setAdapter(mDAdapter);
            // With no tag entry the adapter stays empty, tagData stays null and no click
            // listener is added.
            if (tagDocuments.size()>0) {
                // The index is shifted because tab 0 is the school tab when school documents
                // exist. For example, at tab 2 this picks tagDocuments[1] if there are school
                // documents, and tagDocuments[2] if there are none. The else branch is reached
                // with school documents only when mPosition is at least 1, so the index is never
                // -1.
                PGCDocumentOtherBean.DataBean data = schoolDocuments.size() == 0 ? tagDocuments.get(mPosition) : tagDocuments.get(mPosition - 1);
                tagData = data;
                mDAdapter.setNewData(data.getDocuments());
                // This uses a different empty layout from the school branch.
                mDAdapter.setEmptyView(R.layout.empty_view_balance_details, (ViewGroup) rvDocuments.getParent());
                rvDocuments.addOnItemTouchListener(new SimpleClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        if (i >= mDAdapter.getData().size()) {
                            return;
                        }
                        UMStatsService.functionStats(getHoldingActivity(), "home_document_detail");
                        PGCDocumentOtherBean.DataBean.DocumentsBean bean = mDAdapter.getData().get(i);
                        Intent intent = new Intent();
                        intent.putExtra("fileId", bean.getFileId());
                        intent.setClass(getHoldingActivity(), DocumentDetailActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    }

                    @Override
                    public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    }

                    @Override
                    public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    }
                });
            }
        }


    }

    @Override
    public void initData() {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment展示给用户的时候统计
        if (isVisibleToUser) {
            UMStatsService.functionStats(getHoldingActivity(), "print_history");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_document;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
