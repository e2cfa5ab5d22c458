/*
 * Shows a bottom sheet with male and female options, marks the current one with a tick icon, and
 * reports a tap to an OnSexSelectedListener before closing. show() inflates the layout into a
 * separate BottomSheetDialog kept in dialog and binds the views to this object, so tvMale and
 * tvFemale exist only after show().
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.utils.Tools;

public class YDSexDialog extends BottomSheetDialog {
    private OnSexSelectedListener sexSelectedListener;
    public void setOnSexSelected(OnSexSelectedListener listener) {
        sexSelectedListener = listener;
    }

    @BindView(R.id.tvFemale)
    TextView tvFemale;
    @BindView(R.id.tvMale)
    TextView tvMale;

    BottomSheetDialog dialog;

    private Context mContext;
    /**
     * Sex codes are 0 for female and 1 for male, as onClick and initSex use them.
     */
    private int sexValue;//当前外部给定的值

    public YDSexDialog(@NonNull Context context, int sex) {
        super(context);
        mContext = context;
        sexValue = sex;
    }

    /**
     * This constructor leaves sexValue at 0, so show() marks female.
     */
    protected YDSexDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(contentView);
        dialog.show();

        // Binding comes after the sheet is shown and before initSex, because initSex needs the
        // bound text views.
        ButterKnife.bind(this, contentView);
        initSex(sexValue);
    }

    @OnClick({R.id.tvMale,  R.id.tvFemale })
    public void onClick(View view) {
        // The listener is called first, then the tick moves, then the sheet closes;
        // setOnSexSelected must have been called before any tap.
        switch(view.getId()) {
            case R.id.tvMale://男
                sexSelectedListener.selectSex(1, "男");
                initSex(1);
                break;
            case R.id.tvFemale://女
                sexSelectedListener.selectSex(0, "女");
                initSex(0);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    public void initSex(int sex) {
        // Codes other than 0 or 1 leave both icons as they are.
        switch(sex) {
            case 0:
                Tools.setCompoundDrawablesRight(mContext, tvFemale, R.drawable.ic_success);
                Tools.setCompoundDrawablesRight(mContext, tvMale, 0);
                break;
            case 1:
                Tools.setCompoundDrawablesRight(mContext, tvFemale, 0);
                Tools.setCompoundDrawablesRight(mContext, tvMale, R.drawable.ic_success);
                break;
        }
    }

    public interface OnSexSelectedListener {
        void selectSex(int sex, String sexName);
    }
}
