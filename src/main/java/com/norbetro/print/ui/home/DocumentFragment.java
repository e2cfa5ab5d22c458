/*
 * Shows a paged, tag-filtered list of documents with pull-to-refresh and pull-up loading, plus
 * shortcuts to other pages. mPageNum, isRefersh, tagId and tagName are the shared paging state.
 * refresh resets to page 1 in replace mode and loadMore advances the page in append mode. Both
 * call loadAllDoc, which fetches ten items per page and hands a successful reply to setData.
 * Failures roll the page back through finishLoadMoreFailed and switch stateLayout to a failure or
 * no-network view. init must run after view binding, since it wires the adapter, the listeners and
 * the first refresh.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.bean.article.NewDocListCommentResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.doclib.FeatureDetailActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.YDDocumentTagDropDown;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DocumentFragment extends YDLazyLoadFragment{

  /**
   * True while the current request is a pull-down refresh, which makes setData replace the list;
   * false for pull-up loading, which appends.
   */
  private boolean isRefersh = false;

  private BaseQuickAdapter<NewDocListCommentResp.DataBean, BaseViewHolder> mDocadapter;
  private List<NewDocListCommentResp.DataBean> docLibVos;
  /**
   * The 1-based page to request. loadMore raises it before the request, and finishLoadMoreFailed
   * lowers it again if that page fails.
   */
  public int mPageNum = 1;

  /**
   * Starts at 0, the same id the tag dropdown gives its 全部分类 entry; tagId and tagName are kept so
   * refresh and loadMore repeat the same filter.
   */
  private int tagId = 0;
  private String tagName = "全部分类";

  /**
   * Stores the filter and label first, so even an offline attempt leaves them set for the next
   * refresh or load-more. Uses whatever mPageNum currently holds and does not reset the page
   * itself.
   */
  public void loadAllDoc(int tagId, String tagName) {
    dropDownText.setText(tagName);

    this.tagId = tagId;
    this.tagName = tagName;

    // Offline: stops both spinners, undoes a pending page increment and shows the no-network view
    // without sending a request.
    if (!NetworkUtils.isConnected()) {
      refreshLayout.finishRefresh();
      finishLoadMoreFailed();
      stateLayout.showNoNetwork();
      return;
    }

    String url = Urls.getNewDocList(mPageNum,10, tagId);
    // Tagging the request with this fragment lets onDestroy cancel it.
    OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // 完成刷新
        refreshLayout.finishRefresh();
        finishLoadMoreFailed();
        stateLayout.showLoadFailed();
      }

      @Override
      public void onResponse(String response, int id) {
        // 完成刷新
        refreshLayout.finishRefresh();
        NewDocListCommentResp resp = parseJson(response, NewDocListCommentResp.class);
        // A null parse result, or a reply whose result flag is false, is handled like a network
        // error.
        if (resp != null && resp.isResult()) {
          stateLayout.showLoadSuccess();
          setData(resp);
        } else {
          finishLoadMoreFailed();
          stateLayout.showLoadFailed();
        }
      }
    });
  }


  @BindView(R.id.tv_job)
  TextView tvJob;
  @BindView(R.id.tv_goto_feature)
  TextView tvGotoFeature;
  @BindView(R.id.tv_goto_pgc)
  TextView tvGotoPgc;
  @BindView(R.id.tv_wodewendang)
  TextView tvMyDocumentOrder;
  // 下拉刷新控件
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.swipe_target)
  YDVerticalRecycleView rvDocList;
  @BindView(R.id.state_layout)
  MultiStateLayout stateLayout;
  @BindView(R.id.btn_plate)
  FrameLayout btnPlate;
  @BindView(R.id.drop_down_text)
  TextView dropDownText;
  Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  public boolean isRefersh() {
    return isRefersh;
  }

  private void finishLoadMoreFailed() {
    // Only a failed load-more needs undoing. Example: loadMore moved the page from 2 to 3 and the
    // call failed, so it drops back to 2 and the next pull-up asks for page 3 again. A failed
    // refresh keeps page 1.
    if (!isRefersh() && mPageNum > 1) {
      mPageNum--;
      refreshLayout.finishLoadMore(false);
    }
  }

  public void setRefersh(boolean refersh) {
    isRefersh = refersh;
  }

  @OnClick({R.id.tv_wodewendang, R.id.btn_plate, R.id.tv_goto_pgc, R.id.tv_goto_feature})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_plate:
        // tags holds the current user's tag list as a JSON array string.
        String tags = YDApplication.getCurrentUser().getTags();
        List<LibraryTagBean> valueList = new ArrayList<LibraryTagBean>();

        // An exactly empty array gives an empty list with no 全部分类 entry. Otherwise 全部分类 with id 0
        // comes first, and parsed tags with id 0 are skipped so it appears once. Example: tags
        // with ids 0, 4 and 7 yield entries 0, 4, 7.
        if(!"[]".equals(tags)){
          valueList.add(new LibraryTagBean(0, "全部分类"));
          List<LibraryTagBean> libraryTagBeans = JSON.parseArray(tags, LibraryTagBean.class);
          for(LibraryTagBean tag : libraryTagBeans){
            if(tag.getTagId() != 0){
              valueList.add(tag);
            }
          }
        }

        // The dropdown receives this fragment together with the tag list and the button it anchors
        // to.
        new YDDocumentTagDropDown(getHoldingActivity(), this, valueList, btnPlate, 3);

        break;
      case R.id.tv_wodewendang:
        startActivity(new Intent(getActivity(), MyDocumentOrderActivity.class));
        break;
      // Switching pages assumes the holding activity is a MainActivity; 5 and 2 are positions in
      // its pager.
      case R.id.tv_goto_feature:
        ((MainActivity) getHoldingActivity()).setCurrentPager(5);
        break;
      case R.id.tv_goto_pgc:// 自媒体
        ((MainActivity) getHoldingActivity()).setCurrentPager(2);
        break;
      default:
        break;
    }
  }


  public void setData(NewDocListCommentResp resp) {
    // A null or empty response leaves the list and the footer untouched.
    if (ObjectUtils.isEmpty(resp)) {
      return;
    }

    List<NewDocListCommentResp.DataBean> list = resp.getData();
    // Refresh replaces the adapter data; load-more appends the new page below what is already
    // shown.
    if (isRefersh()) {
      refreshLayout.finishRefresh();
      mDocadapter.setNewData(list);
    } else {
      // 完成加载更多
      refreshLayout.finishLoadMore();
      mDocadapter.addData(list);
    }

    // Example with a total of 25 and ten per page: after the third page the adapter holds 25
    // items, so further loading is switched off. After the second page it holds 20, so the no-more
    // flag is cleared and loading stays on.
    if (mDocadapter.getItemCount() >= resp.getTotal()) {
      // 完成加载更多，并提示无更多数据
      refreshLayout.finishLoadMoreWithNoMoreData();
    } else {
      // 重置上拉加载更多状态
      refreshLayout.setNoMoreData(false);
      refreshLayout.finishLoadMore(true);
    }
  }

  /**
   * 下拉刷新
   */
  public void refresh() {
    // Paging runs through refreshLayout, so the adapter's own load-more is kept off during a
    // refresh.
    mDocadapter.setEnableLoadMore(false);
    setRefersh(true);
    mPageNum = 1;

    this.loadAllDoc(tagId, tagName);
  }

  /**
   * 上拉加载
   */
  public void loadMore() {
    mPageNum++;
    setRefersh(false);
    this.loadAllDoc(tagId, tagName);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View result = super.onCreateView(inflater, container, savedInstanceState);
    // The binder is kept so the bindings can be released later; init must follow this call because
    // it uses the bound views.
    unbinder = ButterKnife.bind(this, result);

    init();

    return result;
  }

  public void init() {

    tvJob.setText("专题");
    docLibVos = new ArrayList<>();

    // The adapter shares the docLibVos list. Each row shows the title image from the server root
    // with a placeholder, plus the title bar and document label, with null text shown as empty.
    mDocadapter = new BaseQuickAdapter<NewDocListCommentResp.DataBean, BaseViewHolder>(R.layout.item_home_doc,
        docLibVos) {
      @Override
      protected void convert(BaseViewHolder helper, NewDocListCommentResp.DataBean vo) {
        ImageView imageview = helper.getView(R.id.file_lib_image);
        Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/"
            + vo.getTitleImgUrl()).apply(new RequestOptions().placeholder(R.drawable.pic_null)).into(imageview);
        helper.setText(R.id.file_lib_title,
            vo.getTitleBar() == null ? "" : vo.getTitleBar());
        helper.setText(R.id.flag_message,
                vo.getDocumentLabel() == null ? "" : vo.getDocumentLabel());
      }

      @Override
      public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView ivHead = holder.getView(R.id.file_lib_image);
        // The image size is set before the base binding runs convert, so Glide loads into a view
        // that is already sized.
        ImageUtil.setImageWidthAndHeightForRl(ivHead, 20);
        super.onBindViewHolder(holder, position);
      }
    };
    // 设置空页面view
    mDocadapter.setEmptyView(R.layout.empty_view_feature_list, (ViewGroup) rvDocList.getParent());
    rvDocList.addOnItemTouchListener(new SimpleClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // The position indexes the adapter's data directly; a null entry is ignored.
        NewDocListCommentResp.DataBean vo = mDocadapter.getData().get(position);
        if (vo == null) {
          return;
        }
        // Logs a statistics event, then opens the feature detail with the id, image, title and
        // price as extras.
        UMStatsService.functionStats(getHoldingActivity(), "feature_index_to_detail");
        Intent intent = new Intent();
        intent.putExtra("documentLibraryId", vo.getDocumentLibraryId());
        intent.putExtra("titleImgUrl", vo.getTitleImgUrl());
        intent.putExtra("titleBar", vo.getTitleBar());
        intent.putExtra("featurePrice",vo.getPrice());
        intent.setClass(getHoldingActivity(), FeatureDetailActivity.class);
        startActivity(intent);
      }

      @Override
      public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) { }

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) { }

      @Override
      public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) { }

    });

    rvDocList.setAdapter(mDocadapter);

    // Starts the first pull-down refresh, which is handled by the onRefresh listener set below.
    refreshLayout.autoRefresh();
    refreshLayout.setEnableLoadMore(true);
    // 上拉加载
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
      }
    });

    // 下拉刷新
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {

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

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Cancels every pending request that loadAllDoc tagged with this fragment.
    OkHttpUtils.getInstance().cancelTag(this);

  }

  @Override
  public void initData() {
    // Lazy-load hook from the base fragment; it loads with the current page and filter.
    this.loadAllDoc(tagId, tagName);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_document;
  }

  @Override
  protected void initView(View v, Bundle savedInstanceState) {

  }
}
