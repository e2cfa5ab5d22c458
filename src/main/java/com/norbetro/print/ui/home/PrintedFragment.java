/*
 * Shows the user's printed orders in a paged, pull-to-refresh list and lets each one be opened,
 * reprinted or deleted. onCreateView binds the views. initVariable then builds the adapter and the
 * click handling, and initResource connects refresh, load-more and reload to refreshData and
 * loadMoreData. The two loaders share pageNo and PAGE_SIZE: refreshData resets to page 1 and
 * replaces the rows, while loadMoreData appends the next page and steps pageNo back if it fails. A
 * reprint starts with a barcode scan whose result arrives in onActivityResult and uses the order
 * saved in mOrder when the button was tapped.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.order.OrderListResponse;
import com.norbetro.print.bean.order.OrderListResponse.DataBean.DatasBean;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.print.OrderDetailActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.print.PrintUtil;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every network request below is tagged with this fragment, so onDestroy can cancel whichever of
 * them is still pending.
 */
public class PrintedFragment extends YDLazyLoadFragment {

    @BindView(R.id.swipe_target)
    YDVerticalRecycleView rvPrintedOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * The adapter's data list holds the rows, and the positions given to the click listener index
     * straight into getData().
     */
    BaseQuickAdapter<DatasBean, BaseViewHolder> mAdapter;
    PrintPresenterImpl printPresenter;

    /**
     * Order whose print button was tapped last; onActivityResult reads its file id after the scan
     * returns, so it is set before scanning starts.
     */
    private DatasBean mOrder;
    private final int PAGE_SIZE = 20;
    /**
     * Last page requested; it stays 0 until the first refresh sets it to 1.
     */
    private int pageNo = 0;
    /**
     * Row chosen in the delete dialog; the delete callback removes this index once the server
     * reports success.
     */
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen first, because initVariable and initResource both use the bound
        // views.
        ButterKnife.bind(this, view);

