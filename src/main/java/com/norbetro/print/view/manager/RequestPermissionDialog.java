/*
 * Dialog that asks the user to grant a permission through the app's system details screen. Callers
 * set the texts and a button listener before the dialog is first shown. onCreate then binds the
 * views, fills in whichever texts were given, and wires the buttons. "Yes" opens the settings
 * screen, dismisses the dialog and calls setting(). "No" dismisses the dialog and calls cancel()
 * when a listener is set.
 */
package com.norbetro.print.view.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norbetro.print.activities.R;

public class RequestPermissionDialog extends Dialog {

    private TextView tvYes;
    private TextView tvNo;
    private TextView tvContentOne;
    private TextView tvContentTwo;
    private String contentOne;
    private String contentTwo;
    private Activity mActivity;

    /**
     * The activity is kept separately from the context because it is used to read the package name
     * and to start the settings screen.
     */
    public RequestPermissionDialog(Context context, Activity activity) {
        super(context, R.style.PremissionDialog);
        mActivity = activity;
    }

    public void setContentTwo(String contentTwo) {
        this.contentTwo = contentTwo;
    }

    /**
     * This returns null until onCreate has bound the views.
     */
    public TextView getTvNo(){
        return tvNo;
    }

    /**
     * The text is only applied in onCreate, so it must be set before the dialog is first shown. A
     * null value keeps the layout's own text.
     */
    public void setContent(String contentOne) {
        this.contentOne = contentOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requset_permission);
        tvYes = findViewById(R.id.tv_request_permission_yes);
        tvNo = findViewById(R.id.tv_request_permission_no);
        tvContentOne = findViewById(R.id.tv_request_permission_one);
        tvContentTwo = findViewById(R.id.tv_request_permission_two);
        if (contentOne != null) {
            tvContentOne.setText(contentOne);
        }
        if (contentTwo != null) {
            tvContentTwo.setText(contentTwo);
        }
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppDetailSettings(mActivity);
                dismiss();
                if (RequestPermissionDialog.this.listener!=null){
                    RequestPermissionDialog.this.listener.setting();
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    dismiss();
                }else {
                    dismiss();
                    listener.cancel();
                }
            }
        });
    }

    /**
     * The context argument is not used. Both the package name and startActivity go through
     * mActivity. The data URI takes the form "package:" followed by that package name.
     */
    public void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivity(intent);
    }

    /**
     * This may stay null. Both click handlers check for it before calling it.
     */
    OnButtonClickListener listener;

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void cancel();
        void setting();
    }
}
