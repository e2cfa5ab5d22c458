/*
 * Edits a list of course time slots, one row per slot. In each row the user sets a location
 * through a text-input dialog, the weeks through YDSelectWeekDialog, and the weekday and section
 * range through a three-level wheel picker. Each picker writes its result straight into the row's
 * CourselistBean and its TextView, so the list from getData stays current without a rebind. After
 * a section pick, isConflictWeekAndSection checks the slot against the timetable given to
 * setMyTimeTable and against the other rows, and reports the result to the listener if one is set.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.timetable.AddCourseModel;
import com.norbetro.print.bean.timetable.MyTimeTableResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.view.YDSelectWeekDialog;

import java.util.ArrayList;
import java.util.List;

public class TimeTableAddAdapter extends BaseQuickAdapter<AddCourseModel.CourselistBean, BaseViewHolder> {
    private Context mContext;
    /**
     * A new picker is built each time the section wheel opens. It is kept in a field so the custom
     * layout's buttons, which are created inside the builder, can reach the built picker.
     */
    OptionsPickerView mSectionPicker;
    private OnSectionConflictListener onSectionConflictListener;
    /**
     * This field is optional; when it is null, slots are checked for conflicts only against each
     * other.
     */
    private MyTimeTableResp mMyTimeTable;


    public TimeTableAddAdapter(Context context) {
        super(R.layout.item_time_table_add, new ArrayList<AddCourseModel.CourselistBean>());
        this.mContext = context;
    }

    public void setMyTimeTable(MyTimeTableResp myTimeTable) {
        this.mMyTimeTable = myTimeTable;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final AddCourseModel.CourselistBean courseModel) {
        final TextView etAddress = baseViewHolder.getView(R.id.et_address);
        final TextView etWeek = baseViewHolder.getView(R.id.et_week);
        final TextView etSection = baseViewHolder.getView(R.id.et_section);
        ImageButton ivClose = baseViewHolder.getView(R.id.btn_close);

        //设置时段
        baseViewHolder.setText(R.id.tv_period, String.format("时段%1$s", baseViewHolder.getAdapterPosition()));
        // Only the row at adapter position 1 hides its close button, so that slot cannot be
        // removed. The label above comes from the adapter position, so that row reads 时段1.
        baseViewHolder.setVisible(R.id.btn_close, baseViewHolder.getAdapterPosition() != 1);

        // The texts are set from the bean on every bind, so a recycled row never shows another
        // slot's values.
        baseViewHolder.setText(R.id.et_address, courseModel.getCourseaddress());
        baseViewHolder.setText(R.id.et_week, courseModel.getPeriod());
        baseViewHolder.setText(R.id.et_section, courseModel.getSectionStr());


        etAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(courseModel, etAddress);
            }
        });
        etWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekWheel(etWeek, courseModel);
            }
        });

        etSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSectionWheel(etSection, courseModel);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = baseViewHolder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while a row is being laid out or removed.
                // A fast repeated tap then shows a short toast instead of removing an item.
                if (index != RecyclerView.NO_POSITION) {
                    // The data index is the adapter position minus one, so the row at adapter
                    // position 2 removes getData().get(1).
                    remove(baseViewHolder.getAdapterPosition() - 1);
                    refreshSlotsFrom(index);
                } else {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "操作太快了，慢点儿", Toast.LENGTH_SHORT).show();
                }
            }

            private void refreshSlotsFrom(int index) {
                // The rows from the removed position onward are rebound, so their 时段 labels, taken
                // from the adapter position, match their new places.
                notifyItemRangeChanged(
                        index, getData().size() - index + 1);
            }
        });
    }

    /**
     * The dialog is prefilled with the current address, and on confirm the input is written to
     * both the bean and the row's view.
     */
    private void showInputDialog(final AddCourseModel.CourselistBean course, final TextView view) {
        new MaterialDialog.Builder(mContext)
                .input("请输入上课地点", course.getCourseaddress(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        course.setCourseaddress(input.toString());
                        view.setText(input.toString());
                    }
                })
                .negativeText("取消")
                .positiveText("确认")
                .show();
    }

    /**
     * The dialog starts from the bean's period string and writes the chosen string back to the
     * view and the bean. mContext must be a BaseActivity for the fragment-manager cast.
     */
    private void showWeekWheel(final TextView textView, final AddCourseModel.CourselistBean courseModel) {
        new YDSelectWeekDialog().setWeekStr(courseModel.getPeriod())
                .setOnWeekSelectedListener(new YDSelectWeekDialog.OnWeekSelectedListener() {
                    @Override
                    public void onWeekSelected(String week) {
                        textView.setText(week);
                        courseModel.setPeriod(week);
                    }
                }).show(((BaseActivity) mContext).getSupportFragmentManager(), mContext);
    }

    // 显示滚轮
    private void showSectionWheel(final TextView textView, final AddCourseModel.CourselistBean courseModel) {
        /**
         *@desc  lv1代表星期，lv2代表某一天的第几节课，lv3代表节数
         */
        List optionsItems1=new ArrayList();
        List optionsItems2 = new ArrayList();
        List optionsItem3 = new ArrayList();

        // Level one holds seven weekday labels at indices 0 to 6, which become week values 1 to 7
        // when a pick is confirmed.
        for (int i = 1; i <= 7; i++) {
            optionsItems1.add(String.format("周%1$s", Tools.intToZH(i)));
        }


        // Level two holds start sections 1 to 12 for each weekday, so level-two index i always
        // means section i + 1.
        for (int i = 1; i <= 7; i++) {
            ArrayList<String> options2Items_02 = new ArrayList<String>();
            for (int j = 1; j <= 12; j++) {
                options2Items_02.add(String.valueOf(j));
            }
            optionsItems2.add(options2Items_02);
        }


        // Level three lists, for each weekday and start section j, end options from j to 12. For
        // start 3 the list runs 到3 to 到12, so an end never comes before its start.
        for (int i = 1; i <= 7; i++) {
            ArrayList<ArrayList<String>> dayEndOptions = new ArrayList<ArrayList<String>>();
            for (int j = 1; j <= 12; j++) {
                ArrayList<String> to = new ArrayList<String>();
                for (int k = j; k <= 12; k++) {
                    to.add(String.format("到%1$s", k));
                }
                dayEndOptions.add(to);

            }
            optionsItem3.add(dayEndOptions);
        }

        // 创建弹窗
        mSectionPicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String day = (String) optionsItems1.get(options1);
                courseModel.setWeek(options1 + 1);

                // Both ends are read back from the option lists. For example, indices (1, 2, 1)
                // give the second weekday label, start 3 and end 到4, which becomes 4 once 到 is
                // stripped.
                int startSection = Integer.parseInt((String) ((List) optionsItems2.get(options1)).get(option2));
                int endSection = Integer.parseInt(((String) ((List) ((List) optionsItem3.get(options1)).get(option2)).get(options3)).replace("到", ""));
                courseModel.setSectionstart(String.valueOf(startSection));
                courseModel.setSectionend(String.valueOf(endSection));
                String sectionStr;
                // A single section is shown as 第N节 and a range as N-M节, each after the weekday
                // label and two spaces. Start 3 and end 4 therefore gives the label followed by
                // 3-4节.
                if (startSection == endSection) {
                    sectionStr = day + "  " + "第" + startSection + "节";
                } else {
                    sectionStr = day + "  " + startSection + "-" + endSection + "节";
                }
                textView.setText(sectionStr);
                courseModel.setSectionStr(sectionStr);
                textView.setTextColor(Color.parseColor("#616161"));

                // Every confirmed pick reports to the listener whether it conflicts.
                if (onSectionConflictListener != null) {
                    if (isConflictWeekAndSection(courseModel))
                        onSectionConflictListener.conflict();
                    else
                        onSectionConflictListener.unConflict();
                }
            }
        })
                .setLayoutRes(R.layout.dialog_time_table_section, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnOk = v.findViewById(R.id.btn_ok);
                        final Button btnCancel = v.findViewById(R.id.btn_cancel);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel positions to the
                                // OnOptionsSelectListener above. Cancel only dismisses, so the
                                // bean is left unchanged.
                                mSectionPicker.returnData(btnOk);
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSectionPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setDividerType(WheelView.DividerType.FILL)
                .setLineSpacingMultiplier(1.8f)
                .setBgColor(Color.TRANSPARENT)
                .setContentTextSize(17)
                .build();
        mSectionPicker.setPicker(optionsItems1, optionsItems2, optionsItem3);
        // The weekday and start wheels are preselected from the bean. getWeek is expected in 1 to
        // 7, and getSectionstart must parse as an int, or parseInt throws.
        mSectionPicker.setSelectOptions(courseModel.getWeek() - 1, Integer.parseInt(courseModel.getSectionstart()) - 1);
        mSectionPicker.show();
    }

    // 判断是否有冲突(同一周，同一个时间端)
    private boolean isConflictWeekAndSection(AddCourseModel.CourselistBean currentItem) {
        if (currentItem.getId() > 0) {
            // 已有课程不判断冲突
            return false;
        }

        int currentWeek = currentItem.getWeek();
        int currentSectionstart = Integer.parseInt(currentItem.getSectionstart()); // 起始位置
        int currentSectionend = Integer.parseInt(currentItem.getSectionend()); // 终止位置
        // 先对比服务器原有的课程
        if (mMyTimeTable != null) {
            // Only the course list of the first timetable entry is compared, and get(0) needs that
            // data list to be non-empty.
            List<MyTimeTableResp.DataBean.CourseListBean> myCourse
                    = mMyTimeTable.getData().get(0).getCourseList();
            int week;
            int sectionstart;
            int sectionend;

            for (MyTimeTableResp.DataBean.CourseListBean bean : myCourse) {
                week = bean.getWeek();
                sectionstart = bean.getSectionStart(); // 起始位置
                sectionend = bean.getSectionEnd(); // 终止位置

                // Together the two tests catch any overlap of inclusive ranges on the same
                // weekday. The first finds the current start inside an existing course, and the
                // second finds an existing start inside the current range. For example, 5-6
                // against 3-5 matches the first, 3-5 against 4-6 matches the second, and 6-7
                // against 3-5 matches neither.
                if (currentWeek == week && currentSectionstart >= sectionstart && currentSectionstart <= sectionend) {
                    return true;
                }
                if (currentWeek == week && sectionstart >= currentSectionstart && sectionstart <= currentSectionend) {
                    return true;
                }

            }
        }

        // 再对比当前已输入的课程
        for (AddCourseModel.CourselistBean courseModel : getData()) {
            // Rows are compared by identity, so the slot being edited is skipped even when another
            // row holds equal values.
            if (courseModel == currentItem) {
                continue;
            }
            int week = courseModel.getWeek();
            // Every other row must already hold numeric section start and end strings, or parseInt
            // throws.
            int sectionstart = Integer.parseInt(courseModel.getSectionstart());
            int sectionend = Integer.parseInt(courseModel.getSectionend());
            if (currentWeek == week && currentSectionstart >= sectionstart && currentSectionstart <= sectionend) {
                return true;
            }
            if (currentWeek == week && sectionstart >= currentSectionstart && sectionstart <= currentSectionend) {
                return true;
            }
        }
        return false;
    }

    public void setOnSectionConflictListener(OnSectionConflictListener onSectionConflictListener) {
        this.onSectionConflictListener = onSectionConflictListener;
    }

    /**
     * After each confirmed section pick, exactly one of these two methods is called.
     */
    public interface OnSectionConflictListener {
        void conflict();

        void unConflict();
    }
}