        initVariable();
        initResource();
        return view;
    }

    private void initVariable() {
        // The presenter is used later both to start the scan and to send the reprint request.
        printPresenter = new PrintPresenterImpl(getHoldingActivity());

        mAdapter = new BaseQuickAdapter<DatasBean, BaseViewHolder>(R.layout.printed_list_item, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, DatasBean orderInfo) {
                // Status 3 shows the printing icon, and any other status shows the failed icon.
                if (orderInfo.getOrderStatus() == 3) {
                    holder.setImageResource(R.id.img_order_state, R.drawable.ic_order_printing);
                } else {
                    holder.setImageResource(R.id.img_order_state, R.drawable.ic_order_print_failed);
                }
                holder.setText(R.id.tv_order_name, orderInfo.getOrderFile().getFileName());
                holder.setText(R.id.tv_create_time, orderInfo.getOrderUpdateTime());
                // The settings line is built from the order's settings plus overPageSize turned
                // into a string.
                holder.setText(R.id.tv_setting, PrintUtil.getSettingInfo(orderInfo.getOrderSeting(), String.valueOf(orderInfo.getOverPageSize())));

                // Registering the button as a child view sends taps on it to onItemChildClick
                // rather than onItemClick.
                holder.addOnClickListener(R.id.btn_print);
            }
        };
        rvPrintedOrder.setAdapter(mAdapter);
        rvPrintedOrder.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the data list, such as extra rows the adapter adds, are ignored.
                if (position >= mAdapter.getData().size()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                // The whole order object is passed under the key "orderInfo" for the detail
                // screen.
                intent.putExtra("orderInfo", mAdapter.getData().get(position));
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_print) {
                    mOrder = mAdapter.getData().get(position);
                    // If real-name verification is needed, the verification dialog is shown
                    // instead of the scanner, and mOrder stays set.
                    if (AccountPresenter.isNeedRealName()) {
                        YDDialogFactory.showRealNameAuthDialog(getHoldingActivity());
                    } else {
                        printPresenter.scanFromFragment(PrintedFragment.this);
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= mAdapter.getData().size()) {
                    return;
                }
                try {
                    // The confirm message names the order's file, and deletion only starts from
                    // ok().
                    new YDConfirmDialog().message("确定删除订单" + mAdapter.getData().get(position).getOrderFile().getFileName() + "?")
                        .show(getFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                // The position is saved before the request because the response
                                // arrives later and reads mPosition.
                                mPosition = position;
                                deletePrintedOrder(String.valueOf(mAdapter.getData().get(position).getOrderId()));
                            }
                        });
                } catch (Exception e) {
                    // Any exception thrown while building or showing the dialog is printed and
                    // otherwise ignored.
                    e.printStackTrace();
                }
             }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initResource() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refreshData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, a "print_history" stats event is recorded.
            UMStatsService.functionStats(getHoldingActivity(), "print_history");
        }
    }

    @Override
    public void initData() {
        // autoRefresh fires the OnRefreshListener, which calls refreshData.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_printed;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // are passed on to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents means the scan was cancelled, so nothing happens.
            if (scanResult.getContents() != null) {
                if (AppConfig.NETISAVAILABLE) {
                    // The scanned contents and the file id of the saved order are passed to the
                    // presenter for a new print.
                    printPresenter.goPrintNewOrder(scanResult.getContents(), String.valueOf(mOrder.getFileId()));
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from page 1 on every resume.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling by tag stops the pending list and delete requests, so their callbacks do not
        // run after the fragment is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 删除订单
     */
    private void deletePrintedOrder(String orderId) {
        String url = Urls.deletePrintOrder(orderId);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null parse result, for example from an empty body, is treated the same
                        // as a server error.
                        JavaResponse result = new Gson().fromJson(response, JavaResponse.class);
                        if (result != null) {
                            if (result.getResult()) {
                                // Only the one row is removed on success; the list is not
                                // reloaded.
                                mAdapter.remove(mPosition);
                            } else {
                                showMsg(result.getMsg());
                            }
                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }

    private void onLoad() {
        // Ends the refresh animation and clears the no-more-data flag so load-more works again;
        // refreshData may set the flag again after parsing.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    private void refreshData() {
        // When offline, an empty list switches to the no-network view, while existing rows are
        // kept and only a message is shown.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
        } else {
            // Paging starts again from 1 before the request, so the next load-more asks for page
            // 2.
            pageNo = 1;

            // The same "3,4" argument and page size are used by loadMoreData, so both loaders
            // request the same list.
            String url = Urls.getPrintOrder("3,4", pageNo, PAGE_SIZE);
            OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onLoad();
                            stateLayout.showLoadFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The refresh indicator is stopped before parsing, so it ends whether
                            // parsing succeeds or fails.
                            onLoad();

                            OrderListResponse orderListResponse = parseJson(response, OrderListResponse.class);
                            if (orderListResponse != null && orderListResponse.isResult()) {
                                stateLayout.showLoadSuccess();
                                List<DatasBean> orderInfoList = orderListResponse.getData().getDatas();
                                mAdapter.setNewData(orderInfoList);
                                // The empty view is attached after new data is set, so a result
                                // with no rows shows it.
                                mAdapter.setEmptyView(R.layout.empty_view_printed_order, (ViewGroup) rvPrintedOrder.getParent());

                                // A short first page is treated as the last page: 13 rows is less
                                // than 20, so load-more is disabled, while exactly 20 rows leaves
                                // it enabled.
                                if (mAdapter.getData().size() < PAGE_SIZE) {
                                    refreshLayout.setNoMoreData(true);
                                }
                            } else {
                                stateLayout.showLoadFailed();
                            }
                        }
                    });
        }
    }

    private void loadMoreData() {
        // The page number is raised before the request. After a refresh, pageNo 1 becomes 2; a
        // failure sets it back to 1, so a retry asks for page 2 again.
        String url = Urls.getPrintOrder("3,4", ++pageNo, PAGE_SIZE);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pageNo--;
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderListResponse orderListResponse = parseJson(response, OrderListResponse.class);
                        // Unlike refreshData, this also checks that getData() is not null before
                        // reading the rows.
                        if (orderListResponse != null && orderListResponse.isResult() && orderListResponse.getData() != null) {
                            List<DatasBean> orderInfoList = orderListResponse.getData().getDatas();
                            mAdapter.addData(orderInfoList);
                            // A full page of 20 rows leaves loading enabled, while 7 rows finishes
                            // with no more data.
                            if (orderInfoList.size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        } else {
                            pageNo--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

}
