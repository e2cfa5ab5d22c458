/*
 * Shows a help question and its answer, passed in as the title and content extras, with a back
 * button that closes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 问题详情页面
 * <br>Package com.norbetro.print.activities
 * <p>
 */
public class ProblemDetailsActivity extends Activity {
    TextView tvTitle;
    TextView tvContent;
    ImageButton btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details);
        String title=getIntent().getStringExtra("title");
        String content=getIntent().getStringExtra("content");
        tvTitle= findViewById(R.id.tv_problem_title);
        tvContent= findViewById(R.id.tv_problem_content);
        btnBack= findViewById(R.id.btn_back);

        // Missing extras come back as null from getStringExtra, which the text views show as empty
        // text.
        tvTitle.setText(title);
        tvContent.setText(content);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
