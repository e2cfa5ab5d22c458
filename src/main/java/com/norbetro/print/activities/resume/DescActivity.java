/*
 * Edits one long free-text description. It picks one of two panels by the "desc_tag" int extra and
 * seeds that panel with the "desc" string extra. Each panel's EditText gets a TextWatcher that
 * rewrites a remaining-character counter on every change: the POST_DESC_TAG panel counts down from
 * 1000 and the EXP_DESC_TAG panel from 2000. Saving puts the edited text back into the launching
 * intent and returns it with RESULT_OK.
 */
package com.norbetro.print.activities.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

public class DescActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vPostDesc)
    View vPostDesc;
    @BindView(R.id.edPostDesc)
    EditText edPostDesc;
    @BindView(R.id.tvPostWordNum)
    TextView tvPostWordNum;
    @BindView(R.id.vExpDesc)
    View vExpDesc;
    @BindView(R.id.edExpDesc)
    EditText edExpDesc;
    @BindView(R.id.tvExpWordNum)
    TextView tvExpWordNum;

    /**
     * Panel selector, read once in onCreate; onClick switches on it again to choose which EditText
     * to read, so both switches must use the same constants.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        ButterKnife.bind(this);


        // A missing extra yields 0. A value matching neither case leaves both panels as laid out,
        // and saving then returns a null "desc".
        tag = getIntent().getIntExtra("desc_tag",0);
        final String desc = getIntent().getStringExtra("desc");


        switch (tag){
            case ResumeInfoDetailActivity.POST_DESC_TAG:
                vPostDesc.setVisibility(View.VISIBLE);
                vExpDesc.setVisibility(View.GONE);
                tvTitle.setText("职务描述");

                // Registered before setText below, so seeding the field also fires this watcher
                // and the counter shows the initial remaining count at once.
                edPostDesc.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Reads the EditText rather than s; both already hold the changed text
                        // here. Example: 250 characters typed gives left = 750.
                        String postDesc = edPostDesc.getText().toString();
                        int length = postDesc.length();
                        int left = 1000 - length;

                        // The counter text comes from the text_number string resource, with left
                        // substituted as a string.
                        String str = String.format(getString(R.string.text_number),String.valueOf(left));

                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.BLACK);
                        // Colors from character offset 4 up to, but not including, the first "字"
                        // in the formatted text, so this range depends on the text_number resource
                        // keeping that shape.
                        builder.setSpan(greenSpan, 4, str.indexOf("字"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPostWordNum.setText(builder);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // A null desc is shown as empty text, so the counter then starts at the full 1000.
                edPostDesc.setText(desc);
                break;
            case ResumeInfoDetailActivity.EXP_DESC_TAG:
                vPostDesc.setVisibility(View.GONE);
                vExpDesc.setVisibility(View.VISIBLE);
                tvTitle.setText("实践描述");

                edExpDesc.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        String expDesc = edExpDesc.getText().toString();
                        int length = expDesc.length();
                        int left = 2000 - length;

                        // Unlike the other panel, this shows the bare number with no resource text
                        // or span; for example, 120 characters shows 1880.
                        tvExpWordNum.setText(String.valueOf(left));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                edExpDesc.setText(desc);
                break;
        }
    }

    @OnClick({R.id.btn_back,R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:

                // No setResult here, so the caller receives the default RESULT_CANCELED and keeps
                // its old text.
                finish();
                break;
            case R.id.tv_operation:

                String desc = null;

                switch (tag){
                    case ResumeInfoDetailActivity.POST_DESC_TAG:
                        desc = edPostDesc.getText().toString();
                        break;
                    case ResumeInfoDetailActivity.EXP_DESC_TAG:
                        desc = edExpDesc.getText().toString();
                        break;
                }

                // Reuses the launching intent as the result, so the caller gets back its own
                // extras, desc_tag included, with "desc" replaced by the edited text.
                Intent intent = getIntent();
                intent.putExtra("desc",desc);
                setResult(Activity.RESULT_OK,intent);
                finish();

                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
