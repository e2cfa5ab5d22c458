/*
 * Shows the user's orders in status 1 or 2 as a pull-to-refresh list, fetched in a single request
 * and reloaded on a pull or by a local broadcast. onCreateView binds the views, builds the adapter
 * and touch handling, wires the refresh listener and registers the broadcast receiver. onDestroy
 * unregisters that receiver and cancels requests tagged with this fragment. Tapping a status-1 row
 * stores it in mOldOrder and then either shows the real-name dialog or starts a scan through the
 * presenter; the scan result returns in onActivityResult, which reprints the stored order.
 * Long-pressing a row not in status 2 asks for confirmation, deletes the order on the server, then
 * removes its row by order id.
 */
package com.norbetro.print.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.order.OrderListResponse;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.print.PrintUtil;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 待打印订单列表
 */

public class PendingPrintFragment extends YDLazyLoadFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; the load callback checks it for null before
     * attaching the empty view.
     */
    @BindView(R.id.swipe_target)
    YDRecyclerView rvPrinting;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Row adapter created once in initVariables; each successful load passes it the same list
     * object that is assigned to mOrderList.
     */
    private BaseQuickAdapter<OrderListResponse.DataBean.DatasBean, BaseViewHolder> mAdapter;
    /**
     * List read by the click handlers and indexOfOrder for position and id lookups; it starts
     * empty and is replaced, not refilled, on each successful load.
     */
    private List<OrderListResponse.DataBean.DatasBean> mOrderList;
    private PendingPrintReceiver receiver;

    /**
     * Action that makes PendingPrintReceiver reload the list; the receiver is registered not
     * exported, so broadcasts from other apps do not reach it.
     */
    public static final String REFRESH_ORDER_LIST_ACTION = "refresh_order_list_action";

    /**
     * Order from the last tapped status-1 row; onActivityResult uses it after the scan to choose
     * which file and order to reprint.
     */
    private OrderListResponse.DataBean.DatasBean mOldOrder;
    /**
     * Row index of the order being deleted, looked up by order id when the delete is confirmed
     * and again in the delete callback on success.
     */
    private int mDeletePosition;
    private PrintPresenterImpl printPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定view
        ButterKnife.bind(this, view);
        // Binding must happen first, because initVariables and initResource both use the bound
        // recycler view and refresh layout.
        initVariables();
        initResource();
        // 注册刷新订单列表接收者
        registerMessageReceiver();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Counts a usage statistic each time this page becomes visible to the user.
            UMStatsService.functionStats(getHoldingActivity(), "print_pendingprint");
        }
    }

    @Override
    public void initData() {
        // Starting a refresh calls the OnRefreshListener set in initResource, which is what
        // actually runs loadPendingPrintOrder.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化变量
     */
    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());
        mOrderList = new ArrayList<>();
        // Each row shows the file name, the creation time and a settings summary that PrintUtil
        // builds from the order settings and the page count. The printing label is shown only for
        // status 2, so a status-1 row hides it.
        mAdapter = new BaseQuickAdapter<OrderListResponse.DataBean.DatasBean, BaseViewHolder>(R.layout.printing_list_item, mOrderList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListResponse.DataBean.DatasBean item) {
                helper.setText(R.id.tv_order_name, item.getOrderFile().getFileName());
                helper.setText(R.id.tv_create_time, item.getOrderCreateTime());
                helper.setText(R.id.tv_setting, PrintUtil.getSettingInfo(item.getOrderSeting(), String.valueOf(item.getOverPageSize())));
                if (item.getOrderStatus() == 2) {
                    helper.setVisible(R.id.tv_printing, true);
                } else {
                    helper.setVisible(R.id.tv_printing, false);
                }
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPrinting.setLayoutManager(manager);
        rvPrinting.setAdapter(mAdapter);

        rvPrinting.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside the current list; with 3 rows, position 3 returns here
                // instead of reading past the end.
                if (mOrderList.size() <= position) {
                    return;
                }
                //如果是未打印跳转到扫码用户打印
                if (mOrderList.get(position).getOrderStatus() == 1) {
                    // Must be stored before the scan starts, because the scan result arrives later
                    // in onActivityResult and that method has no other way to know the order.
                    mOldOrder = mOrderList.get(position);
                    if (AccountPresenter.isNeedRealName()) {
                        YDDialogFactory.showRealNameAuthDialog(getHoldingActivity());
                    } else{
                        printPresenter.scanFromFragment(PendingPrintFragment.this);
                    }
                }
                //如果正在打印，弹框提示
                if (mOrderList.get(position).getOrderStatus() == 2) {
                    showPrintingDialog();
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Same bounds guard as for taps; rows in status 2 cannot be deleted and are
                // rejected just below.
                if (position >= mOrderList.size()) {
                    return;
                }
                //如果是正在打印，不能删除
                if (mOrderList.get(position).getOrderStatus() == 2) {
                    return;
                }

                //如果是未打印，可以删除
                final String deleteOrderId = String.valueOf(mOrderList.get(position).getOrderId());
                // The id is captured as a string when the dialog opens, so the confirm handler
                // works from the id and not from a position that a reload could shift.
                new YDConfirmDialog().message("确定删除文件" + mOrderList.get(position).getOrderFile().getFileName() + "?")
                        .show(getFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                // The order id is taken when the dialog opens; its row is looked
                                // up by id again in deleteOrder's success callback.
                                mDeletePosition = indexOfOrder(deleteOrderId);
                                deleteOrder(deleteOrderId);
                            }
                        });

            }

            // Child-view clicks and long clicks do nothing on this list.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    /**
     * 弹出正在打印对话框
     */
    private void showPrintingDialog() {
        //友盟统计：文件列表订单
        UMStatsService.functionStats(getHoldingActivity(), "file_pendingPrintList");
        // The message is rendered as HTML so that replaceAll can wrap every occurrence of the
        // phone number in a blue font tag.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        String text = "该文档正在打印中，请稍后...\n若5分钟后打印未成功，系统将自动为您退款\n如有疑问请致电:400-000-0000";
        text = text.replaceAll("400-000-0000", "<font color='blue'>400-000-0000</font>");
        builder.setMessage(Html.fromHtml(text));

        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // When PermissionUtil.checkSDK is true, CALL_PHONE is checked at run time. If it
                // is missing, only a permission request is made and no call is placed on this
                // click; if it is granted, the call starts directly.
                if (PermissionUtil.checkSDK()) {
                    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CALL_PHONE;

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), permissions, PermissionUtil.CALL_PERMISSION_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }

                // Dismissed on every path, including the one that only requested the permission.
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    private void initResource() {

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPendingPrintOrder();
            }
        });

        // The whole list comes back in one request of up to 1000 rows, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);

    }

    /**
     * 加载待打印订单
     */
    public void loadPendingPrintOrder() {
        // 构建接口地址
        String url = Urls.getPrintOrder("1,2", 0, 1000);
        // 开始网络请求
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            // A failed request stops the refresh indicator and leaves the current list as it is.
            @Override
            public void onError(Call call, Exception e, int i) {
                onLoad();
                if (!isAdded()) {
                    return;
                }

            }

            @Override
            public void onResponse(String response, int i) {
                // The indicator is stopped before parsing, so it ends even when the body cannot be
                // parsed; a null parse result changes nothing.
                onLoad();
                OrderListResponse orderListResponse = parseJson(response, OrderListResponse.class);

                if (orderListResponse != null) {
                    if (orderListResponse.isResult()) {
                        // Reassigning mOrderList keeps indexOfOrder and the click handlers reading
                        // the same rows the adapter shows.
                        mOrderList = orderListResponse.getData().getDatas();
                        mAdapter.setNewData(mOrderList);
                        // The empty layout is attached to the recycler view's parent only while
                        // the view is bound; it appears when the loaded list has no rows.
                        if (rvPrinting != null) {
                            //添加空白布局
                            mAdapter.setEmptyView(R.layout.empty_view_pending_print, (ViewGroup) rvPrinting.getParent());
                        }
                    } else {
                        // A false result shows the server's message and keeps the rows already
                        // shown.
                        showMsg(orderListResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    protected void deleteOrder(String orderId) {
        // The row is removed only after the server reports success; a failed request leaves it and
        // shows nothing.
        String url = Urls.deletePrintOrder(orderId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                JavaResponse objectResponse = parseJson(response, JavaResponse.class);
                if (objectResponse != null) {
                    if (objectResponse.getResult()) {
                        showMsg("删除成功");
                        // The row is found again by id because a reload may have moved it since
                        // the confirm. If a refresh moved the order from index 3 to index 1, the
                        // stored index would point at another row. A result of -1 means the order
                        // is no longer listed, so nothing is removed.
                        mDeletePosition = indexOfOrder(orderId);
                        if (mDeletePosition >= 0) {
                            mAdapter.remove(mDeletePosition);
                        }
                    } else {
                        showMsg(objectResponse.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 注册刷新订单列表接收者
     */
    public void registerMessageReceiver() {
        // Registered on the host activity; onDestroy unregisters it from that same activity.
        receiver = new PendingPrintReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders receivers for ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(REFRESH_ORDER_LIST_ACTION);
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_printing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, so those
        // results go to the superclass. A cancelled scan has null contents and does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The scanned contents, the stored order's file id and the order itself go to the
                // presenter; without a network only a message is shown.
                if (AppConfig.NETISAVAILABLE) {
                    printPresenter.goPrintOldOrder(result.getContents(), String.valueOf(mOldOrder.getFileId()), mOldOrder);
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks guard the unregister call; cancelling requests by this fragment's tag stops
        // the pending loads and deletes.
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * Every matching broadcast reloads the whole list through loadPendingPrintOrder without
     * calling autoRefresh.
     */
    class PendingPrintReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_ORDER_LIST_ACTION)) {
                loadPendingPrintOrder();
            }
        }
    }


    /**
     * Compares ids as strings, turning each row's id into text with String.valueOf, and returns
     * the first match or -1. For example, "57" in rows with ids 12 and 57 gives 1.
     */
    private int indexOfOrder(String orderId) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (String.valueOf(mOrderList.get(i).getOrderId()).equals(orderId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops the refresh indicator; the null check covers callbacks that arrive while the layout is
     * not bound.
     */
    private void onLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
