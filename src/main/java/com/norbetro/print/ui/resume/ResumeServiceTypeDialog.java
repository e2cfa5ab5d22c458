/*
 * Shows a title-less dialog on a transparent background where the user picks one of two resume
 * paths, and fills tvAdvise from the resume service-type endpoint once the view is created.
 * Picking a path starts that path's activity, then the education-info activity, and dismisses the
 * dialog. onStart sets the width to 80% of the screen, since the window exists by then.
 */
package com.norbetro.print.ui.resume;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.utils.api.ApiResume;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResumeServiceTypeDialog extends DialogFragment {

  @BindView(R.id.tv_advise)
  TextView tvAdvise;
  @BindView(R.id.iv_2_graduate)
  ImageView iv2Graduate;
  @BindView(R.id.iv_2_student)
  ImageView iv2Student;

  @OnClick({R.id.iv_2_graduate, R.id.iv_2_student, R.id.tv_advise})
  public void onViewClicked(View view) {
    // The graduate and student branches differ only in their first activity; the education-info
    // activity is started second. A tap on tv_advise matches no case and does nothing.
    switch (view.getId()) {
      case R.id.iv_2_graduate:
        startActivity(new Intent(getActivity(), Resume2GraduateActivity.class));
        startActivity(new Intent(getActivity(), ResumeEduInfoActivity.class));
        dismiss();
        break;
      case R.id.iv_2_student:
        startActivity(new Intent(getActivity(), Resume2StudentActivity.class));
        startActivity(new Intent(getActivity(), ResumeEduInfoActivity.class));
        dismiss();
        break;
    }
  }

  /**
   * Returns this so a caller can create, show and keep a reference in one expression.
   */
  public ResumeServiceTypeDialog show(FragmentManager fm) {
    this.show(fm, "YDConfirmDialog");
    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The title feature has to be requested before the content view is inflated and attached, so
    // it comes first.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    View v = inflater.inflate(R.layout.dialog_resume_service_type, container);
    ButterKnife.bind(this, v);
    // Runs after binding because both callbacks write to tvAdvise.
    loadServiceType();
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // 更新 dialog 的大小
    if (dialog != null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      if (dialog.getWindow() != null) {
        // A 1080-pixel-wide display, for example, gives a width of (int)(1080 * 0.8) = 864 pixels,
        // with the height following the content.
        dialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
      }
    }

  }

  private void loadServiceType() {
    String url = ApiResume.serviceType();
    OkHttpUtils
        .get()
        .tag(this)
        .url(url)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            tvAdvise.setText("");
          }

          @Override
          public void onResponse(String s, int i) {
            CommonResponse response;
            try {
              response = new Gson().fromJson(s, CommonResponse.class);
              if (response != null && response.isResult()) {
                // Text wrapped in dashes appears only when parsing succeeds and the result flag is
                // true; a null parse, a false flag, a parse exception or a network error all leave
                // it empty.
                tvAdvise.setText("--" + response.getMsg() + "--");
              } else {
                tvAdvise.setText("");
              }
            } catch (Exception e) {
              tvAdvise.setText("");
            }
          }
        });
  }
}
