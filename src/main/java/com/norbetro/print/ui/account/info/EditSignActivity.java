/*
 * Lets the user edit a signature and hands the text back to the calling screen. The text shown
 * comes from mSign, which only handleIntent sets, so handleIntent must have run by the time
 * onCreate fills the field.
 */
package com.norbetro.print.ui.account.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

/**
 * 编辑个性签名: edits the signature passed in "sign" and returns the new text under "sign";
 * EditMyInfoActivity saves it with the rest of the profile.
 */
public class EditSignActivity extends BaseActivity {

    public static final String SIGN = "sign";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.ed_sign)
    EditText edSign;

    /**
     * Null when the extra is missing; setText(null) then shows an empty field.
     */
    private String mSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        ButterKnife.bind(this);
        tvTitle.setText("个性签名");
        tvOperation.setText("完成");
        edSign.setText(mSign);
        // Puts the cursor after the last character so that typing continues the existing text.
        edSign.setSelection(edSign.getText().length());
    }

    @Override
    protected void handleIntent(Intent intent) {
        mSign = intent.getStringExtra(SIGN);
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Closes without setResult, so the caller receives RESULT_CANCELED and no text.
                finish();
                break;
            case R.id.tv_operation:
                Intent intent = new Intent();
                // The text is returned as typed, without trimming; an empty field returns an empty
                // string.
                intent.putExtra(SIGN, edSign.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
