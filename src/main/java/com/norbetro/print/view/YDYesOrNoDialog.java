/*
 * Presents a yes/no choice as a bottom sheet and reports the tapped option through
 * OnYesOrNoSelectedListener. show() inflates the layout into a separate inner BottomSheetDialog,
 * binds the two labels to this object, and puts a check icon on the starting value. A tap reports
 * 0 or 1 with its label, moves the check mark, and dismisses the inner sheet.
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
import com.norbetro.print.utils.Tools;

public class YDYesOrNoDialog extends BottomSheetDialog {

    @BindView(R.id.tvNo)
    TextView tvNo;

    @BindView(R.id.tvYes)
    TextView tvYes;

    /**
     * super.show() is not called, so this inner sheet is what the user sees, and dismissing it is
     * what closes the choice.
     */
    BottomSheetDialog dialog;

    private Context mContext;

    private OnYesOrNoSelectedListener yesOrNoSelectedListener;

    /**
     * Must be called before the user taps, because onClick calls the listener without a null
     * check.
     */
    public void setOnYesOrNoSelectedListener(OnYesOrNoSelectedListener yesOrNoSelectedListener) {
        this.yesOrNoSelectedListener = yesOrNoSelectedListener;
    }

    /**
     * 0 marks "no" and 1 marks "yes"; any other value leaves both labels without a check mark.
     */
    private int selectedValue;
    public YDYesOrNoDialog(Context context, int selectedValue) {
        super(context);
        mContext = context;
        this.selectedValue = selectedValue;
    }

    /**
     * This constructor leaves selectedValue at 0, so "no" starts marked.
     */
    protected YDYesOrNoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        // Inflated with a null parent, because the sheet supplies its own container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yes_or_no, null);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);
        dialog.show();
        // Binding follows setContentView on every call, so each show() makes fresh views and
        // points tvNo and tvYes at them.
        ButterKnife.bind(this, view);

        initYesOrNo(selectedValue);
    }


    @OnClick({R.id.tvNo, R.id.tvYes})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvNo:
                // Reports 0 with the label for "no"; the yes branch reports 1 with the label for
                // "yes".
                yesOrNoSelectedListener.yesOrNo(0, "否");
                initYesOrNo(0);
                break;

            case R.id.tvYes:
                yesOrNoSelectedListener.yesOrNo(1, "是");
                initYesOrNo(1);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    /**
     * 初始化选中项
     */
    public void initYesOrNo(int value) {
        // Passing 0 as the drawable id to the helper is how a label's check mark is removed.
        switch (value) {
            case 0:
                Tools.setCompoundDrawablesRight(mContext, tvNo, R.drawable.ic_success);
                Tools.setCompoundDrawablesRight(mContext, tvYes, 0);
                break;
            case 1:
                Tools.setCompoundDrawablesRight(mContext, tvNo, 0);
                Tools.setCompoundDrawablesRight(mContext, tvYes, R.drawable.ic_success);
                break;

        }
    }

    public interface OnYesOrNoSelectedListener {

        void yesOrNo(int value, String msg);
    }

}
