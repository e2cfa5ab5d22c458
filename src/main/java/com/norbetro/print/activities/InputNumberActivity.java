/*
 * First screen of a phone-number flow: the user types their current number, and Next is enabled
 * only while the input, with spaces removed, is exactly 11 characters long. The text watcher
 * rechecks the length on every edit. Pressing Next strips spaces the same way and starts
 * VerifyInfoActivity with the result in the "oldPhone" extra. Back closes this screen without
 * passing anything on.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.norbetro.print.R;
import com.norbetro.print.component.WithDelEditText;

public class InputNumberActivity extends Activity implements View.OnClickListener
{
    // declare the widgets name below
    ImageButton btnBack;
    Button btnNext;
    /**
     * Holds the old phone number; its text may contain spaces, which are removed before checking
     * and sending.
     */
    WithDelEditText edOldPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number);

        edOldPhone = findViewById(R.id.ed_old_phone_num);
        btnNext = findViewById(R.id.btn_next);
        btnBack = findViewById(R.id.btn_back);

        // Rechecks on each edit: "123 4567 8901" strips to 11 characters and enables Next, while
        // 10 or 12 characters disable it.
        edOldPhone.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Verify the number length
                String oldPhone = edOldPhone.getText().toString().replace(" ","");
                if (oldPhone.length() == 11)
                {
                    btnNext.setEnabled(true);
                }
                else
                {
                    btnNext.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // get the old phone
                String oldPhone = edOldPhone.getText().toString().replace(" ","");
                // create the intent
                intent = new Intent();
                // set the target class
                intent.setClass(this, VerifyInfoActivity.class);
                // Uses the same space stripping as the watcher, so the value sent is the one whose
                // length was checked.
                intent.putExtra("oldPhone", oldPhone);
                // start the new activity
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
