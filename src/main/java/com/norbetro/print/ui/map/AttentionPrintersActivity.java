/*
 * Shows the printers the user follows. onCreate binds the views, sets the title and attaches an
 * empty adapter to the list, then loadMyAttention fetches the list asynchronously and hands it to
 * that adapter. A progress indicator covers the request and is hidden on both success and failure.
 * A failed request or an unsuccessful response leaves the list unchanged.
 */
package com.norbetro.print.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.AttentionPrinterListAdapter;
import com.norbetro.print.bean.map.AttentionPrinterResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMap;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AttentionPrintersActivity extends BaseActivity {

	@BindView(R.id.btn_back)
	ImageView       btnBack;
	@BindView(R.id.tv_title)
	TextView        tvTitle;
	@BindView(R.id.rv_attention_list)
	YDVerticalRecycleView rvAttentionList;

	/**
	 * Created in onCreate before the request starts, so the response callback always finds it set.
	 */
	private AttentionPrinterListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_printers);
		// Must follow setContentView so the views to bind exist.
		ButterKnife.bind(this);

		tvTitle.setText("我的关注");
		mAdapter = new AttentionPrinterListAdapter(this);
		rvAttentionList.setAdapter(mAdapter);
		loadMyAttention();
	}

	@Override
	protected void handleIntent(Intent intent) {
	}

	/**
	 * Title clicks match no case in the switch and have no effect; only the back button acts, by
	 * finishing the activity.
	 */
	@OnClick({R.id.btn_back, R.id.tv_title})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * 查询我关注的打印机
	 */
	private void loadMyAttention() {
		showProgress();
		String url = ApiMap.getMyAttention();
		// Tagging the request with this activity lets OkHttpUtils cancel it by that tag.
		OkHttpUtils.get()
				.tag(this)
				.url(url)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int i) {
						// Errors only hide the progress; nothing is shown and the list stays as it
						// was.
						hideProgress();
					}

					@Override
					public void onResponse(String s, int i) {
						hideProgress();
						AttentionPrinterResp     resp = parseJson(s, AttentionPrinterResp.class);
						// A null parse result or a false result flag stops here, leaving the list
						// and its empty view untouched.
						if (resp == null || !resp.isResult()) {
							return;
						}
						// The empty-view layout is attached only once a successful response has
						// arrived, just before the data is set.
						mAdapter.setEmptyView(R.layout.empty_view_map, ((ViewGroup)rvAttentionList.getParent()));
						mAdapter.setNewData(resp.getData());
					}
				});
	}

}
