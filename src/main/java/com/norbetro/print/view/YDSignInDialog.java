/*
 * Shows a sign-in card whose image reflects whether the current user has signed in, and lets the
 * user sign in by tapping it. show() adds the fragment and immediately starts checkSign(), whose
 * reply sets mCurrentState to 0 (not yet) or 2 (already) and swaps the image. A tap in state 0
 * calls signIn(), which asks the server to record the sign-in; on success it moves to state 1 and
 * posts a SIGN_IN_SUCCESS event on EventBus. A tap in any other state closes the dialog.
 */
package com.norbetro.print.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.CheckSignResponse;
import com.norbetro.print.bean.SignInResponse;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class YDSignInDialog extends DialogFragment {
    @BindView(R.id.imgSignInStatus)
    ImageView imgSignInStatus;

    //sign in state: 0 is not signed in, 1 is just signed in, 2 is already signed in
    private int mCurrentState = 2;
    private boolean isSignIn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 无标题 背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 加载布局
        View rootView = inflater.inflate(R.layout.dialog_sign_in, container);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void showSignInState(int status) {
        switch (status) {
            case 0:
                imgSignInStatus.setImageResource(R.drawable.ic_please_sign_in);
                break;
            case 1:
                imgSignInStatus.setImageResource(R.drawable.ic_sign_in_success);
                // Only state 1 posts the event, so other screens hear about a fresh sign-in but
                // not about an earlier one found by checkSign().
                EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                break;
            case 2:
                imgSignInStatus.setImageResource(R.drawable.ic_have_sign_in);
                break;
            default:
                break;
        }
    }

    public YDSignInDialog show(FragmentManager manager, boolean isSignIn) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "YDSignInDialogNew");
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
        this.isSignIn = isSignIn;
        // The check starts while the fragment transaction is still pending; the image changes only
        // when the network reply arrives.
        checkSign();
        return this;
    }

    @OnClick(R.id.imgSignInStatus)
    public void onClick(View view) {
        if (view.getId() == R.id.imgSignInStatus) {
            // mCurrentState starts at 2, so a tap before checkSign() answers closes the dialog
            // instead of signing in; only state 0 sends a sign-in request.
            if (mCurrentState == 0) {
                UMStatsService.functionStats(getActivity(), "sign_in");
                signIn();
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 检查签到状态
     */
    private void checkSign() {
        String checkSignInUrl = Urls.getCheckSignInUrl();
        // Tagging the request with this lets it be cancelled by tag; network errors are ignored
        // and leave the current image in place.
        OkHttpUtils.get().tag(this).url(checkSignInUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CheckSignResponse checkSignResponse = null;
                try {
                    Gson gson = new Gson();
                    checkSignResponse = gson.fromJson(response, CheckSignResponse.class);
                } catch (Exception e) {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "签到失败啦，再试一次吧", Toast.LENGTH_SHORT).show();
                }
                // A positive count in obj means already signed in. A successful result with no obj
                // or a zero count means not yet. An unsuccessful or unparsable reply shows a toast
                // and leaves the state unchanged.
                if (checkSignResponse != null && checkSignResponse.isResult()) {
                    if (checkSignResponse.getObj() != null && checkSignResponse.getObj().getCount() > 0) {
                        mCurrentState = 2;
                        showSignInState(2);
                    } else {
                        mCurrentState = 0;
                        showSignInState(0);
                    }

                } else {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "签到失败啦，再试一次吧", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 签到
     */
    private void signIn() {
        // The key is the MD5 hex of the user id followed by the current hour as yyyyMMddHH in the
        // China locale, e.g. user id "42" hashed together with its ten-digit hour stamp, so the
        // value changes every hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
        String date = sdf.format(new Date(System.currentTimeMillis()));
        String userId = YDApplication.getCurrentUser().getUserId();
        String userIDyMd = EncryptUtils.encryptMD5ToString(userId + date);
        String signInUrl = UrlsDotNet.getSignInUrl(userIDyMd);
        OkHttpUtils.get().tag(this).url(signInUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                SignInResponse signInResponse = null;
                try {
                    signInResponse = gson.fromJson(response, SignInResponse.class);
                } catch (Exception e) {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "签到失败啦，再试一次吧", Toast.LENGTH_SHORT).show();
                }
                // ret must be 1 and the fragment still attached before the image is touched. Data
                // "true" means the sign-in was recorded just now, and any other data is treated as
                // already signed in. A reply that fails these checks changes nothing beyond the
                // toast on a parse error.
                if (signInResponse != null && signInResponse.getRet() == 1 && isAdded()) {
                    if (TextUtils.equals(signInResponse.getData(), "true")) {
                        mCurrentState = 1;
                        showSignInState(1);
                    } else {
                        mCurrentState = 2;
                        showSignInState(2);
                    }
                }
            }
        });
    }

}
