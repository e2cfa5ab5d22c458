/*
 * Shows a list of thirteen wallet help rows and opens ProblemDetailsActivity with the title and
 * body text of whichever row is tapped. onCreate registers this activity as the click listener of
 * every row. onClick maps the clicked view's id to a pair of string resources, puts them on one
 * shared Intent under the keys "title" and "content", and starts the detail screen. The back
 * button has its own listener and only finishes the activity.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Implements View.OnClickListener so that one onClick method can serve all thirteen rows by
 * switching on the view id.
 */
public class PurseProblemActivity extends Activity implements View.OnClickListener {

    ImageButton btnBack;

    /**
     * The rows carry the ids rl_problem_1 to rl_problem_13, and onClick uses those same ids to
     * choose the text to show.
     */
    RelativeLayout rlLayout1;
    RelativeLayout rlLayout2;
    RelativeLayout rlLayout3;
    RelativeLayout rlLayout4;
    RelativeLayout rlLayout5;
    RelativeLayout rlLayout6;
    RelativeLayout rlLayout7;
    RelativeLayout rlLayout8;
    RelativeLayout rlLayout9;
    RelativeLayout rlLayout10;
    RelativeLayout rlLayout11;
    RelativeLayout rlLayout12;
    RelativeLayout rlLayout13;

    /**
     * Built once and reused for every tap. putExtra replaces any earlier value under the same key,
     * so values from a previous tap never reach the next detail screen.
     */
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_problem);
        mIntent = new Intent();
        // The target class is set once here, so onClick only has to add the extras before starting
        // the activity.
        mIntent.setClass(this, ProblemDetailsActivity.class);
        btnBack = findViewById(R.id.btn_back);
        rlLayout1 = findViewById(R.id.rl_problem_1);
        rlLayout2 = findViewById(R.id.rl_problem_2);
        rlLayout3 = findViewById(R.id.rl_problem_3);
        rlLayout4 = findViewById(R.id.rl_problem_4);
        rlLayout5 = findViewById(R.id.rl_problem_5);
        rlLayout6 = findViewById(R.id.rl_problem_6);
        rlLayout7 = findViewById(R.id.rl_problem_7);
        rlLayout8 = findViewById(R.id.rl_problem_8);
        rlLayout9 = findViewById(R.id.rl_problem_9);
        rlLayout10 = findViewById(R.id.rl_problem_10);
        rlLayout11 = findViewById(R.id.rl_problem_11);
        rlLayout12 = findViewById(R.id.rl_problem_12);
        rlLayout13 = findViewById(R.id.rl_problem_13);
        // A row that is not registered here would never reach onClick and would open nothing.
        rlLayout1.setOnClickListener(this);
        rlLayout2.setOnClickListener(this);
        rlLayout3.setOnClickListener(this);
        rlLayout4.setOnClickListener(this);
        rlLayout5.setOnClickListener(this);
        rlLayout6.setOnClickListener(this);
        rlLayout7.setOnClickListener(this);
        rlLayout8.setOnClickListener(this);
        rlLayout9.setOnClickListener(this);
        rlLayout10.setOnClickListener(this);
        rlLayout11.setOnClickListener(this);
        rlLayout12.setOnClickListener(this);
        rlLayout13.setOnClickListener(this);

        // The back button gets its own listener, so the switch in onClick never has to handle its
        // id.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both strings start empty. If a view id matches no case, the detail screen still opens
        // and receives these empty values.
        String title = "";
        String content = "";
        // Each case picks a matching title and content resource pair. For example, tapping
        // rl_problem_5 sends title_balance_max and content_balance_max.
        switch (v.getId()) {
            case R.id.rl_problem_1:
                title = getString(R.string.title_balance_not_change);
                content = getString(R.string.content_balance_not_change);
                break;
            case R.id.rl_problem_2:
                title = getString(R.string.title_quota);
                content = getString(R.string.content_quota);
                break;
            case R.id.rl_problem_3:
                title = getString(R.string.title_recharge_ways);
                content = getString(R.string.content_recharge_ways);
                break;
            case R.id.rl_problem_4:
                title = getString(R.string.title_recharge_arrival);
                content = getString(R.string.content_recharge_arrival);
                break;
            case R.id.rl_problem_5:
                title = getString(R.string.title_balance_max);
                content = getString(R.string.content_balance_max);
                break;
            case R.id.rl_problem_6:
                title = getString(R.string.title_recharge_not_arrival);
                content = getString(R.string.content_recharge_not_arrival);
                break;
            case R.id.rl_problem_7:
                title = getString(R.string.title_withdraw_ways);
                content = getString(R.string.content_withdraw_ways);
                break;
            case R.id.rl_problem_8:
                title = getString(R.string.title_withdraw_arrival);
                content = getString(R.string.content_withdraw_arrival);
                break;
            case R.id.rl_problem_9:
                title = getString(R.string.title_withdraw_restrict);
                content = getString(R.string.content_withdraw_restrict);
                break;
            case R.id.rl_problem_10:
                title = getString(R.string.title_view_withdraw_history);
                content = getString(R.string.content_view_withdraw_history);
                break;
            case R.id.rl_problem_11:
                title = getString(R.string.title_how_withdraw);
                content = getString(R.string.content_how_withdraw);
                break;
            case R.id.rl_problem_12:
                title = getString(R.string.title_withdraw_cost);
                content = getString(R.string.content_withdraw_cost);
                break;
            case R.id.rl_problem_13:
                title = getString(R.string.title_withdraw_sys_b);
                content = getString(R.string.content_withdraw_sys_b);
                break;
        }

        mIntent.putExtra("title", title);
        mIntent.putExtra("content", content);
        startActivity(mIntent);
    }
}
