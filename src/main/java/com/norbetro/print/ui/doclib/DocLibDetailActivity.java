/*
 * Shows one document library: its cover image, title, label, view count, description, and a list
 * of files the user can tick and claim. initData reads the library id from the launch intent,
 * builds the adapter, fetches the detail, and wires the reload action, app-bar scrolling and
 * toolbar navigation. The server reply goes through getDocDetail to setData, which fills the
 * header views and the adapter. The adapter reports ticks through onCheck, and the print button
 * collects the ticked file ids for saveDocList. A successful save clears the selection and posts
 * an UPLOAD_SUCCESS event.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.FileLibDetailAdapter;
import com.norbetro.print.bean.BaseDocLibDetailResp;
import com.norbetro.print.bean.DocFileVo;
import com.norbetro.print.bean.DocLibDetailResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.FastDoubleClickUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DocLibDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, FileLibDetailAdapter.FileOncheckListener {

    public static final String DOCUMENT_LIBRARY_ID = "documentLibraryId";
    @BindView(R.id.file_lib_image)
    ImageView fileLibImage;
    @BindView(R.id.file_lib_title)
    TextView fileLibTitle;
    @BindView(R.id.flag_message)
    TextView flagMessage;
    @BindView(R.id.detail_message)
    AlignTextView detailMessage;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.file_list)
    YDVerticalRecycleView fileList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.print_btn)
    TextView printBtn;
    @BindView(R.id.look_num)
    TextView lookNum;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * Library id from the launch intent; 0 means none was given.
     */
    private Long mFileId;
    private DocLibDetailResp mResp;
    private FileLibDetailAdapter mFileAdapter;
    public static final int SELECTED_INDEX = 100;

    /**
     * Buffer for the ticked files. It is rebuilt on each print-button press and cleared after a
     * successful save.
     */
    List<DocFileVo> waitPrintFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_lib_detail);
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {
        // A missing extra gives 0. The method then returns before the adapter, the request and the
        // listeners are set up, so the screen stays unpopulated.
        mFileId = getIntent().getLongExtra(DOCUMENT_LIBRARY_ID, 0);
        if (mFileId == 0) {
            return;
        }
        initAdapter();
        getDocDetail(mFileId);
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                getDocDetail(mFileId);
            }
        });
        // Lets onOffsetChanged show the toolbar only when the header is fully collapsed.
        appBar.addOnOffsetChangedListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the loading view, then requests the detail. A false result shows the server message
     * and the failure view. A reply that does not parse, or a true result with no object, changes
     * nothing, so the loading view stays in place.
     */
    public void getDocDetail(Long documentLibraryId) {
        if (!NetworkUtils.isConnected()) {
            stateLayout.showNoNetwork();
            return;
        }
        stateLayout.showLoading();
        String url = Urls.getDocumentLibraryId(documentLibraryId);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stateLayout.showLoadFailed();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseDocLibDetailResp baseResp = parseJson(response, BaseDocLibDetailResp.class);
                        if (baseResp != null) {
                            if (baseResp.isResult()) {
                                DocLibDetailResp resp = baseResp.getObj();
                                if (resp != null) {
                                    setData(resp);
                                    stateLayout.showLoadSuccess();
                                }
                            } else {
                                ToastUtil.toast(baseResp.getMsg());
                                stateLayout.showLoadFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing for an empty reply. The print button appears only when the library has at least
     * one file. An empty or null list leaves the adapter's earlier data as it was.
     */
    public void setData(final DocLibDetailResp resp) {
        if (ObjectUtils.isEmpty(resp)) {
            return;
        }
        mResp = resp;
        if (resp.getFileList() != null && resp.getFileList().size() > 0) {
            mFileAdapter.setNewData(resp.getFileList());
            printBtn.setVisibility(View.VISIBLE);
        } else {
            printBtn.setVisibility(View.GONE);
        }
        // The image address is the server base URL followed by the path from the reply. The
        // placeholder shows until the image loads.
        ImageUtil.setImageWidthAndHeightForRl(fileLibImage,0);
        Glide.with(this)
                .load(UrlsDotNet.SERVER_URL + mResp.getTitleImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.pic_null))
                .into(fileLibImage);
        // A null title or label becomes an empty string, and the label view is hidden whenever the
        // label is empty.
        fileLibTitle.setText(resp.getTitleBar() == null ? "" : mResp.getTitleBar());
        flagMessage.setText(resp.getLabel() == null ? "" : resp.getLabel());
        if (!TextUtils.isEmpty(resp.getLabel())) {
            flagMessage.setVisibility(View.VISIBLE);
        } else {
            flagMessage.setVisibility(View.GONE);
        }
        tvTitle.setText(mResp.getTitleBar() == null ? "" : mResp.getTitleBar());
        // For a read count of 12, this shows "12浏览".
        lookNum.setText(String.format("%s浏览", resp.getReadNum()));

        if (!TextUtils.isEmpty(resp.getLibraryContent())) {
            String libraryContent = resp.getLibraryContent();
            if (!TextUtils.isEmpty(libraryContent)) {
                // Replaces each literal two-character backslash-n with a real line break, so text
                // holding line1, backslash, n, line2 shows on two lines. When the content is
                // empty, the view keeps its earlier text.
                libraryContent = libraryContent.replace("\\n", "\n");
            }
            libraryContent = libraryContent == null ? "" : libraryContent;

            detailMessage.setText(libraryContent);
        }

    }

    /**
     * Called after a successful save. It drops the collected files, clears the ticks in the
     * adapter and greys the print button, the same colour onCheck(false) sets.
     */
    public void refreshAdapter() {
        waitPrintFiles.clear();
        mFileAdapter.cleanStatus();
        printBtn.setTextColor(getResources().getColor(R.color.font_gray));
    }

    private void initAdapter() {

        fileList.setNestedScrollingEnabled(false);

        mFileAdapter = new FileLibDetailAdapter(this);
        mFileAdapter.setFileCheckListener(this);
        fileList.setAdapter(mFileAdapter);
    }

    /**
     * 领取方法
     * @param file_ids
     */
    public void saveDocList(List<Long> file_ids) {
        // Ignores a second tap within the FastDoubleClickUtil interval and returns silently
        // without a connection. Request errors are not shown to the user.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()){
            return;
        }
        String url = Urls.saveDocFile(file_ids);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommonResponse baseResp = parseJson(response, CommonResponse.class);
                        if (baseResp != null) {
                            if (baseResp.isResult()) {
                                ToastUtil.toast("领取成功！请在【打印-我的文件】查看");
                                // On success the selection is cleared, and UPLOAD_SUCCESS is
                                // posted to EventBus subscribers.
                                refreshAdapter();
                                EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                            } else {
                                ToastUtil.toast(baseResp.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_btn, R.id.print_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_btn:
                // Rebuilds the list from the adapter's checked flags. For example, with three
                // files where the first and third are ticked, their two documentFileId values go
                // to saveDocList. With none ticked, a toast asks for a choice and nothing is sent.
                waitPrintFiles.clear();
                for (int i = 0; i < mFileAdapter.getData().size(); i++) {
                    DocFileVo docFileVo = mFileAdapter.getData().get(i);
                    if( docFileVo.isChecked()){
                        waitPrintFiles.add(docFileVo);
                    }
                }
                if( waitPrintFiles.size()==0 ){
                    ToastUtil.toast("请选择文件");
                    return;
                }

                List<Long> file_ids = new ArrayList<>();
                for (DocFileVo docFileVo : waitPrintFiles) {
                    file_ids.add(docFileVo.getDocumentFileId());
                }

                saveDocList(file_ids);

                break;
        }
    }

    /**
     * i is the app bar's offset: 0 when fully expanded and negative as it collapses. The toolbar
     * shows only when its magnitude reaches the total scroll range. With a range of 300, an offset
     * of -120 keeps it hidden and -300 shows it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, because initData reads the library id from getIntent() instead.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Callback from FileLibDetailAdapter. True turns the print button blue, and false turns it the
     * same grey that refreshAdapter sets.
     */
    @Override
    public void onCheck(boolean has) {
        if(has){
            printBtn.setTextColor(getResources().getColor(R.color.common_blue));
        }else{
            printBtn.setTextColor(getResources().getColor(R.color.font_gray));
        }
    }

}
