/*
 * Shows one help topic chosen by the caller through the "helpPosition" intent extra. The switch
 * maps values 0 to 4 to a pair of string resources, one for the title and one for the details. A
 * missing extra falls back to 0, the first topic. Any other value leaves both text views as the
 * layout sets them. The back button only finishes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbetro.print.R;

public class IssueDetailsActivity extends Activity
{
    /**
     * Index of the help topic to show, read once in onCreate.
     */
    int mHelpPosition;
    TextView tvIssueTitle;
    TextView tvIssueDetails;
    ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_details);

        tvIssueTitle = findViewById(R.id.tv_issue_title);
        tvIssueDetails = findViewById(R.id.tv_issue_details);
        btnBack = findViewById(R.id.btn_back);

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Read after the views are bound, because each case writes straight into them.
        mHelpPosition = getIntent().getIntExtra("helpPosition", 0);
        switch (mHelpPosition)
        {
            case 0:
                tvIssueTitle.setText(getResources().getString(R.string.regist_failed_title));
                tvIssueDetails.setText(getResources().getString(R.string.regist_failed_detail));
                break;
            case 1:
                tvIssueTitle.setText(getResources().getString(R.string.print_failed_title));
                tvIssueDetails.setText(getResources().getString(R.string.print_failed_detail));
                break;
            case 2:
                tvIssueTitle.setText(getResources().getString(R.string.wrong_copies_title));
                tvIssueDetails.setText(getResources().getString(R.string.wrong_copies_details));
                break;
            case 3:
                tvIssueTitle.setText(getResources().getString(R.string.forget_pwd_title));
                tvIssueDetails.setText(getResources().getString(R.string.forget_pwd_details));
                break;
            case 4:
                tvIssueTitle.setText(getResources().getString(R.string.receive_code_failed_title));
                tvIssueDetails.setText(getResources().getString(R.string.receive_code_failed_details));
                break;
            // Values outside 0 to 4 set no text, so the views keep whatever the layout gives them.
            default:
                break;
        }


    }
}
