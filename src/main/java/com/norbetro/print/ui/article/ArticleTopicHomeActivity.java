/*
 * Topic home screen that loads the topic list once in onCreate. It shows the first topic's title,
 * text and cover in the header and up to four topic names as links. A tap opens
 * ArticleTopicReadActivity with the chosen topic passed as the "data" extra. mList stays null
 * until a successful response arrives, so each click handler checks it and its size before
 * indexing, and topics beyond the fourth are not shown.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.TopicListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.utils.api.ApiBase;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ArticleTopicHomeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.fl_book)
    FrameLayout flBook;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_topic_1)
    TextView tvTopic1;
    @BindView(R.id.tv_topic_2)
    TextView tvTopic2;
    @BindView(R.id.tv_topic_3)
    TextView tvTopic3;
    @BindView(R.id.tv_topic_4)
    TextView tvTopic4;


    /**
     * Null until loadTopicList gets a successful reply; it is then replaced as a whole, not
     * appended to.
     */
    private List<TopicListResp.DataBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_topic_home);
        ButterKnife.bind(this);
        loadTopicList();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.fl_book, R.id.tv_topic_1, R.id.tv_topic_2, R.id.tv_topic_3, R.id.tv_topic_4})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "topic_back");
                finish();
                break;
            // The header block and the first link both open topic 0.
            case R.id.fl_book:

                if (mList != null && mList.size() > 0) {
                    TopicListResp.DataBean data = mList.get(0);
                    intent = new Intent(this, ArticleTopicReadActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }

                break;
            case R.id.tv_topic_1:

                if (mList != null && mList.size() > 0) {
                    TopicListResp.DataBean data = mList.get(0);
                    intent = new Intent(this, ArticleTopicReadActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_topic_2:

                // Each link needs a list longer than its index, e.g. link 3 reads index 2 only
                // when the size is at least 3.
                if (mList != null && mList.size() > 1) {
                    TopicListResp.DataBean data = mList.get(1);
                    intent = new Intent(this, ArticleTopicReadActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_topic_3:

                if (mList != null && mList.size() > 2) {
                    TopicListResp.DataBean data = mList.get(2);
                    intent = new Intent(this, ArticleTopicReadActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_topic_4:

                if (mList != null && mList.size() > 3) {
                    TopicListResp.DataBean data = mList.get(3);
                    intent = new Intent(this, ArticleTopicReadActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
        }
    }

    private void loadTopicList() {
        showProgress();
        String url = ApiArticle.getTopicList();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();

                // parseJson is inherited from BaseActivity. A null result, a false result flag or
                // missing data all leave mList null, so the topic clicks do nothing.
                TopicListResp resp = parseJson(response, TopicListResp.class);
                if (resp == null) {
                    return;
                }
                if (!resp.isResult()) {
                    return;
                }
                if (resp.getData() == null) {
                    return;
                }

                mList = resp.getData();
                showTopicList();


            }
        });

    }

    /**
     * Runs only after onResponse has set mList non-null. Each topic link is filled and made
     * visible only when its index exists, e.g. a list of two fills links 1 and 2 and leaves 3 and
     * 4 as the layout set them.
     */
    private void showTopicList() {

        if (mList.size() > 0) {
            tvTitle.setText(mList.get(0).getTopicName());
            tvContent.setText(mList.get(0).getContent());
            tvTopic1.setText(mList.get(0).getTopicName());
            tvTopic1.setVisibility(View.VISIBLE);
            // The cover address is the server base plus the topic's image path, loaded through
            // setImageURI.
            ivCover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + mList.get(0).getImage()));
        }

        if (mList.size() > 1) {
            tvTopic2.setText(mList.get(1).getTopicName());
            tvTopic2.setVisibility(View.VISIBLE);
        }
        if (mList.size() > 2) {
            tvTopic3.setText(mList.get(2).getTopicName());
            tvTopic3.setVisibility(View.VISIBLE);
        }
        if (mList.size() > 3) {
            tvTopic4.setText(mList.get(3).getTopicName());
            tvTopic4.setVisibility(View.VISIBLE);
        }

    }
}
