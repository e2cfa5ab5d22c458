/*
 * Shows the current user's refund orders as a paged list with 10 per page, fetched over HTTP and
 * shown through a list adapter. Tapping a row's refund button opens ReFundOrderSubmitActivity with
 * that order's refund details. Refresh, resume and retry all reset pageNo to 1 and set the refresh
 * flag, so setData replaces the list; load-more increments pageNo and appends instead. When the
 * device is offline, loadData shows a no-network state. When a load-more page fails, pageNo is
 * rolled back so the same page is requested again. setData compares the adapter's item count with
 * the server's total to decide whether more pages remain.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.print.ReFundOrderListResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的退款列表
 */

public class ReFundOrderlActivity extends BaseActivity {

	@BindView(R.id.swipe_target)
	YDRecyclerView rvFiles;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	private BaseQuickAdapter<ReFundOrderListResponse.DataBean, BaseViewHolder> mAdapter;

	@BindView(R.id.state_layout)
	MultiStateLayout stateLayout;
	private ReFundOrderListResponse.DataBean mOrderBean;
	/**
	 * 1-based page number sent to the server. loadMore increments it before the request, and the
	 * failure paths in loadData decrement it again.
	 */
	int pageNo = 1;
	/**
	 * True when the pending request should replace the list (page 1) and false when it should
	 * append. The HTTP callbacks and setData read it, so it must be set before loadData is called.
	 */
	private boolean isRefersh = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_orders);
		ButterKnife.bind(this);

		// Each row shows the file name and creation time. The refund status decides which of two
		// views is visible, and both get the same text. The clickable tvRefund is used for status
		// 0 and for any status other than 1, 2 or 4. The plain tvStatus label is used for statuses
		// 1, 4 and 2.
		mAdapter = new BaseQuickAdapter<ReFundOrderListResponse.DataBean, BaseViewHolder>(R.layout.refund_order_list_item, new ArrayList()) {
			@Override
			protected void convert(BaseViewHolder helper, ReFundOrderListResponse.DataBean item) {
				helper.setText(R.id.tv_my_file_name, item.getFileName());
				helper.setText(R.id.tv_date, item.getOrderCreateTime());
				TextView tvRefund = helper.getView(R.id.tv_refund);
				TextView tvStatus = helper.getView(R.id.tv_status);
				if (item.getRefundStatus() == 0) {
					tvRefund.setText("申请退款");
					tvStatus.setText("申请退款");
					tvRefund.setVisibility(View.VISIBLE);
					tvStatus.setVisibility(View.GONE);
				} else if (item.getRefundStatus() == 1 || item.getRefundStatus() == 4) {
					tvRefund.setText("处理中");
					tvStatus.setText("处理中");
					tvRefund.setVisibility(View.GONE);
					tvStatus.setVisibility(View.VISIBLE);
				} else if (item.getRefundStatus() == 2) {
					tvRefund.setText("退款成功");
					tvStatus.setText("退款成功");
					tvRefund.setVisibility(View.GONE);
					tvStatus.setVisibility(View.VISIBLE);
				} else {
					tvRefund.setText("重新提交");
					tvStatus.setText("重新提交");
					tvRefund.setVisibility(View.VISIBLE);
					tvStatus.setVisibility(View.GONE);
				}
				// Makes tv_refund a child-click target so that onItemChildClick below receives its
				// taps.
				helper.addOnClickListener(R.id.tv_refund);
			}
		};
		// The empty layout is shown while the adapter holds no rows. It is attached to the
		// recycler's parent view.
		mAdapter.setEmptyView(R.layout.empty_view_refund_orders, (ViewGroup) rvFiles.getParent());
		rvFiles.setAdapter(mAdapter);
		rvFiles.addOnItemTouchListener(new SimpleClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The submit screen receives everything it needs about this order under these
				// extra keys. Renaming a key here requires the same change where the extras are
				// read.
				if (view.getId() == R.id.tv_refund) {
					ReFundOrderListResponse.DataBean bean = mAdapter.getItem(position);
					Intent intent = new Intent();
					intent.setClass(ReFundOrderlActivity.this, ReFundOrderSubmitActivity.class);
					intent.putExtra("refund_status", bean.getRefundStatus());
					intent.putExtra("refund_id", bean.getRefundId());
					intent.putExtra("order_id", bean.getOrderId());
					intent.putExtra("refund_remark", bean.getRemark());
					intent.putExtra("refund_images", bean.getImageUrl());
					intent.putExtra("refund_file_name", bean.getFileName());
					intent.putExtra("refund_reason_type", bean.getReasonType());
					ReFundOrderlActivity.this.startActivity(intent);
				}

			}

			@Override
			public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});
		refreshLayout.autoRefresh();
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadMore();
			}
		});

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				refresh();
			}
		});
		stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {

			@Override
			public void onReload() {
				refresh();
			}
		});
	}

	@OnClick({R.id.btn_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	/**
	 * Moves to the next page before requesting it. If the request fails, the error paths in
	 * loadData undo the increment.
	 */
	public void loadMore() {
		pageNo++;
		setRefersh(false);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen comes back to the foreground, for example after
		// returning from the submit screen, so updated refund statuses appear.
		pageNo = 1;
		// first page replaces the list instead of being appended
		setRefersh(true);
		loadData();
	}

	public void refresh() {
		// Turns off the adapter's own load-more; paging here is driven by refreshLayout's
		// load-more listener.
		mAdapter.setEnableLoadMore(false);
		setRefersh(true);
		pageNo = 1;
		loadData();
	}

	public void loadData() {
		//网络判断
		if (!NetworkUtils.isConnected()) {
			// No request is sent while offline: the refresh indicator is stopped and the state
			// layout switches to its no-network view.
			refreshLayout.finishRefresh();
			stateLayout.showNoNetwork();
			return;
		}

		// Requests page pageNo with a page size of 10 for the logged-in user, whose user id must
		// be available from YDApplication.
		String url = Urls.getRefundOrderList(YDApplication.getCurrentUser().getUserId(), pageNo, 10);
		// tag(this) associates the request with this activity so OkHttpUtils can cancel it by tag.
		OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				refreshLayout.finishRefresh();
				// Only a load-more rolls back its page. For example, if page 3 fails, pageNo
				// returns to 2 and the next load-more asks for page 3 again.
				if (!isRefersh()) {
					pageNo--;
					refreshLayout.finishLoadMore(false);
				}
				stateLayout.showLoadFailed();
			}

			@Override
			public void onResponse(String json, int id) {
				refreshLayout.finishRefresh();
				ReFundOrderListResponse response = parseJson(json, ReFundOrderListResponse.class);
				// A null parse result or a false result flag is treated the same as a network
				// error.
				if (response != null && response.isResult()) {
					stateLayout.showLoadSuccess();
					setData(response);
				} else {
					if (!isRefersh()) {
						pageNo--;
						refreshLayout.finishLoadMore(false);
					}
					stateLayout.showLoadFailed();
				}
			}
		});
	}

	/**
	 * Applies one page of results: on a refresh the rows are replaced, and on a load-more they are
	 * appended. It then sets the load-more state from the server's total.
	 */
	public void setData(ReFundOrderListResponse response) {
		if (ObjectUtils.isEmpty(response)) {
			return;
		}
		List<ReFundOrderListResponse.DataBean> data = response.getData();
		if (isRefersh()) {
			refreshLayout.finishRefresh();
			mAdapter.setNewData(data);
		} else {
			refreshLayout.finishLoadMore();
			mAdapter.addData(data);
		}
		// Example with a total of 25: after page 1 there are 10 rows, after page 2 there are 20,
		// and after page 3 there are 25, which meets the total and ends paging.
		// setNoMoreData(false) re-enables load-more when a refresh follows a list that had earlier
		// been exhausted.
		if (mAdapter.getItemCount() >= response.getTotal()) {
			refreshLayout.finishLoadMoreWithNoMoreData();
		} else {
			refreshLayout.setNoMoreData(false);
			refreshLayout.finishLoadMore(true);
		}
	}

	public void setRefersh(boolean refresh) {
		isRefersh = refresh;
	}

	public boolean isRefersh() {
		return isRefersh;
	}

}
