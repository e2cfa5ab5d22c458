/*
 * Binds each job posting from the employment list response into one list row: job title, badges,
 * salary, location, education, internship, company, avatar and a relative update time. Every bind
 * also sets two click handlers. A row tap opens the job detail screen with the job id, and an
 * avatar tap opens the company detail screen with the company id. The adapter starts with an empty
 * list and relies on the base adapter's data methods to fill it.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmploymentFirstBean;
import com.norbetro.print.ui.employment.CompanyDetailsActivity;
import com.norbetro.print.ui.employment.JobDetailActivity;
import com.norbetro.print.utils.employment.EmUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JobListAdapter extends BaseQuickAdapter<EmploymentFirstBean.DataBean.DatasBean, BaseViewHolder> {

    /**
     * Used to start detail activities and as the Glide context, so it must be able to start
     * activities.
     */
    private Context mContext;

    public JobListAdapter(Context context) {
        super(R.layout.item_job_list, new ArrayList<>());
        mContext = context;
    }

    /**
     * Called by the base adapter for every bound row, so every view that a row can show is set
     * here again, because recycled rows would otherwise show another job's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, final EmploymentFirstBean.DataBean.DatasBean datasBean) {
        // 职位名
        helper.setText(R.id.tv_job_name, datasBean.getJobname());
        //置顶
        helper.getView(R.id.iv_on_top).setVisibility(datasBean.getSortid() > 0 ? View.VISIBLE : View.GONE);
        // 加急
        helper.getView(R.id.iv_urgent).setVisibility(datasBean.getIsurgent() == 1 ? View.GONE : View.VISIBLE);
        // 正式
        helper.getView(R.id.iv_formal).setVisibility(datasBean.getIsformal() == 1 ? View.GONE : View.VISIBLE);

        //薪金类型
        if (datasBean.getSalaryType() == 1) {
            // Salary type 1 shows the server's salary text as is, prefixed with the yuan sign.
            helper.setText(R.id.tv_salary_first, "¥" + datasBean.getSalaryText());
        } else if (datasBean.getSalaryType() == 2) {
            // For type 2, flag 0 uses the salary text and flag 1 joins the start salary with the
            // type text. For any other type or flag the salary view is not set here and keeps
            // whatever text it last held.
            if (datasBean.getSalaryisdefined() == 0) {
                helper.setText(R.id.tv_salary_first, "¥" + datasBean.getSalaryText());
            } else if (datasBean.getSalaryisdefined() == 1) {
                helper.setText(R.id.tv_salary_first, "¥" + datasBean.getSalarystart() + datasBean.getSalaryTypeText());
            }
        }

        // 地方
        helper.setText(R.id.tv_location_employment, datasBean.getCityName());
        // 学历
        helper.setText(R.id.tv_academic_employment, EmUtil.getAcademicStr(datasBean.getAcademic()));
        // 实习时间
        helper.setText(R.id.tv_intern_employment_first, EmUtil.getInternship(datasBean.getInternship()));

        //头像
        if (!TextUtils.isEmpty(datasBean.getAvatarUrl()))
            Glide.with(mContext).load(datasBean.getAvatarUrl()).into((ImageView) helper.getView(R.id.iv_avatar));

        // 公司名
        helper.setText(R.id.tv_company_name, datasBean.getCompanyName());
        // item点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            // Captures this row's bean, so each tap uses the job bound at that moment.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("jobId", datasBean.getId());//职位ID
                mContext.startActivity(intent);
            }
        });
        // 头像点击事件
        helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar has its own listener, so tapping it opens the company rather than the
                // job.
                Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
                intent.putExtra("companyId", datasBean.getCompanyId());//公司ID
                mContext.startActivity(intent);
            }
        });

        //更新时间
        helper.setText(R.id.tv_update_time, getTime(datasBean.getCreatetime()) + "更新");
    }

    /**
     * Measures the age of time in whole days against now. Up to 365 days it prints month-day only,
     * and older values add a two-digit year. The string is parsed twice by TimeUtils, so it must
     * be in the format TimeUtils expects by default.
     */
    private String getTime(String time) {
        // 时间跨度以天为单位
        if (TimeUtils.getTimeSpanByNow(time, TimeConstants.DAY) <= 365) {
            return TimeUtils.millis2String(TimeUtils.string2Millis(time), new SimpleDateFormat("MM-dd"));
        } else {
            return TimeUtils.millis2String(TimeUtils.string2Millis(time), new SimpleDateFormat("yy-MM-dd"));
        }
    }

}
