/*
 * A progress dialog with a custom theme and layout that shows a message centred on screen. It
 * dismisses itself as soon as it loses window focus, and display is a plain alias for show.
 */
package com.norbetro.print.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.norbetro.print.activities.R;

public class CustomProgressDialog extends ProgressDialog {
    Context context;
    String strMessage;

    public CustomProgressDialog(Context context, String strMessage) {
        // Delegates with the CustomProgressDialog style. The delegated constructor already stores
        // the message, so only the context field is set solely here.
        this(context, R.style.CustomProgressDialog, strMessage);
        this.context = context;
        this.strMessage = strMessage;
    }

    /**
     * The layout is set here, and again in onCreate() after the base dialog installs its
     * own content on first show(). The null check covers a layout without
     * tv_loading_message.
     */
    public CustomProgressDialog(Context context, int theme,
                                String strMessage) {
        super(context, theme);
        this.strMessage = strMessage;
        this.setContentView(R.layout.custom_progress_dialog);

        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tvMsg = this.findViewById(R.id.tv_loading_message);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_progress_dialog);
        TextView tvMsg = this.findViewById(R.id.tv_loading_message);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    /**
     * Any loss of focus closes this dialog, for example when another window or dialog comes to the
     * front; regaining focus does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!hasFocus) {
            dismiss();
        }
    }

    public void display() {
        show();
    }
}
