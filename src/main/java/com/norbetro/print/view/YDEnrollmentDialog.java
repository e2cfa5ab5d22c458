/*
 * Lets the user pick an enrollment year from a bottom sheet. show does not display this dialog
 * itself. It inflates the year list into a new inner BottomSheetDialog, fills it from a
 * string-array resource, marks and scrolls to the row equal to mYear, and on a tap reports that
 * year through OnEnrollmentSelected and closes the inner sheet. setYear and
 * setOnEnrollmentSelected return this for chaining, and both must be called before show, since
 * mYear and the callback are used without null checks.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.CommonAdapter;
import com.norbetro.print.holder.ViewHolder;
import com.norbetro.print.utils.Tools;

import java.util.List;

public class YDEnrollmentDialog extends BottomSheetDialog {

    private Context mContext;

    /**
     * The sheet actually shown; it is created anew on each show call and is the one dismissed
     * after a pick.
     */
    BottomSheetDialog dialog;

    @BindView(R.id.lvEnrollmentYear)
    ListView lvEnrollmentYear;

    private String mYear;

    private OnEnrollmentSelected onEnrollmentSelected;

    public YDEnrollmentDialog setOnEnrollmentSelected(OnEnrollmentSelected onEnrollmentSelected) {
        this.onEnrollmentSelected = onEnrollmentSelected;
        return this;
    }

    /**
     * Receives the tapped year string exactly as it appears in the resource array.
     */
    public interface OnEnrollmentSelected {
        void select(String year);
    }

    public YDEnrollmentDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public YDEnrollmentDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected YDEnrollmentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Sets the year to mark as selected; it must be non-null before show, because convert calls
     * mYear.equals.
     */
    public YDEnrollmentDialog setYear(String year) {
        this.mYear = year;
        return this;
    }

    /**
     * Replaces the normal show without calling super.show, so the visible sheet is the inner
     * dialog, not this one.
     */
    @Override
    public void show() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_enrollment_year, null);

        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(rootView);
        dialog.show();
        // Binds against rootView, because the views live in the inner dialog and not in this
        // dialog's window.
        ButterKnife.bind(this, rootView);
        final List<String> enrollmentList = Tools.getArrayList(mContext.getResources().getStringArray(R.array.enrollment_array));
        lvEnrollmentYear.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_enrollment_year, enrollmentList) {
            @Override
            public void convert(ViewHolder holder, String enroll) {
                holder.setText(R.id.tvYear, enroll);
                // Only the row whose text equals mYear shows the check image; with no match, no
                // row is marked.
                if (mYear.equals(enroll)) {
                    holder.setVisibility(R.id.imgSlect, true);
                    // Scrolls the list to the marked row when that row is bound.
                    lvEnrollmentYear.setSelection(holder.getPosition());
                } else {
                    holder.setVisibility(R.id.imgSlect, false);
                }
            }
        });
        lvEnrollmentYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes enrollmentList, the same list the adapter shows, so the
                // reported year matches the tapped row.
                onEnrollmentSelected.select(enrollmentList.get(position));
                dialog.dismiss();
            }
        });


    }

}
