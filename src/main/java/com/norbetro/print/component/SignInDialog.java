/*
 * Creates a separate AlertDialog that carries the sign-in layout and exposes its text view.
 * cancelDialog dismisses it and does nothing before createDialog has run.
 */
package com.norbetro.print.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.norbetro.print.activities.MainPrintActivity;
import com.norbetro.print.activities.R;

/**
 * Sign-in dialog, shown only while the main activity is in the foreground
 */
public class SignInDialog extends AlertDialog {
    AlertDialog SignInDialog;
    TextView tvSignIn;
    Context context;

    public SignInDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void createDialog() {
        SignInDialog = new AlertDialog.Builder(context).create();
        SignInDialog.setCanceledOnTouchOutside(false);
        // When the main activity is not in the foreground the dialog is built but not shown. Its
        // window content is still set and tvSignIn is still looked up below.
        if (MainPrintActivity.isForeground) {
            SignInDialog.show();
        }
        Window window = SignInDialog.getWindow();
        window.setContentView(R.layout.sign_in_dialog);
        tvSignIn = window.findViewById(R.id.tv_sign_in);
    }

    public TextView getTvSignIn() {
        return tvSignIn;
    }

    public void setTvSignIn(TextView tvSignIn) {
        this.tvSignIn = tvSignIn;
    }

    public void cancelDialog() {
        if (null != SignInDialog) {
            SignInDialog.dismiss();
        }
    }

}
