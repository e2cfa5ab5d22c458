/*
 * Collects a card owner's name and card number for a bank-card withdrawal whose amount and bank
 * name arrive as Intent extras. Two text watchers keep the commit button enabled only while both
 * fields hold text, and the click handler routes the commit button to commit(). commit() checks
 * the name and sends one GET request built by UrlsDotNet.getWithDrawUrl. A ret of 1 opens
 * WithDrawSuccessActivity and closes this screen; every other outcome only shows a message.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WithDrawByUnionPayActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.ed_card_owner_name)
  EditText edCardOwnerName;
  @BindView(R.id.ed_card_number)
  EditText edCardNumber;
  @BindView(R.id.btn_commit)
  Button btnCommit;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_money)
  TextView tvMoney;

  /**
   * Set once in onCreate from the "with_draw_money" extra, then both shown in tvMoney and sent as
   * the amount in commit().
   */
  private CharSequence withDrawMoney;
  /**
   * Bank name from the "with_draw_bank" extra; commit() trims it before it goes into the request
   * URL.
   */
  private String bankName;
  private Intent intent;

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_draw_by_union_pay);
    ButterKnife.bind(this);

    //获取上一个页面传过来的参数
    intent = getIntent();
    withDrawMoney = intent.getStringExtra("with_draw_money");
    bankName = intent.getStringExtra("with_draw_bank");
    tvMoney.setText(withDrawMoney);

    tvTitle.setText("银行卡提现");

    // Starts disabled because both fields are empty; the watchers below enable it once each field
    // has text.
    btnCommit.setEnabled(false);

    // Each field gets its own watcher, but both run the same check over both fields, so editing
    // either one re-evaluates the button.
    edCardNumber.addTextChangedListener(new UnionPayTextWatcher(R.id.ed_card_number));
    edCardOwnerName.addTextChangedListener(new UnionPayTextWatcher(R.id.ed_card_owner_name));
    edCardOwnerName.requestFocus();

  }

  @OnClick({R.id.btn_back, R.id.btn_commit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_commit:
        commit();

        break;
      default:
        break;
    }
  }

  private void commit() {
    String userID = YDApplication.getInstance().getUserInfo().getUserId();
    String trueName = edCardOwnerName.getText().toString().trim();
    String money = String.valueOf(withDrawMoney);
    String cardNumber = edCardNumber.getText().toString().trim();
    String bankName = this.bankName.trim();

    // The trimmed owner name must pass RegexUtils.isZh and be at least two characters long; a
    // one-character name, or one containing Latin letters, gets the prompt below and no request is
    // sent.
    if (RegexUtils.isZh(trueName) && trueName.length() >= 2) {
      String url =
          UrlsDotNet.getWithDrawUrl(userID, trueName, money, 1, cardNumber, bankName);

      OkHttpUtils
          .get()
          .tag(this)
          .url(url)
          .build()
          .execute(
              new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                  showMsg(getString(R.string.server_error));
                }

                @Override
                public void onResponse(String response, int id) {
                  Gson gson = new Gson();
                  DotNetResponse resp = gson.fromJson(response, DotNetResponse.class);
                  if (resp != null) {
                    // A ret of 1 is the only success case; any other value shows the text of the
                    // response's data as the message.
                    if (resp.getRet() == 1) {//申请成功
                      showMsg("申请成功");

                      Intent nextIntent = new Intent();
                      nextIntent.setClass(WithDrawByUnionPayActivity.this,
                          WithDrawSuccessActivity.class);

                      startActivity(nextIntent);
                      // Finishing here means Back from the success screen does not return to this
                      // form.
                      finish();
                    } else {
                      showMsg(resp.getData().getAsString());
                    }
                  } else {
                    showMsg(getString(R.string.server_error));
                  }
                }
              });
    } else {

      showMsg("请输入真实姓名");
    }
  }

  private class UnionPayTextWatcher implements TextWatcher {
    int resId;

    public UnionPayTextWatcher(int resId) {
      this.resId = resId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
      checkState();
    }

    /**
     * Uses the raw, untrimmed text, so a name made only of spaces enables the button; commit()
     * trims it, and the empty result then fails the name check.
     */
    private void checkState() {
      String tureName = edCardOwnerName.getText().toString();
      String cardNumber = edCardNumber.getText().toString();
      if (TextUtils.isEmpty(tureName) || TextUtils.isEmpty(cardNumber)) {
        btnCommit.setEnabled(false);
      } else {
        btnCommit.setEnabled(true);
      }
    }
  }
}
