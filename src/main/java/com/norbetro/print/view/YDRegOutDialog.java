/*
 * A sign-out confirmation shown as a bottom sheet. show inflates the layout into a new inner
 * BottomSheetDialog held in dialog and binds that layout's confirm and cancel views to this
 * object, so the inner sheet is the one that appears. Confirm dismisses the sheet, saves the
 * current user's name through setTelOut and signs out through AccountPresenter. Cancel only
 * dismisses.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.presenter.impl.AccountPresenter;

public class YDRegOutDialog extends BottomSheetDialog {

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Null until show runs. onClick dismisses through it, which works because clicks can only
     * arrive after show has created it. Each call to show creates a fresh sheet.
     */
    BottomSheetDialog dialog;

    private Context mContext;

    public YDRegOutDialog(Context context) {
        super(context);
        mContext = context;
    }

    public YDRegOutDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected YDRegOutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reg_out, null );
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);
        dialog.show();
        // Binding after the sheet is shown attaches the click handlers to the views inside the
        // inner sheet.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tvConfirm, R.id.tvCancel})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tvConfirm:
                dialog.dismiss();
                // The user name is read and saved before signOut is called.
                YDApplication.getInstance().getAppConfig()
                        .setTelOut(YDApplication.getCurrentUser().getUserName());
                AccountPresenter.signOut(mContext);
                break;
            case R.id.tvCancel:
                dialog.dismiss();
                break;
        }
    }
}
