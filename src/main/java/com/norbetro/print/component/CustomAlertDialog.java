/*
 * Builds and shows a separate AlertDialog rather than showing this instance. createDialog creates
 * the inner dialog, shows it, replaces its window content with custom_layout and fills in the
 * message. The button getters return null until createDialog has run, because the views are looked
 * up in that layout. cancelDialog dismisses the inner dialog and does nothing before then.
 */
package com.norbetro.print.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.norbetro.print.activities.R;

public class CustomAlertDialog extends AlertDialog {
    private String mDialogMessage;
    private TextView btnPostive, btnNegative;
    private Context context;
    AlertDialog alertDialog;
    TextView dialogMessage;

    public CustomAlertDialog(Context context, String dialogMessage) {
        super(context);
        this.mDialogMessage = dialogMessage;
        this.context = context;
    }

    public void createDialog() {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its content is replaced, because the base dialog installs its
        // own content when first shown and would otherwise cover the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.custom_layout);
        dialogMessage = window.findViewById(R.id.dialogMessage);
        btnPostive = window.findViewById(R.id.btnPositive);
        btnNegative = window.findViewById(R.id.btnNegative);
        dialogMessage.setText(mDialogMessage);
    }

    public TextView getBtnPostive() {
        return btnPostive;
    }

    public void setBtnPostive(TextView btnPostive) {
        this.btnPostive = btnPostive;
    }

    public TextView getBtnNegative() {
        return btnNegative;
    }

    public void setBtnNegative(TextView btnNegative) {
        this.btnNegative = btnNegative;
    }

    public void cancelDialog() {
        if (null != alertDialog) {
            alertDialog.dismiss();
        }
    }

}
