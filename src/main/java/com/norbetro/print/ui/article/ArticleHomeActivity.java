/*
 * Article section home screen. Three buttons each log a usage event and open the witch, topic or
 * card screen. Back logs an event and closes. Four bottom icons jump to a tab of MainActivity and
 * close this screen.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;

public class ArticleHomeActivity extends BaseActivity {

    @BindView(R.id.btn_witch)
    Button btnWitch;
    @BindView(R.id.btn_book)
    Button btnBook;
    @BindView(R.id.btn_card)
    Button btnCard;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    /**
     * No extras are read; the screen behaves the same however it is launched.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_home);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.btn_witch, R.id.btn_book, R.id.btn_card, R.id.btn_back,
            R.id.iv_go_home, R.id.iv_go_print, R.id.iv_go_msg, R.id.iv_go_me})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Tab indices passed are 0, 1, 2 and 4; no icon here selects index 3.
            case R.id.iv_go_home:
                goHome(0);
                break;
            case R.id.iv_go_print:
                goHome(1);
                break;
            case R.id.iv_go_msg:
                goHome(2);
                break;
            case R.id.iv_go_me:
                goHome(4);
                break;
            case R.id.btn_witch: // 巫师
                // Each button logs its event before navigating, so the count includes every tap.
                UMStatsService.functionStats(this, "article_home_witch");
                intent = new Intent(this, ArticleWitchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_book:  // 书
                UMStatsService.functionStats(this, "article_home_book");
                intent = new Intent(this, ArticleTopicHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_card: // 卡片
                UMStatsService.functionStats(this, "article_home_card");
                intent = new Intent(this, ArticleCardListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_back: // 返回
                UMStatsService.functionStats(this, "article_home_back");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * MainActivity receives the tab index in the "currentIndex" extra. finish removes this screen
     * from the back stack.
     */
    private void goHome(int index) {
        Intent intent = new Intent(ArticleHomeActivity.this, MainActivity.class);
        intent.putExtra("currentIndex", index);
        startActivity(intent);
        finish();
    }
}
