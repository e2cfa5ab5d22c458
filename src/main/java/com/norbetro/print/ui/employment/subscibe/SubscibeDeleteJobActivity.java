/*
 * Drives a screen for deleting subscriptions. onCreate fetches the first page through
 * loadSubscribeJob, which builds a fresh adapter over the returned list and wires up paging, check
 * boxes and row clicks. Selection lives only in each item's checked flag, and getSelectCount turns
 * those flags into the count and id list that the delete path reads. Pressing delete shows a
 * confirmation dialog whose ok callback sends the request, removes the matching rows locally,
 * resets paging to the first page and calls loadSubscribeJob again, which replaces the adapter.
 * Select all flags every loaded item, while cancel and back close the screen.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmCommonBean;
import com.norbetro.print.bean.empolyment.EmMySubscibeJobBean;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.employment.EmUtil;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's subscribed jobs, each with a check box. The subscribeIds of checked rows are
 * gathered into mSelectedSubscribeIds and sent for deletion. On success an EmPostBean(true) is posted on
 * EventBus.
 */
public class SubscibeDeleteJobActivity extends BaseActivity {
    private static final String TAG = "SubscibeDeleteJobActivi";
    @BindView(R.id.rela_title_subscribe_delete)
    RelativeLayout mRelaTitleSubscribeDelete;
    @BindView(R.id.list_job_subscribe_delete)
    YDVerticalRecycleView mListJobSubscribeDelete;
    @BindView(R.id.btn_back_employment_subscribe_delete)
    ImageView mBtnBackEmploymentSubscribeDelete;
    @BindView(R.id.tv_all_employment_subscribe_delete)
    TextView mTvSelectAllSubscribeDelete;
    @BindView(R.id.tv_subscribe_cancel_delete)
    TextView mTvSubscribeCancelDelete;
    @BindView(R.id.tv_subscribe_delete_delete)
    TextView mTvSubscribeDeleteDelete;
    @BindView(R.id.lila_bottom_title_subscribe_delete)
    LinearLayout mLilaBottomTitleSubscribeDelete;
    /**
     * Read from the datas extra, with -1 when the extra is absent; loadSubscribeJob compares it
     * with list indexes.
     */
    private int lastCheckd;
    /**
     * Item list from the latest first-page response. It is handed to the adapter and scanned by
     * getSelectCount, select all and the delete callback, and it stays null until a first page
     * loads successfully.
     */
    private List<EmMySubscibeJobBean.DataBean.DatasBean> mDatasBeen;
    private EmMySubscibeJobBean mEmMySubscibeJobBean;
    /**
     * mCount and mSelectedSubscribeIds are rebuilt by getSelectCount from the items' checked flags. They are
     * only current right after that call.
     */
    private int mCount;
    private List<Integer> mSelectedSubscribeIds;
    /**
     * Number of the page last requested: it starts at 1, rises with each load-more request and
     * goes back to 1 after a successful delete.
     */
    private int pageIndex=1;
    /**
     * Created anew on each successful first-page load, so it is null before then; select all
     * touches it only when mDatasBeen is set, which happens in the same response.
     */
    private BaseQuickAdapter<EmMySubscibeJobBean.DataBean.DatasBean, BaseViewHolder> listAdapter;
    private List<Boolean> isCheckds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_delete);

        ButterKnife.bind(this);

        // Must exist before the first getSelectCount call, which clears this list rather than
        // creating it.
        mSelectedSubscribeIds = new ArrayList<>();

        loadSubscribeJob();

    }

    private void loadSubscribeJob() {
        // Requests the page held in pageIndex, which is 1 both on first entry and after a delete,
        // so the list is rebuilt from the start.
        getRequest(Urls.getMysubscribeJob(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String s) {
                mEmMySubscibeJobBean = parseJson(s, EmMySubscibeJobBean.class);

                // On a failed result only the message is shown; any previous list and adapter stay
                // in place.
                if (mEmMySubscibeJobBean.isResult()) {
                    mDatasBeen = mEmMySubscibeJobBean.getData().getDatas();


                    // setChecked(false) runs after the lastCheckd test for every item, so each row
                    // leaves this loop unchecked whatever lastCheckd holds.
                    for (int i = 0; i < mDatasBeen.size(); i++) {
                       EmMySubscibeJobBean.DataBean.DatasBean datasBean = mDatasBeen.get(i);
                       if (lastCheckd != -1) {
                           if (lastCheckd == i) {
                               datasBean.setChecked(true);
                           }
                       }
                       datasBean.setChecked(false);
                    }

                    // The adapter takes mDatasBeen as its data, and convert fills one row from one
                    // item each time a row view is bound or rebound.
                    listAdapter = new BaseQuickAdapter<EmMySubscibeJobBean.DataBean.DatasBean, BaseViewHolder>(R.layout.item_employment_subscibe_job_delete, mDatasBeen) {
                        @Override
                        protected void convert(BaseViewHolder helper, final EmMySubscibeJobBean.DataBean.DatasBean item) {

                            //选择或不选择某一项
                                final CheckBox checkBox = helper.getView(R.id.iv_check_subscribe_job_delete);
                                // Removing the listener before setChecked matters for recycled
                                // rows: otherwise the previous item's listener would fire and
                                // write this item's state into that old item.
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(item.isChecked());
                                //选择全部之后，点击某一项的处理
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        item.setChecked(checkBox.isChecked());
                                        // Recount on every toggle so mCount and mSelectedSubscribeIds follow
                                        // the boxes.
                                        getSelectCount();
                                    }
                                });
                                helper.setText(R.id.tv_time_list_subscribe_delete, TimeUtil.getSubcribeTime(item.getCreatetime()));
                                helper.setText(R.id.tv_job_name_subscribe_delete, item.getJobname());

                                //是否加急
                                switch (item.getIsurgent()) {
                                    case 2:
                                        helper.setVisible(R.id.iv_urgent_subscribe_delete, true);
                                        break;
                                    case 1:
                                        helper.setVisible(R.id.iv_urgent_subscribe_delete, false);
                                        break;
                                }
                                //是否是正式
                                switch (item.getIsformal()) {
                                    case 2:
                                        helper.setVisible(R.id.iv_formal_subscribe_delete, true);
                                        break;
                                    case 1:
                                        helper.setVisible(R.id.iv_formal_subscribe_delete, false);
                                        break;
                                }

                                //薪酬定义与非定义
                                if (item.getSalaryisdefined() == 0) {
                                    helper.setText(R.id.tv_salary_first_subscribe_delete, EmUtil.getSalaryStr(item.getSalary()));
                                } else if (item.getSalaryisdefined() == 1) {
                                    helper.setText(R.id.tv_salary_first_subscribe_delete, item.getSalarystart() + "-" + item.getSalaryover() + "k");
                                }

                                //是否置顶
                                if (item.getSortid() > 0) {
                                    helper.setVisible(R.id.iv_on_top_item_subscribe_delete, true);
                                }

                                //工作地点
                                helper.setText(R.id.tv_location_employment_subscribe_delete, item.getCityName());

                                //实习 或 应届生
                                helper.setText(R.id.tv_intern_employment_subscribe_delete, EmUtil.getInternship(item.getInternship()));

                                //学历要求
                                helper.setText(R.id.tv_academic_employment_subscribe_delete, EmUtil.getAcademicStr(item.getAcademic()));

                                //头像
                                Glide.with(SubscibeDeleteJobActivity.this).load(item.getAvatarUrl()).into((ImageView) helper.getView(R.id.iv_avatar_subscribe_delete));
                                //名称
                                helper.setText(R.id.tv_company_name_subscribe_delete, item.getCompanyName());
                                //浏览记录
                                helper.setText(R.id.tv_visitors_subscribe_delete, "" + item.getVisitors());


                                // A tap on the row flips the box from the item's flag. When the
                                // box changes state its listener stores the flag and recounts, and
                                // the next two lines then do the same again, so one tap recounts
                                // twice.
                                helper.getView(R.id.lila_subscribe_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        checkBox.setChecked(!item.isChecked());
                                        item.setChecked(checkBox.isChecked());
                                        getSelectCount();
                                    }
                                });

                        }
                    };

                    //适配
                    mListJobSubscribeDelete.setAdapter(listAdapter);

                    //加载更多
                    listAdapter.setEnableLoadMore(true);
                    // Registered on each new adapter, so after a reload the listener belongs to
                    // the adapter built last.
                    listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The page number is advanced before the request. A failed response
                            // steps it back.
                            pageIndex++;
                            getRequest(Urls.getMysubscribeJob(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
                                @Override
                                public void onResponse(String s) {
                                    EmMySubscibeJobBean moreBean = parseJson(s, EmMySubscibeJobBean.class);
                                    if (moreBean.isResult()) {
                                        listAdapter.addData(moreBean.getData().getDatas());

                                        // A page shorter than 10 items is taken as the last one: 7
                                        // items ends paging, while exactly 10 leaves room for
                                        // another request.
                                        if (moreBean.getData().getDatas().size() < 10) {
                                            listAdapter.loadMoreEnd();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        // Undoing the increment makes the next load-more ask for
                                        // the same page again.
                                        pageIndex--;
                                        listAdapter.loadMoreFail();
                                        showMsg(moreBean.getMsg());
                                    }
                                }
                            });
                        }
                    });


                } else {
                    showMsg(mEmMySubscibeJobBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

        lastCheckd = intent.getIntExtra("datas", -1);
    }

    /**
     * Clears and rebuilds both mSelectedSubscribeIds and mCount on each call. With no data loaded it returns 0
     * and leaves mSelectedSubscribeIds empty.
     */
    private int getSelectCount() {

        // Example: rows with subscribeIds 11, 12 and 13, where the first and last are checked,
        // give mCount 2 and ids [11, 13].
        mSelectedSubscribeIds.clear();
        mCount = 0;
        if (mDatasBeen != null) {
            for (int i = 0; i < mDatasBeen.size(); i++) {
                EmMySubscibeJobBean.DataBean.DatasBean bean = mDatasBeen.get(i);

                if (bean.isChecked()) {
                    mCount++;
                    mSelectedSubscribeIds.add(bean.getSubscribeId());
                }
            }
        }
        return mCount;
    }

    @OnClick({R.id.btn_back_employment_subscribe_delete, R.id.tv_all_employment_subscribe_delete, R.id.tv_subscribe_cancel_delete, R.id.tv_subscribe_delete_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_employment_subscribe_delete:
                finish();
                break;
            // Select all flags only the items already in mDatasBeen, then resets the adapter to
            // that list and redraws it so every bound box shows checked; the recount still runs
            // when nothing is loaded, giving 0.
            case R.id.tv_all_employment_subscribe_delete:
                if (mDatasBeen != null) {

                    for (int i = 0; i < mDatasBeen.size(); i++) {
                        EmMySubscibeJobBean.DataBean.DatasBean bean = mDatasBeen.get(i);
                        bean.setChecked(true);
                    }

                    listAdapter.setNewData(mDatasBeen);
                    listAdapter.notifyDataSetChanged();
                }
                getSelectCount();
                break;
            case R.id.tv_subscribe_cancel_delete:
                finish();
                break;
            case R.id.tv_subscribe_delete_delete:
                // Recount right before deleting so mSelectedSubscribeIds holds exactly the rows checked now.
                getSelectCount();
                // With nothing selected, a plain alert is shown instead and no request is made.
                if (mCount > 0) {
                    deleteSubscribeJob();
                    // deleteSubscribeJob returns as soon as the dialog is shown. The request later
                    // sends mSelectedSubscribeIds as it stands when ok is pressed.
                    getSelectCount();
                } else {
                    // The alert's only button just dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubscibeDeleteJobActivity.this);
                    builder.setMessage("请选择要删除的内容");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
        }
    }

    private void deleteSubscribeJob() {


        // Only the ok callback sends a request.
        new YDConfirmDialog().message("确认删除选中项么？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
            @Override
            public void ok() {
                // The ids sent are whatever mSelectedSubscribeIds holds at the moment of confirmation.
                getRequest(Urls.reSubscribeJob(mSelectedSubscribeIds), EmCommonBean.class, new BasePresenterImpl.OnStringResponse() {
                    @Override
                    public void onResponse(String s) {
                        EmCommonBean bean = parseJson(s, EmCommonBean.class);


                        if (bean.isResult()) {
                            showMsg("删除成功");
                            // Listeners on the EventBus are told of the change before the local
                            // list is trimmed and reloaded.
                            EventBus.getDefault().post(new EmPostBean(true));
                            pageIndex=1;
                            // Removes every row whose subscribeId is in the selection. After a
                            // removal the next row slides into index i, so i-- makes the outer
                            // loop look at that row, and break ends the inner scan for the removed
                            // one. Example: rows 11, 12 and 13 with ids [11, 13] lose 11, keep 12
                            // and lose 13, leaving [12].
                            for (int i = 0; i < mDatasBeen.size(); i++) {
                                for (int j = 0; j <mSelectedSubscribeIds.size(); j++) {
                                    if (mDatasBeen.get(i).getSubscribeId() == mSelectedSubscribeIds.get(j)) {
                                        mDatasBeen.remove(i);
                                        // The adapter is reset and redrawn after each single
                                        // removal rather than once at the end.
                                        listAdapter.setNewData(mDatasBeen);
                                        listAdapter.notifyDataSetChanged();
                                        i--;
                                        break;
                                    }
                                }
                            }
                            // The reload replaces the trimmed list and the adapter with a fresh
                            // first page from the server.
                            loadSubscribeJob();

                        } else {
                            showMsg(bean.getMsg());
                        }
                    }
                });
            }
        });
    }
}
