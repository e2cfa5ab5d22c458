/*
 * Hosts a job filter form with four groups of four check boxes (education, formal, work day and
 * salary) and keeps at most one box checked in each group. onCreateView inflates the layout itself
 * and binds the sixteen fields through ButterKnife, keeping the Unbinder so onDestroyView can
 * release them. Every box sends its click to onViewClicked, which clears the other three boxes in
 * the clicked box's group. The fragment keeps no selection state of its own; the checked flags on
 * the views are the only record of the choices.
 */
package com.norbetro.print.ui.employment.jobfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseFragment;

public class JobFiltrateFragment extends BaseFragment {


    /**
     * Ids follow the pattern cb_<group>_<one..four>, and the click handler relies on each field
     * sharing a group with exactly the three boxes it clears.
     */
    @BindView(R.id.cb_education_one)
    CheckBox mCbEducationOne;
    @BindView(R.id.cb_education_two)
    CheckBox mCbEducationTwo;
    @BindView(R.id.cb_education_three)
    CheckBox mCbEducationThree;
    @BindView(R.id.cb_education_four)
    CheckBox mCbEducationFour;
    @BindView(R.id.cb_formal_one)
    CheckBox mCbFormalOne;
    @BindView(R.id.cb_formal_two)
    CheckBox mCbFormalTwo;
    @BindView(R.id.cb_formal_three)
    CheckBox mCbFormalThree;
    @BindView(R.id.cb_formal_four)
    CheckBox mCbFormalFour;
    @BindView(R.id.cb_work_day_one)
    CheckBox mCbWorkDayOne;
    @BindView(R.id.cb_work_day_two)
    CheckBox mCbWorkDayTwo;
    @BindView(R.id.cb_work_day_three)
    CheckBox mCbWorkDayThree;
    @BindView(R.id.cb_work_day_four)
    CheckBox mCbWorkDayFour;
    @BindView(R.id.cb_salary_one)
    CheckBox mCbSalaryOne;
    @BindView(R.id.cb_salary_two)
    CheckBox mCbSalaryTwo;
    @BindView(R.id.cb_salary_three)
    CheckBox mCbSalaryThree;
    @BindView(R.id.cb_salary_four)
    CheckBox mCbSalaryFour;
    /**
     * Set in onCreateView and used once in onDestroyView, so it is null until the view has been
     * created.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_job_filtrate, container, false);
        // Binding against the inflated view rather than the activity keeps the lookups inside this
        // fragment's layout, and the fields can be used from here on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from onCreateView, which inflates fragment_job_filtrate directly, so
        // this value plays no part in choosing it here.
        return 0;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound check box fields so they no
        // longer hold the old view hierarchy; an Unbinder can be used only once.
        unbinder.unbind();

    }

    //每组只保留一个选中项
    @OnClick({R.id.cb_education_one, R.id.cb_education_two, R.id.cb_education_three, R.id.cb_education_four,
            R.id.cb_formal_one, R.id.cb_formal_two, R.id.cb_formal_three, R.id.cb_formal_four,
            R.id.cb_work_day_one, R.id.cb_work_day_two, R.id.cb_work_day_three, R.id.cb_work_day_four,
            R.id.cb_salary_one, R.id.cb_salary_two,R.id.cb_salary_three,R.id.cb_salary_four,})
    public void onViewClicked(View view) {
        // The CheckBox has already toggled itself by the time this runs, so the clicked box keeps
        // its new state and only its siblings are forced off. Example: with education two checked,
        // a click on education four checks four, and this case then clears one, two and three,
        // leaving only four. A click on the box that is already checked unchecks it and clears the
        // others, so a group can end with none checked.
        switch (view.getId()) {
            case R.id.cb_education_one:
                mCbEducationTwo.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFour.setChecked(false);
                break;
            case R.id.cb_education_two:
                mCbEducationOne.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFour.setChecked(false);
                break;
            case R.id.cb_education_three:
                mCbEducationOne.setChecked(false);
                mCbEducationTwo.setChecked(false);
                mCbEducationFour.setChecked(false);
                break;
            case R.id.cb_education_four:
                mCbEducationOne.setChecked(false);
                mCbEducationTwo.setChecked(false);
                mCbEducationThree.setChecked(false);
                break;
            // The formal group clears its other three boxes, like every other group.
            case R.id.cb_formal_one:
                mCbFormalTwo.setChecked(false);
                mCbFormalThree.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_two:
                mCbFormalOne.setChecked(false);
                mCbFormalThree.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_three:
                mCbFormalOne.setChecked(false);
                mCbFormalTwo.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_four:
                mCbFormalOne.setChecked(false);
                mCbFormalTwo.setChecked(false);
                mCbFormalThree.setChecked(false);
                break;
            case R.id.cb_work_day_one:
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_two:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_three:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_four:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                break;
            case R.id.cb_salary_one:
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                break;
            case R.id.cb_salary_two:
                mCbSalaryOne.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                break;
            case R.id.cb_salary_three:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryFour.setChecked(false);
                break;
            case R.id.cb_salary_four:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                break;
        }
    }


}
