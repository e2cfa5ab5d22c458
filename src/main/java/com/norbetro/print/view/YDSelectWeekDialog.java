/*
 * Lets the user pick weeks 1 to 25, either with four radio buttons (all, odd, even, custom) or by
 * ticking cells in a five-column grid, and reports the choice as a string. setWeekStr() supplies
 * the earlier string before show(), and onCreateView builds 25 WeekModel items from it in
 * showData(). Radio taps rewrite the checked flags of the shared mData list. Grid taps work the
 * other way: selectMultiWeek() picks the radio that matches the ticked set. On OK, ok() turns the
 * radio choice or the ticked weeks into a string for the listener.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.TimeTableSelectWeekAdapter;
import com.norbetro.print.bean.timetable.WeekModel;
import com.norbetro.print.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class YDSelectWeekDialog extends DialogFragment {
    /**
     * The three fixed strings are both what ok() reports and what showData() compares incoming
     * text against, so editing one changes how an earlier value is read back.
     */
    private static final String SINGLE_WEEK = "1-25周（单周）";
    private static final String DOUBLE_WEEK = "2-24周（双周）";
    private static final String ALL_WEEK = "1-25周";
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rg_week)
    RadioGroup rgWeek;
    @BindView(R.id.rb_single)
    RadioButton rbSingle;
    @BindView(R.id.rb_double)
    RadioButton rbDouble;
    @BindView(R.id.rb_multi)
    RadioButton rbMulti;
    @BindView(R.id.rv_weeks)
    RecyclerView rvWeeks;

    /**
     * mData holds one WeekModel per week, with index i-1 for week i, and the adapter is given this
     * same list.
     */
    private List<WeekModel> mData;
    private TimeTableSelectWeekAdapter mAdapter;
    /**
     * Only show(manager, context) sets this, and the grid layout manager in onCreateView reads it.
     */
    private Context mContext;
    private String mWeekStr;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 无标题 背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 加载布局
        View rootView = inflater.inflate(R.layout.dialog_time_table_select_week, container);
        ButterKnife.bind(this, rootView);
        mAdapter = new TimeTableSelectWeekAdapter();
        mAdapter.setOnWeekSelectedListener(new TimeTableSelectWeekAdapter.OnWeekSelectedListener() {
            @Override
            public void onWeekSelected() {
                selectMultiWeek();
            }
        });
        // Five columns lay the 25 weeks out as five rows of five.
        rvWeeks.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvWeeks.setAdapter(mAdapter);
        rvWeeks.setNestedScrollingEnabled(false);
        // showData() must run after binding because it checks radio buttons, and it reads
        // mWeekStr, so setWeekStr() has to be called before the view is created.
        showData();
        return rootView;
    }

    public YDSelectWeekDialog show(FragmentManager manager, Context context) {
        // show() only commits a fragment transaction and the view is created afterwards, so
        // assigning mContext after it still happens before onCreateView reads it.
        show(manager, "YDAppUpdateDialog");
        mContext = context;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * rb_multi is not wired here; it becomes checked only through selectMultiWeek() or showData().
     */
    @OnClick({R.id.rb_all, R.id.rb_single, R.id.rb_double, R.id.btn_ok, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_all:
                selectAllWeek();
                break;
            case R.id.rb_single:
                selectSingleWeek();
                break;
            case R.id.rb_double:
                selectDoubleWeek();
                break;
            // OK reports the selection and then closes; cancel closes without calling the
            // listener.
            case R.id.btn_ok:
                ok();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void ok() {
        String weeks = "";
        // The checked radio decides the result. The three fixed choices return their constant
        // text. Anything else, including rb_multi or no check at all, joins the ticked week
        // numbers in week order with a full-width comma, e.g. weeks 3, 5 and 10 give "3，5，10".
        // With nothing ticked, the listener receives an empty string.
        switch (rgWeek.getCheckedRadioButtonId()) {
            case R.id.rb_all:
                weeks = ALL_WEEK;
                break;
            case R.id.rb_double:
                weeks = DOUBLE_WEEK;
                break;
            case R.id.rb_single:
                weeks = SINGLE_WEEK;
                break;
            default:
                for (WeekModel model : mData) {
                    if (model.isChecked()) {
                        if (TextUtils.isEmpty(weeks)) {
                            weeks += model.getWeekNo();
                        } else {
                            weeks = weeks + "，" + model.getWeekNo();
                        }
                    }
                }
                break;
        }
        if (onWeekSelectedListener != null) {
            onWeekSelectedListener.onWeekSelected(weeks);
        }
    }

    private void selectSingleWeek() {
        // Position i (1-based) equals the week number because showData() builds weeks 1..25 in
        // order, so odd positions are odd weeks; here odd weeks are ticked and even ones cleared.
        for (int i = 1; i <= mData.size(); i++) {
            WeekModel weekModel = mData.get(i - 1);
            if (i % 2 == 0) {
                weekModel.setChecked(false);
            } else {
                weekModel.setChecked(true);
            }
        }
        // Hands the updated list to the adapter so the grid shows the new flags.
        mAdapter.setNewData(mData);
    }

    private void selectDoubleWeek() {
        for (int i = 1; i <= mData.size(); i++) {
            WeekModel weekModel = mData.get(i - 1);
            if (i % 2 == 0) {
                weekModel.setChecked(true);
            } else {
                weekModel.setChecked(false);
            }
        }
        mAdapter.setNewData(mData);
    }

    private void selectAllWeek() {
        for (int i = 1; i <= mData.size(); i++) {
            WeekModel weekModel = mData.get(i - 1);
            weekModel.setChecked(true);
        }
        mAdapter.setNewData(mData);
    }

    /**
     * 多选
     */
    private void selectMultiWeek() {
        // Counts ticked odd and even weeks in the adapter's data. Weeks 1..25 hold 13 odd and 12
        // even, so 13/0 is exactly all odd weeks, 0/12 all even weeks, and 13/12 every week.
        // Ticking 1,3,...,25 gives 13 and 0 and checks rbSingle; unticking week 7 then drops the
        // count to 12 and falls through to rbMulti. Calling setChecked does not fire the @OnClick
        // handler, so the grid flags stay as they are.
        int singleSelect = 0;
        int doubleSelect = 0;
        List<WeekModel> data = mAdapter.getData();
        for (WeekModel model : data) {
            int weekNo = model.getWeekNo();
            boolean checked = model.isChecked();
            if (checked && weekNo % 2 == 0) {
                doubleSelect++;
            } else if (checked && weekNo % 2 == 1) {
                singleSelect++;
            }
        }

        if (singleSelect == 13 && doubleSelect == 0) {
            rbSingle.setChecked(true);
        } else if (singleSelect == 0 && doubleSelect == 12) {
            rbDouble.setChecked(true);
        } else if (singleSelect == 13 && doubleSelect == 12) {
            rbAll.setChecked(true);
        } else {
            rbMulti.setChecked(true);
        }
    }

    private OnWeekSelectedListener onWeekSelectedListener;

    public YDSelectWeekDialog setOnWeekSelectedListener(OnWeekSelectedListener onWeekSelectedListener) {
        this.onWeekSelectedListener = onWeekSelectedListener;
        return this;
    }

    public YDSelectWeekDialog setWeekStr(String weekStr) {
        this.mWeekStr = weekStr;
        return this;
    }

    /**
     * 根据不同的周次显示不同的选中状态
     */
    private void showData() {
        mData = new ArrayList<>();
        // The incoming string is first matched against the three fixed texts. An empty or null
        // string gives 25 unticked weeks with no radio checked. Any other text is split on the
        // full-width comma, and a week is ticked if its number appears as a piece: "2，9" ticks
        // weeks 2 and 9 and checks rbMulti, while pieces that are not week numbers tick nothing.
        if (TextUtils.equals(mWeekStr, SINGLE_WEEK)) {
            for (int i = 1; i <= 25; i++) {
                WeekModel weekModel = new WeekModel();
                if (i % 2 == 0) {
                    weekModel.setChecked(false);
                } else {
                    weekModel.setChecked(true);
                }
                weekModel.setWeekNo(i);
                mData.add(weekModel);
            }
            rbSingle.setChecked(true);
        } else if (TextUtils.equals(mWeekStr, DOUBLE_WEEK)) {
            for (int i = 1; i <= 25; i++) {
                WeekModel weekModel = new WeekModel();
                if (i % 2 == 0) {
                    weekModel.setChecked(true);
                } else {
                    weekModel.setChecked(false);
                }
                weekModel.setWeekNo(i);
                mData.add(weekModel);
            }
            rbDouble.setChecked(true);
        } else if (TextUtils.equals(mWeekStr, ALL_WEEK)) {
            for (int i = 1; i <= 25; i++) {
                WeekModel weekModel = new WeekModel();
                weekModel.setChecked(true);
                weekModel.setWeekNo(i);
                mData.add(weekModel);
            }
            rbAll.setChecked(true);
        } else if (TextUtils.isEmpty(mWeekStr)) {
            for (int i = 1; i <= 25; i++) {
                WeekModel weekModel = new WeekModel();
                weekModel.setChecked(false);
                weekModel.setWeekNo(i);
                mData.add(weekModel);
            }
        } else {
            String[] split = mWeekStr.split("，");
            List<String> list = Tools.getArrayList(split);
            for (int i = 1; i <= 25; i++) {
                WeekModel weekModel = new WeekModel();
                weekModel.setChecked(list.contains(String.valueOf(i)));
                weekModel.setWeekNo(i);
                mData.add(weekModel);
            }
            rbMulti.setChecked(true);
        }
        mAdapter.setNewData(mData);
    }

    /**
     * Receives the text built by ok().
     */
    public interface OnWeekSelectedListener {
        void onWeekSelected(String weeks);
    }
}
