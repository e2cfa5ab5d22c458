/*
 * Shows the articles posted under one topic as pages of a flip-book, and lets the reader share or
 * report the article on the current page or post a new one. The topic arrives in the "data" extra
 * through handleIntent and must be in mData before onCreate calls loadData, which needs its id.
 * loadData fetches the articles. calculateView measures the hidden template viewModel to get
 * characters per line and lines per page kind. calculatePage then cuts each article into typed
 * pages for PageFactory. Reaching the last page or tapping add opens the release screen, and a
 * successful release reloads the book.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.TopicListResp;
import com.norbetro.print.bean.article.TopicReplyListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.article.book.BookPageItem;
import com.norbetro.print.ui.article.book.BookUtil;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.view.base.YDShareDialog;
import com.norbetro.print.view.pageflip.BookWidget;
import com.norbetro.print.view.pageflip.PageFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleTopicReadActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.btn_report)
    ImageButton btnReport;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.tv_page_title)
    TextView tvTitle;
    @BindView(R.id.pw_book)
    BookWidget pwBook;

    private PageFactory mPageFactory;
    private TopicListResp.DataBean mData;

    /**
     * Guards the last-page callback so it opens the release screen only once. The callback clears
     * it and onResume sets it again, so returning to this screen re-arms the automatic launch.
     */
    private boolean mIsAdded = true;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.viewModel)
    View viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_topic_read);
        ButterKnife.bind(this);
        hideSystemUI();
        loadData();
        tvTitle.setText(mData != null ? mData.getTopicName() : "");
    }

    @Override
    protected void handleIntent(Intent intent) {
        mData = (TopicListResp.DataBean) intent.getSerializableExtra("data");
    }

    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_report, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "topic_detail_back");
                finish();
                break;
            case R.id.btn_share:
                UMStatsService.functionStats(this, "topic_share");
                share();
                break;
            case R.id.btn_report:
                UMStatsService.functionStats(this, "topic_report");
                report();
                break;
            case R.id.btn_add:
                UMStatsService.functionStats(this, "topic_release");
                addArticle();
                break;
        }
    }

    /**
     * Works on the page now showing and returns quietly if no book exists yet or no page is
     * current. The dialog gets the article id, so every page of one article reports the same item.
     */
    private void report() {
        if (mPageFactory == null) {
            return;
        }
        BookPageItem item = mPageFactory.getCurrentItem();
        if (item == null) {
            return;
        }
        TopicReplyListResp.DataBean.DatasBean data = item.getChapter();
        new ArticleReportDialog(2, data.getId()).show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsAdded = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code addArticle uses. Only a successful release rebuilds the book; a
        // cancelled one leaves the current pages as they are.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                loadData();
            }
        }
    }

    private void addArticle() {
        Intent intent = new Intent(this, ArticleTopicReleaseActivity.class);
        intent.putExtra("data", mData);
        startActivityForResult(intent, 1001);
    }

    private void hideSystemUI() {
        // Immersive sticky mode hides the status and navigation bars until the user swipes, and
        // the layout flags let content draw under where the bars would be.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        // The status bar is made transparent either way; only the third argument differs: false
        // above API 19, true at 19 or below.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, false);
        } else {
            StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, true);
        }
    }

    /**
     * 分享
     */
    private void share() {
        // The thumbnail URL is the server base URL plus the article's image path, and the
        // article's name, content and share link fill the dialog.
        if (mPageFactory == null) {
            return;
        }
        BookPageItem item = mPageFactory.getCurrentItem();
        if (item == null) {
            return;
        }
        TopicReplyListResp.DataBean.DatasBean data = item.getChapter();
        UMImage imgThumb = new UMImage(this, ApiBase.SERVER_URL_DOT_NET + data.getImage());
        new YDShareDialog(this).setTitle(data.getArticleName()).setContent(data.getContent())
                .setShareUrl(ApiArticle.getBookShareUrl(data.getId())).setImage(imgThumb).show();
        // The share count request goes out as soon as the dialog is shown, whether or not a share
        // is completed, and its null callback ignores the response.
        String url = ApiArticle.updateArticleShareCount(mPageFactory.getCurrentItem().getChapter().getId());
        OkHttpUtils.get().url(url).build().execute(null);
    }

    private void loadData() {
        // Each call builds a fresh PageFactory and listener on the same widget, so a reload
        // replaces the previous pages rather than appending to them.
        mPageFactory = new PageFactory(pwBook, this);
        mPageFactory.setOnPageChangeListener(new PageFactory.OnPageChangeListener() {
            @Override
            public void lastPage() {
                if (mIsAdded) {
                    mIsAdded = false;
                    addArticle();
                }
            }
        });
        ArrayList<BookPageItem> list = new ArrayList<>();
        mPageFactory.setData(list, R.layout.item_article_topic_info_list);
        showProgress();
        String url = ApiArticle.getTopicArticleList(mData.getId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                TopicReplyListResp resp = parseJson(response, TopicReplyListResp.class);
                // On a failed parse or a false result flag the book stays empty; onError likewise
                // only hides the progress indicator.
                if (resp != null && resp.isResult()) {
                    List<TopicReplyListResp.DataBean.DatasBean> list = resp.getData().getDatas();
                    // calculateView needs the template's laid-out heights, and getHeight returns 0
                    // before the first layout pass.
                    List<BookPageItem> resultList = calculateView(list);
                    mPageFactory.setData(resultList, R.layout.item_article_topic_info_list);
                }
            }
        });
    }

    /**
     * Example: height 1800, cover 600, title 120, bottom bar 180 and a line height of 60 give
     * capacities of 15, 18, 27 and 30 lines for the four counts below.
     */
    private List<BookPageItem> calculateView(List<TopicReplyListResp.DataBean.DatasBean> list) {
        int height = viewModel.getHeight();
        int coverHeight = viewModel.findViewById(R.id.iv_cover).getHeight();
        int titleHeight = viewModel.findViewById(R.id.tv_title).getHeight();
        int bottomHeight = viewModel.findViewById(R.id.ll_bottom).getHeight();
        viewModel.setVisibility(View.GONE);
        TextView tvContent = viewModel.findViewById(R.id.tv_content);
        int lineHeight = (int) (tvContent.getLineHeight() + tvContent.getLineSpacingExtra());
        float textSize = tvContent.getTextSize();
        // Assumes each character is about as wide as the text size, which suits square full-width
        // glyphs. For example, 1000 px width with 20 px padding each side at 48 px text gives 960
        // / 48 = 20 characters.
        int lineWordCount = (int) ((tvContent.getWidth() - tvContent.getPaddingLeft() - tvContent.getPaddingRight()) / textSize);
        // Integer division drops partial lines, so no capacity overshoots its space. The four
        // spaces are: height less cover, title and bar; less cover and title; less bar only; and
        // the whole height.
        int firstLineCount = (height - coverHeight - titleHeight - bottomHeight) / lineHeight;
        int firstLineFullCount = (height - coverHeight - titleHeight) / lineHeight;
        int secondLineCount = (height - bottomHeight) / lineHeight;
        int secondLineFullCount = height / lineHeight;
        return calculatePage(list, lineWordCount, firstLineCount, firstLineFullCount, secondLineCount, secondLineFullCount);
    }


    /**
     * @param list                  所有文评
     * @param lineWordCount         每行字数
     * @param firstLineCount        第一页(仅一页的情况)
     * @param firstLineFullCount    第1页(多页的情况)
     * @param secondLineCount       最后一页(多页的情况)
     * @param secondLineFullCount   中间页(多页的情况)
     */
    private List<BookPageItem> calculatePage(List<TopicReplyListResp.DataBean.DatasBean> list, int lineWordCount,
                                             int firstLineCount, int firstLineFullCount, int secondLineCount, int secondLineFullCount) {
        List<BookPageItem> resultList = new ArrayList<>();
        // Each article gets its own run of pages in list order, typed 0 (lone), 1 (first), 3
        // (middle) and 2 (last). The four range tests exclude each other, so one branch runs per
        // article. An empty list yields no pages, and an article with no lines still gets a type 0
        // page.
        for (int j = 0; j < list.size(); j++) {
            TopicReplyListResp.DataBean.DatasBean replyBean = list.get(j);
            List<String> lines = BookUtil.getLinesByContent(list.get(j).getContent(), lineWordCount);
            int lineCount = lines.size();
            // With the sample capacities 15/18/27/30, up to 15 lines fit on one page together with
            // cover, title and bottom bar.
            if (lineCount <= firstLineCount) {
                //一页就解决
                BookPageItem item1 = new BookPageItem(replyBean);
                item1.setPageType(0);
                item1.setPageContent(BookUtil.getContentByLines(lines, 0, firstLineCount));
                resultList.add(item1);
            }
            // 16 to 18 lines fill a first page that has no room for the bar, so the bar gets its
            // own empty last page.
            if (lineCount > firstLineCount && lineCount <= firstLineFullCount) {
                //第1页和最后一页(情况1 分两页)
                BookPageItem item1 = new BookPageItem(replyBean);
                item1.setPageType(1);
                item1.setPageContent(BookUtil.getContentByLines(lines, 0, firstLineFullCount));
                resultList.add(item1);

                BookPageItem item2 = new BookPageItem(replyBean);
                item2.setPageType(2);
                item2.setPageContent("");
                resultList.add(item2);
            }
            // 19 to 45 lines: 18 go on the first page and the rest, at most 27, go on a last page
            // that has the bar.
            if (lineCount > firstLineFullCount && lineCount <= (firstLineFullCount + secondLineCount)) {
                //第1页和最后一页(情况2 分两页)
                BookPageItem item1 = new BookPageItem(replyBean);
                item1.setPageType(1);
                item1.setPageContent(BookUtil.getContentByLines(lines, 0, firstLineFullCount));
                resultList.add(item1);

                BookPageItem item2 = new BookPageItem(replyBean);
                item2.setPageType(2);
                item2.setPageContent(BookUtil.getContentByLines(lines, firstLineFullCount, firstLineFullCount + secondLineCount));
                resultList.add(item2);
            }
            // Over 45 lines: after the 18-line first page, 30-line middle pages are cut while more
            // than 30 lines remain. Example with 80 lines: 62 remain, two middle pages take 60,
            // and the last 2 lines go on the last page.
            if (lineCount > (firstLineFullCount + secondLineCount)) {
                //第1页和最后一页(情况3 分两页以上)
                BookPageItem item1 = new BookPageItem(replyBean);
                item1.setPageType(1);
                item1.setPageContent(BookUtil.getContentByLines(lines, 0, firstLineFullCount));
                resultList.add(item1);

                List<String> remain = lines.subList(firstLineFullCount, lines.size());
                while (remain.size() > secondLineFullCount) {
                    BookPageItem itemM = new BookPageItem(replyBean);
                    itemM.setPageType(3);
                    itemM.setPageContent(BookUtil.getContentByLines(remain, 0, secondLineFullCount));
                    resultList.add(itemM);
                    remain = remain.subList(secondLineFullCount, remain.size());
                }

                // A tail of 28 to 30 lines cannot share a page with the bar. Example with 76
                // lines: 18 go first, 30 go on a middle page, and the remaining 28 exceed 27, so
                // they form another middle page followed by an empty last page.
                if (remain.size() <= secondLineCount) {
                    BookPageItem item2 = new BookPageItem(replyBean);
                    item2.setPageType(2);
                    item2.setPageContent(BookUtil.getContentByLines(remain, 0, secondLineCount));
                    resultList.add(item2);
                } else {
                    BookPageItem itemM = new BookPageItem(replyBean);
                    itemM.setPageType(3);
                    itemM.setPageContent(BookUtil.getContentByLines(remain, 0, secondLineFullCount));
                    resultList.add(itemM);

                    BookPageItem item3 = new BookPageItem(replyBean);
                    item3.setPageType(2);
                    item3.setPageContent("");
                    resultList.add(item3);
                }
            }
        }
        return resultList;
    }

}
