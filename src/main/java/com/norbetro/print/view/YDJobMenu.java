/*
 * Shows a small job menu popup linking to delivery records, job subscriptions and the resume
 * center, with a badge count taken from an EmRecsendNoticeBean. The constructor builds and
 * configures the window and dims the host activity to 0.6 alpha at once. The dismiss listener
 * restores full opacity. Each menu tap starts its activity and then dismisses, so every tap also
 * undims the activity.
 */
package com.norbetro.print.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.resume.ResumeCenterActivity;
import com.norbetro.print.bean.empolyment.EmRecsendNoticeBean;
import com.norbetro.print.ui.employment.delivery.DeliveryRecordActivity;
import com.norbetro.print.ui.employment.subscibe.SubscibeJobActivity;

public class YDJobMenu extends PopupWindow {

    @BindView(R.id.tv_count)
    TextView tvCount;
    private Context mContext;
    private EmRecsendNoticeBean mNoticeBean;

    /**
     * context must be an Activity because it is cast for window dimming; noticeBean may be null.
     */
    public YDJobMenu(Context context, EmRecsendNoticeBean noticeBean) {
        super(context);
        mContext = context;
        mNoticeBean = noticeBean;
        initView((Activity) context);

    }

    private void initView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_job_menu, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//设置页面可点击
        setTouchable(true);//设置页面可触摸
        setOutsideTouchable(false);//设置点击外部不能消失
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // The host is dimmed here, at construction time, and only the dismiss listener sets the
        // alpha back to 1.
        backgroundAlpha(activity, 0.6f);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        // With a bean, the badge shows the total count and is hidden when that count is zero or
        // less: 0 gives GONE, and 5 shows "5". getData() must be non-null whenever the bean is.
        if (mNoticeBean != null) {
            tvCount.setText(String.valueOf(mNoticeBean.getData().getAllCount()));
            tvCount.setVisibility(mNoticeBean.getData().getAllCount() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置调用popwindow的活动窗口的透明度
     *
     * @param activity 调用popwindow的活动
     * @param bgAlpha  透明度 范围 0.0-1.0
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {

        // Changes the alpha of the whole activity window behind the popup; passing 1f restores it
        // fully.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // 背景变暗
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    @OnClick({R.id.tv_record, R.id.tv_resume, R.id.tv_subscribe})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_record:
                intent = new Intent(mContext, DeliveryRecordActivity.class);
                if (mNoticeBean != null) {
                    // The notice bean is passed only to the delivery record screen; the other two
                    // screens get plain intents.
                    intent.putExtra("toDelivery", mNoticeBean);
                }
                mContext.startActivity(intent);
                break;
            case R.id.tv_subscribe:
                intent = new Intent(mContext, SubscibeJobActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_resume:
                intent = new Intent(mContext, ResumeCenterActivity.class);
                mContext.startActivity(intent);
                break;
        }
        // Runs after every tap. This fires the dismiss listener, which restores the activity's
        // alpha.
        dismiss();
    }
}
