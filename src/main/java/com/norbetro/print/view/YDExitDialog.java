/*
 * Asks the user to confirm signing out, in a bottom sheet. show inflates the exit layout into a
 * new inner BottomSheetDialog, shows it and binds the two buttons to onClick. Cancel closes the
 * sheet. Confirm closes it and then signs the account out using the context given to the
 * constructor.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.presenter.impl.AccountPresenter;

public class YDExitDialog extends BottomSheetDialog {
    private Context mContext;
    /**
     * The sheet actually displayed; onClick dismisses this one, not the outer dialog.
     */
    BottomSheetDialog dialog;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    public YDExitDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public YDExitDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected YDExitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Does not call super.show, so only the inner sheet appears.
     */
    @Override
    public void show() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(rootView);
        dialog.show();
        // Binding after setContentView gives the click handlers below their two buttons.
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.tvCancel, R.id.tvConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel: {
                dialog.dismiss();
            }
            break;

            case R.id.tvConfirm: {
                // 退出
                dialog.dismiss();
                // The sheet is dismissed before signOut runs, with the context saved at
                // construction.
                AccountPresenter.signOut(mContext);
            }
            break;
        }
    }
}
