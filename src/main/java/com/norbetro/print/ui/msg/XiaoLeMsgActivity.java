/*
 * Shows a customer-service chat screen. It loads the message history from the server, lets the
 * user send text, emoji and picture messages, clear the history and pull in a list of common
 * questions. Each history load goes through refreshMsg, which fills mList from the response;
 * addPageData then copies mList into mSubList, the list the adapter draws. A sent message is added
 * to the adapter at once and the server call follows it. A picture goes through the photo picker,
 * compression and an upload, and the URL the upload returns is sent as an image message.
 */
package com.norbetro.print.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.MsgXiaoLeListAdapter;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.msg.IssuesResp;
import com.norbetro.print.bean.msg.XiaoLeMsgResp;
import com.norbetro.print.listener.YDTextWatcher;
import com.norbetro.print.openfire.ChatEmoji;
import com.norbetro.print.openfire.ChatEmojiFragment;
import com.norbetro.print.openfire.OnEmojiClickListener;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.norbetro.print.ui.home.ReFundOrderlActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiMsg;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class XiaoLeMsgActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.rv_xiaole_msg)
    RecyclerView rvXiaoleMsg;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.ed_msg)
    EditText edMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.fl_emoji_list)
    FrameLayout flEmojiList;
    @BindView(R.id.img_emoji_preview)
    ImageView imgEmojiPreview;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_big_emoji)
    RelativeLayout rlBigEmoji;
    @BindView(R.id.fl_refund_order)
    FrameLayout flRefundOrder;

    /**
     * Draws mSubList. Rows added through addMsg and addIssues go straight to the adapter, not
     * through mList.
     */
    private MsgXiaoLeListAdapter mAdapter;

    /**
     * Server copy of the history. Each successful load replaces it wholesale, and it is never
     * handed to the adapter directly.
     */
    private List<XiaoLeMsgResp.DataBean> mList;
    /**
     * Backing list given to the adapter. Only addPageData refills it, by copying mList, and each
     * refill must be followed by notifyDataSetChanged.
     */
    private List<XiaoLeMsgResp.DataBean> mSubList;

    /**
     * Type codes passed to sendMsg and on to Urls.sendMsgToXiaoLe. The values are not consecutive,
     * so use the constants rather than counting.
     */
    private final int MSG_TYPE_TEXT = 0;    //文本
    private final int MSG_TYPE_IMAGE = 1;   //图片
    private final int MSG_TYPE_EMOJI = 3;   //表情
    private final int MSG_TYPE_REFUND = 9;  //退款


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the page index before reloading makes every return to this screen fetch from
        // the first page again, so messages added while another screen was in front appear.
        mPageIndex = 0;
        refreshMsg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_le_msg);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first so init can reach the views. init must come before
        // refreshMsg because the load callback writes into mList and mAdapter, both created in
        // init.
        init();
        refreshMsg();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {
        tvTitle.setText("客服");
        tvOperation.setText("清空");

        // The send button shows and is enabled only while the field holds at least one character,
        // and the back arrow hides at the same time. A field of only spaces still shows the
        // button; sendMsg then skips the network call.
        edMsg.addTextChangedListener(new YDTextWatcher(new YDTextWatcher.OnYDTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                tvSend.setEnabled(s.length() > 0);
                tvSend.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                imgBack.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            }
        }));

        mList = new ArrayList<>();
        mSubList = new ArrayList<>();
        // mSubList is handed to the adapter here. Later refills of that same list in addPageData
        // reach the screen through notifyDataSetChanged.
        mAdapter = new MsgXiaoLeListAdapter(mSubList, this);
        mAdapter.setRvMsgList(rvXiaoleMsg);
        rvXiaoleMsg.setAdapter(mAdapter);

        // The fragment transaction is posted to the emoji container, so it runs on a later turn of
        // the main loop. Any exception from it is only printed, and the panel is left without its
        // fragment.
        flEmojiList.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_emoji_list, ChatEmojiFragment.newInstance(new OnEmojiClickListener() {
                                @Override
                                public void onEmojiClick(ChatEmoji emoji) {
                                    // The emoji id is mapped to the name sent to the server. For
                                    // example, an id of 04_smile.png becomes group01_smile. That
                                    // name goes out as the imageUrl argument, and any text in the
                                    // field goes with it, because sendMsg always reads edMsg.
                                    String emoji_name = emoji.id.replace("04_", "group01_");
                                    emoji_name = emoji_name.replace(".png", "");
                                    sendMsg(MSG_TYPE_EMOJI, emoji_name);
                                }
                            })).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refreshMsg();
            }
        });
        // Pull-to-refresh and load-more are both off, so the history comes only from refreshMsg.
        // The finishRefresh call in addPageData therefore closes a header the user cannot open.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }


    /**
     * mPageIndex is only ever set to 0, so each request asks for the first page with up to 10000
     * messages.
     */
    private int mPageIndex = 0;
    private final static int PAGE_SIZE = 10000;

    /**
     * Copies the freshly loaded mList into the adapter's list, redraws it and scrolls toward the
     * newest message. An empty mList empties the on-screen list too.
     */
    private void addPageData() {

        mSubList.clear();
        mSubList.addAll(mList);

        mAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
        rvXiaoleMsg.smoothScrollToPosition(mSubList.size());
    }


    /**
     * Without a connection it shows the no-network view and sends nothing. The success state is
     * shown before the request, so the list stays visible while it runs. A response that cannot be
     * parsed, reports failure or has null data switches to the failed view, whose reload action
     * calls this method again.
     */
    private void refreshMsg() {
        if (!NetworkUtils.isConnected()) {
            stateLayout.showNoNetwork();
            return;
        }
        stateLayout.showLoadSuccess();
        String url = ApiMsg.getXiaoLeMsgList(mPageIndex, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stateLayout.showLoadFailed();
                Log.e("err","---------"+e.toString()+"-------");
            }

            @Override
            public void onResponse(String response, int id) {
                XiaoLeMsgResp resp = parseJson(response, XiaoLeMsgResp.class);
                if (resp != null && resp.isResult() && resp.getData() != null) {
                    mList.clear();
                    mList.addAll(resp.getData());
                    // The clear action is offered only when there is history, so once clearMsg
                    // empties it the button disappears on the reload that follows.
                    tvOperation.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
                    addPageData();
                } else {
                    Log.e("err","---------"+response+"-------");
                    stateLayout.showLoadFailed();
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_operation, R.id.fl_contact_me,
            R.id.ed_msg, R.id.btn_back, R.id.img_emoji, R.id.img_pic,
            R.id.tv_send, R.id.fl_common_issue, R.id.fl_refund_order
    })
    public void onClick(View v) {
        // Every bound click arrives here and is told apart by view id.
        switch (v.getId()) {
            case R.id.fl_contact_me:    //进入聊天界面
                llOperation.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                edMsg.requestFocus();
                SoftInputUtil.showSoftInput(this);
                break;
            // img_back is the arrow shown only while the text field is empty. It returns to the
            // operation panel and closes both the emoji list and the keyboard.
            case R.id.img_back:     //返回操作界面
                llOperation.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                flEmojiList.setVisibility(View.GONE);
                SoftInputUtil.hideInputMethod(v);
                break;
            case R.id.btn_back:     //返回上层页面
                UMStatsService.functionStats(this, "xiaole_back");
                finish();
                break;
            case R.id.tv_operation:     //清空消息记录
                // Only the dialog's ok callback leads to clearMsg.
                new YDConfirmDialog().message("确认清空消息记录？")
                        .show(getSupportFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                clearMsg();
                            }
                        });
                break;
            case R.id.ed_msg:       // 点击输入框，关闭表情选项
                flEmojiList.setVisibility(View.GONE);
                break;
            case R.id.tv_send:      //发送信息
                // Text messages pass an empty imageUrl, so a request goes out only when the field
                // holds something other than spaces.
                sendMsg(MSG_TYPE_TEXT, "");
                break;
            case R.id.img_emoji:    //显示表情列表
                // The toggle is delayed by 50 ms, so it runs after the keyboard-hide request below
                // has been issued. Closing the emoji list also closes the large emoji preview.
                flEmojiList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flEmojiList.getVisibility() == View.VISIBLE) {
                            flEmojiList.setVisibility(View.GONE);
                            rlBigEmoji.setVisibility(View.GONE);
                        } else
                            flEmojiList.setVisibility(View.VISIBLE);
                    }
                }, 50);
                SoftInputUtil.hideInputMethod(v);
                break;
            case R.id.img_pic:      //选择图片
                selectPhoto();
                break;
            case R.id.fl_common_issue:  //获取常见问题
                getIssuesList();
                break;
            case R.id.fl_refund_order:  //查看退款订单
                Intent intent = new Intent();
                intent.setClass(XiaoLeMsgActivity.this, ReFundOrderlActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10086 is the request code selectPhoto uses. Only the first picked path is taken, and
            // a missing or empty path ends with a message instead of an upload.
            if (requestCode == 10086) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                String path = null;
                if (mSelected != null && mSelected.size() > 0)
                    path = mSelected.get(0);

                if (!TextUtils.isEmpty(path))
                    ImageUtil.compressImage(path, new ImageUtil.OnSingleImageCompressedListener() {
                        @Override
                        public void onSuccess(File file) {
                            uploadImg(file.getPath());
                        }
                    });
                else {
                    showMsg("该图片无法发送");
                }
            }
        }
    }

    public void selectPhoto() {
        Intent intent = new Intent(XiaoLeMsgActivity.this, SelectPhotoActivity.class);
        // The picker result returns through onActivityResult under this same code, so the two
        // numbers must stay equal.
        startActivityForResult(intent, 10086);
    }


    /**
     * 发送消息
     *
     * @param type     信息类型
     * @param imageUrl 图片url
     */
    private void sendMsg(int type, String imageUrl) {

        // The message is added to the adapter before the emptiness check and before any server
        // reply, using whatever the text field holds. It stays on screen whatever the request's
        // outcome.
        String content = edMsg.getText().toString();
        mAdapter.addMsg(type, content, imageUrl);

        // A request goes out when there is an image URL or emoji name, or text that is not only
        // whitespace. The field is cleared only in that case.
        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(content.trim())) {
            String url = Urls.sendMsgToXiaoLe(content, type, imageUrl);
            edMsg.setText("");
            OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    // A parsed failure shows the server's message, and an unparsable body shows
                    // the generic server error. A network error shows nothing, and the row already
                    // added stays.
                    JavaResponse resp = parseJson(response, JavaResponse.class);
                    if (resp != null) {
                        if (!resp.getResult()) {
                            showMsg(resp.getMsg());
                        }
                    } else {
                        showMsg(getString(R.string.server_error));
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        }
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void uploadImg(final String filePath) {
        // The compressed file is posted under a name built from the current time plus .jpg. On
        // success, the URL returned in data is sent as an image message along with any text in the
        // field.
        String url = Urls.sendImgUrl();
        OkHttpUtils.post()
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(filePath))
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An upload error is only logged, and the user sees no message.
                Log.e("uploadImage", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("uploadImage", response);
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null) {
                    if (resp.isResult()) {
                        String imgUrl = resp.getData();
                        sendMsg(MSG_TYPE_IMAGE, imgUrl);
                    } else {
                        showMsg(resp.getMsg());
                    }
                } else {
                    showMsg(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * 清除信息记录
     */
    private void clearMsg() {
        // The progress indicator is shown until either callback runs. On success the history is
        // reloaded through refreshMsg, which also hides the clear action once the list comes back
        // empty.
        showProgress();
        String url = ApiMsg.clearXiaoLeMsg();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("清除失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult()) {
                    refreshMsg();
                    showMsg(resp.getMsg());
                } else if (resp != null) {
                    showMsg(resp.getMsg());
                } else
                    showMsg("清除失败，请重试");
            }
        });
    }

    /**
     * 获取常见问题列表
     */
    private void getIssuesList() {
        // The returned issues go to the adapter through addIssues, not into mList. The scroll
        // target is the history length.
        showProgress();
        String url = ApiMsg.commonIssues();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                IssuesResp resp = parseJson(response, IssuesResp.class);
                // A failed or unparsable response only closes the progress indicator and shows
                // nothing. An empty list shows a notice instead.
                if (resp != null && resp.isResult()) {
                    List<IssuesResp.DataBean> list = resp.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.addIssues(list);
                        rvXiaoleMsg.smoothScrollToPosition(mList.size());
                    } else
                        showMsg("暂无常见问题");
                }
            }
        });
    }


}
