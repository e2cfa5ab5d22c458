/*
 * Shows a bottom-sheet dialog for buying a video course, filling the course name, price and lesson
 * count into the inflated layout. When the print button is pressed, it reads the checked payment
 * radio button and passes that type, the course id and the price to the owning
 * VidoeDetailActivity's gotoCreateOrder. The close icon dismisses the sheet.
 */
package com.norbetro.print.ui.vidoe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;

public class CreateVideoOrderDialog extends BottomSheetDialog {

    private RadioGroup radioGroup;

    private int courseId;
    private String courseName;
    private int videCount;
    private Double videoPrice;
    private VidoeDetailActivity activity;

    public CreateVideoOrderDialog(Context context,VidoeDetailActivity activity,String courseName,int courseId,int videCount,Double videoPrice) {
        // Fields are assigned before init() because the view setup there reads courseName,
        // videCount and videoPrice.
        super(context,R.style.BottomDialog);
        this.courseId = courseId;
        this.courseName = courseName;
        this.videCount = videCount;
        this.videoPrice = videoPrice;
        this.activity = activity;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_paymenttype_video,null);
        ImageView closeImg = view.findViewById(R.id.iv_close);
        radioGroup = view.findViewById(R.id.rg_pay_by);
        TextView tvCourseTitle = view.findViewById(R.id.tv_course_title);
        tvCourseTitle.setText(courseName);
        TextView tvPrice = view.findViewById(R.id.tv_course_price);
        // A price of zero shows the literal FREE; any other value is appended after the escaped
        // prefix character in Double's string form, so 12.5 shows as 12.5 and 12 shows as 12.0.
        if(videoPrice==0){
            tvPrice.setText("FREE");
        }else {
            tvPrice.setText("\uffe5" + videoPrice);
        }

        TextView paymentPrice = view.findViewById(R.id.tv_price);
        if(videoPrice==0){
            paymentPrice.setText("FREE");
        }else {
            paymentPrice.setText("\uffe5" + videoPrice);
        }
        TextView tvVideoCount = view.findViewById(R.id.tv_course_hour);
        tvVideoCount.setText("共"+videCount+"课时");
        RelativeLayout printBtn = view.findViewById(R.id.print_btn);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment type is read when the button is pressed, so it reflects the radio
                // button checked at that moment; the dialog itself stays open.
                activity.gotoCreateOrder(getPaymentType(),courseId,videoPrice);
            }
        });
        this.setContentView(view);
    }

    public int getPaymentType(){
        // Maps the checked radio button to a code: rb_cmb gives 1, rb_weixin 2 and rb_zhifubao 3.
        // With nothing checked RadioGroup reports -1, which matches no case, so the result stays
        // 0.
        int paymentType = 0;
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rb_cmb:
                paymentType = 1;
                break;
            case R.id.rb_weixin:
                paymentType = 2;
                break;
            case R.id.rb_zhifubao:
                paymentType = 3;
                break;
        }
        return paymentType;
    }
}
