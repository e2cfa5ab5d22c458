/*
 * Profile-editing screen. On create it fetches the current user's record and fills the form; on
 * every resume it fetches the interest categories, which showFuns turns into six tag groups.
 * Picker dialogs and child activities started for result write their choices into the views and
 * into the id fields, and onActivityResult routes each result by its request code. The avatar runs
 * through picker (10086), square crop, compression, display and upload. Saving sends all fields in
 * one request and closes on ret == 1, while back compares the fields with the loaded record and
 * asks before discarding changes.
 */
package com.norbetro.print.ui.account.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.FunResponse;
import com.norbetro.print.bean.UserInfoBean;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.EditTextUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.YDConfirmDialog;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.Call;

public class EditMyInfoActivity extends BaseActivity {
    @BindView(R.id.ed_nick)
    EditText edNick;
    @BindView(R.id.img_avatar)
    CircleImg imgAvatar;
    @BindView(R.id.tv_in_school_time)
    TextView tvInSchoolTime;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_film)
    TextView tvFilm;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.tag_group_sport)
    TagGroup tagGroupSport;
    @BindView(R.id.tag_group_music)
    TagGroup tagGroupMusic;
    @BindView(R.id.tag_group_food)
    TagGroup tagGroupFood;
    @BindView(R.id.tag_group_film)
    TagGroup tagGroupFilm;
    @BindView(R.id.tag_group_book)
    TagGroup tagGroupBook;
    @BindView(R.id.tag_group_travel)
    TagGroup tagGroupTravel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_zodiac)
    TextView tvZodiac;
    @BindView(R.id.tv_education)
    TextView tvEducation;


    //性别：0-女 1-男
    private int mSex = 1;
    /**
     * Set only by showUserInfo after a successful load, so it stays null on any load failure;
     * compareUserInfo treats null as nothing to compare and closes at once.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Interest categories in the order left by showFuns' reversal; editFun picks an entry by list
     * position (0 for the sport row up to 5 for travel), not by note type id.
     */
    private List<FunResponse.DataBean> mFunList;

    //省
    private int mProvId = 39;
    //市
    private int mCityId = 40;
    //学校
    private int mSchoolId = 41;
    //学段
    private int mXueId;
    //班级
    private int mClassId;
    //专业
    private int mMajorId = 364;
    //星座
    private int mZodiacId = -1;

    //学历
    private int mEducationId = -1;

    /**
     * For each category it collects the content of notes whose noteStart is 1. The prompt text is
     * shown only when that list is empty, and the tag group is replaced every time, so an empty
     * list also clears old tags. For example, sport notes with noteStart 1, 0, 1 give two tags and
     * an empty prompt. Unknown type ids are skipped, but they stay in mFunList.
     */
    private void showFuns(List<FunResponse.DataBean> funList) {

        if (null == funList) {
            return;
        }

        // The reversal happens in place on the list passed in, and mFunList keeps that reversed
        // order for editFun's positions.
        Collections.reverse(funList);
        mFunList = funList;
        for (FunResponse.DataBean dataBean : funList) {
            int id = dataBean.getNoteTypeId();
            List<FunResponse.DataBean.NoteListBean> noteListBeans = dataBean.getNoteList();

            List<String> strings = new ArrayList<>();

            for (FunResponse.DataBean.NoteListBean noteBean : noteListBeans) {
                if (noteBean.getNoteStart() == 1) {
                    strings.add(noteBean.getContent());
                }
            }

            // note type ids: 1 sport, 2 music, 3 food, 4 film, 5 book, 6 travel
            switch (id) {
                case 1:
                    tvSport.setText(strings.size() == 0 ? getString(R.string.info_sign_sport) : "");
                    tagGroupSport.setTags(strings);
                    break;
                case 2:
                    tvMusic.setText(strings.size() == 0 ? getString(R.string.info_sign_music) : "");
                    tagGroupMusic.setTags(strings);
                    break;
                case 3:
                    tvFood.setText(strings.size() == 0 ? getString(R.string.info_sign_food) : "");
                    tagGroupFood.setTags(strings);
                    break;
                case 4:
                    tvFilm.setText(strings.size() == 0 ? getString(R.string.info_sign_film) : "");
                    tagGroupFilm.setTags(strings);
                    break;
                case 5:
                    tvBook.setText(strings.size() == 0 ? getString(R.string.info_sign_book) : "");
                    tagGroupBook.setTags(strings);
                    break;
                case 6:
                    tvTravel.setText(strings.size() == 0 ? getString(R.string.info_sign_travel) : "");
                    tagGroupTravel.setTags(strings);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binding has to run before init and loadUserInfo, because both of them write to the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_info);
        ButterKnife.bind(this);
        init();

        loadUserInfo();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies both EditTextUtil input restrictions to the nickname field before the user can type.
     */
    private void init() {
        tvTitle.setText(getString(R.string.personal_info));

        EditTextUtil.setEditTextInhibitInputSpace(edNick);
        EditTextUtil.setEditTextInhibitInputSpeChat(edNick);
    }

    /**
     * Posts the compressed file as the multipart field "image" with the file name head.jpg. Both
     * outcomes only log and hide the progress indicator, and nothing on screen depends on the
     * result.
     */
    private void uploadImage(final String photoUrl) {

        showProgress();

        String url = UrlsDotNet.getUploadPicUrl();
        OkHttpUtils.post().addFile("image", "head.jpg", new File(photoUrl))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("uploadImage", e.toString());
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("uploadImage", response);
                        hideProgress();
                    }
                });
    }

    /**
     * Each branch acts only on RESULT_OK, apart from the crop error case, so a cancelled child
     * screen leaves the fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("appdev.example resultUri", resultUri.getPath());
                    if (resultUri != null) {
                        ImageUtil.compressImage(resultUri.getPath(), new ImageUtil.CompressListener() {
                            @Override
                            public void success(File file) {
                                showAvatar("file://" + file.getPath(), imgAvatar, Integer.parseInt(YDApplication.getCurrentUser().getUserSex()));
                                uploadImage(file.getPath());
                            }
                        });
                    }

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            // Result of SelectPhotoActivity. Only the first chosen path is cropped, at a 1:1
            // ratio, into a temp file named after the current time in milliseconds, so each crop
            // gets a fresh file; the crop result comes back under UCrop.REQUEST_CROP.
            case 10086:
                if (resultCode == RESULT_OK) {
                    List<String> mSelected = Matisse.obtainPathResult(data);
                    if (null != mSelected && mSelected.size() > 0) {
                        String photoPath = FileUtil.getTempDir() + System.currentTimeMillis() + ".jpg";
                        Log.e("appdev.example path", photoPath);
                        Uri mDestinationUri = Uri.fromFile(new File(photoPath));
                        Uri mOriginUri = Uri.fromFile(new File((mSelected.get(0))));

                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarColor(ActivityCompat.getColor(EditMyInfoActivity.this, R.color.colorPrimary));
                        options.setStatusBarColor(ActivityCompat.getColor(EditMyInfoActivity.this, R.color.colorPrimary));

                        UCrop.of(mOriginUri, mDestinationUri)
                                .withOptions(options)
                                .withAspectRatio(1, 1)
                                .start(EditMyInfoActivity.this);
                    }
                }
                break;
            // The fallbacks 0, 0 and 364 apply only when an extra is missing; 364 is the same
            // value mMajorId starts with.
            case SelectMajorActivity.SELECT_MAJOR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    mXueId = data.getIntExtra(SelectMajorActivity.XUE_ID, 0);
                    mClassId = data.getIntExtra(SelectMajorActivity.CLASS_ID, 0);
                    mMajorId = data.getIntExtra(SelectMajorActivity.MAJOR_ID, 364);

                    String majorName = data.getStringExtra(SelectMajorActivity.MAJOR_NAME);

                    tvMajor.setText(majorName);

                }
                break;
            // Result of the school picker. Missing extras fall back to the same values the three
            // fields start with.
            case 2001:
                if (resultCode == RESULT_OK) {

                    mProvId = data.getIntExtra("province_id", 39);
                    mCityId = data.getIntExtra("city_id", 40);
                    mSchoolId = data.getIntExtra("school_id", 41);

                    String schoolName = data.getStringExtra("school_name");

                    tvSchool.setText(schoolName);

                }
                break;

            // The returned signature replaces the shown text; compareUserInfo and saveUserInfo
            // read the signature back from this view.
            case 4001:
                if (resultCode == RESULT_OK) {
                    String signString = data.getStringExtra("sign");
                    tvSign.setText(signString);
                }
                break;

            // The interest lists are fetched again so the tag groups show the edits.
            case EditFunActivity.EDIT_FUN_REQUEST_CODE:
                if (resultCode == RESULT_OK){
                    loadFunList();
                }
                break;
        }
    }

    /**
     * Refetches the interest lists on every resume, including the first one after onCreate, so
     * coming back from any child screen refreshes them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvTitle.requestFocus();

        loadFunList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves all bound clicks. The six interest rows pass their position in mFunList
     * to editFun, and back goes through compareUserInfo instead of finishing directly.
     */
    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.tv_sex, R.id.tv_zodiac, R.id.tv_education, R.id.tv_in_school_time, R.id.ll_sport, R.id.ll_music, R.id.ll_food, R.id.ll_film, R.id.ll_book, R.id.ll_travel, R.id.tv_sign, R.id.img_avatar, R.id.tv_school, R.id.tv_major})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                showTakePhotoDialog();
                break;
            case R.id.tv_school:
                selectSchool();
                break;
            case R.id.tv_major:
                selectMajor();
                break;
            case R.id.tv_in_school_time:
                selectInSchoolTime();
                break;
            case R.id.ll_sport:
                editFun(0);
                break;
            case R.id.ll_music:
                editFun(1);
                break;
            case R.id.ll_food:
                editFun(2);
                break;
            case R.id.ll_film:
                editFun(3);
                break;
            case R.id.ll_book:
                editFun(4);
                break;
            case R.id.ll_travel:
                editFun(5);
                break;
            case R.id.tv_sign:
                editSign();
                break;
            case R.id.tv_sex:
                selectSex();
                break;
            case R.id.tv_zodiac:
                selectZodiac();
                break;
            case R.id.tv_education:
                selectEducation();
                break;
            case R.id.btn_back:
                compareUserInfo();
                break;
            case R.id.tv_operation:
                saveUserInfo();
                break;
        }
    }

    /**
     * Request code 10086 has to match the onActivityResult branch that starts cropping.
     */
    private void showTakePhotoDialog() {
        startActivityForResult(new Intent(this, SelectPhotoActivity.class), 10086);

    }

    /**
     * Compares nick, sex, zodiac, signature, school-entry time, school, major and education with
     * the loaded values, in that order, and shows the confirm dialog at the first difference. For
     * example, a loaded zodiac of 3 and a picked zodiac of 5 open the dialog. Province, city,
     * stage and class ids are not compared, so a school change is detected through mSchoolId
     * alone.
     */
    private void compareUserInfo() {
        if (null == mUserInfoBean) {
            finish();
            return;
        }

        UserInfoBean.DataBean dataBean = mUserInfoBean.getData();
        String nick = edNick.getText().toString();
        String sign = tvSign.getText().toString();
        String inSchoolTime = tvInSchoolTime.getText().toString();

        if (null == dataBean) {
            return;
        }

        // TextUtils.equals counts two nulls as equal, but view text is never null, so a null
        // server value never matches the view's text, even when the view is empty.
        if (!TextUtils.equals(nick, dataBean.getUserNick())) {
            showConfirmDialog();
            return;
        }

        if (mSex != dataBean.getUserSex()) {
            showConfirmDialog();
            return;
        }

        if (mZodiacId != dataBean.getUserZodiac()) {
            showConfirmDialog();
            return;
        }


        if (!TextUtils.equals(sign, dataBean.getUserSign())) {
            showConfirmDialog();
            return;
        }

        if (!TextUtils.equals(inSchoolTime, dataBean.getInSchoolDay())) {
            showConfirmDialog();
            return;
        }

        if (mSchoolId != dataBean.getSchoolId()) {
            showConfirmDialog();
            return;
        }

        if (mMajorId != dataBean.getMajorId()) {
            showConfirmDialog();
            return;
        }

        if (mEducationId != dataBean.getUserEducation()) {
            showConfirmDialog();
            return;
        }

        finish();
    }

    /**
     * Only the dialog's ok callback finishes the activity.
     */
    private void showConfirmDialog() {

        new YDConfirmDialog().message("信息未保存，是否确认退出")
                .show(getSupportFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        finish();
                    }
                });
    }

    /**
     * Request code 2001 ties this screen to the branch that reads the province, city and school
     * ids.
     */
    private void selectSchool() {

        Intent intent = new Intent(this, SelectSchoolActivity.class);
        startActivityForResult(intent, 2001);
    }

    /**
     * Builds one GET URL from the view texts and the id fields last set by showUserInfo or the
     * pickers. The request is tagged with this activity.
     */
    private void saveUserInfo() {

        String nick = edNick.getText().toString();
        String sign = tvSign.getText().toString();
        String inSchoolTime = tvInSchoolTime.getText().toString();

        showProgress();

        String url = UrlsDotNet.saveUserInfo(nick, mSex, mZodiacId, sign, inSchoolTime, mProvId, mCityId, mSchoolId, mMajorId, mEducationId);

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A network failure only hides the progress indicator and shows no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        hideProgress();

                    }

                    // A saved profile (ret == 1) closes the screen. On a refusal or a network error
                    // the screen stays open so the user can save again.
                    @Override
                    public void onResponse(String response, int id) {

                        hideProgress();
                        DotNetResponse resp = parseJson(response, DotNetResponse.class);
                        if (null == resp || resp.getRet() != 1) {
                            showMsg(getString(R.string.server_error));
                            return;
                        }
                        finish();

                    }
                });
    }

    /**
     * Does nothing until the interest list has loaded, or when the position is past its end, for
     * example index 5 with only four categories. The category travels as the "funs_info" extra, so
     * putExtra needs DataBean to be Serializable or Parcelable.
     */
    private void editFun(int index) {
        if (null == mFunList) {
            return;
        }

        if (index >= mFunList.size()) {
            return;
        }

        FunResponse.DataBean dataBean = mFunList.get(index);

        Intent intent = new Intent(this, EditFunActivity.class);
        intent.putExtra("funs_info", dataBean);
        startActivityForResult(intent, EditFunActivity.EDIT_FUN_REQUEST_CODE);
    }

    /**
     * Passes the current text under "sign"; the edited text comes back under the same key with
     * request code 4001.
     */
    private void editSign() {

        Intent intent = new Intent(this, EditSignActivity.class);
        intent.putExtra("sign", tvSign.getText().toString());
        startActivityForResult(intent, 4001);

    }

    private void selectMajor() {
        Intent intent = new Intent(this, SelectMajorActivity.class);
        startActivityForResult(intent, SelectMajorActivity.SELECT_MAJOR_REQUEST_CODE);
    }

    /**
     * Only the view text changes and no field is kept; saving and comparing read the year back
     * from the view.
     */
    private void selectInSchoolTime() {

        YDDialogFactory.showInSchoolYearDialog(this, tvInSchoolTime.getText().toString(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                tvInSchoolTime.setText(text);
                return true;
            }
        });
    }

    /**
     * Stores the chosen list position as the sex code, so the dialog's item order has to match the
     * 0/1 coding above.
     */
    private void selectSex() {

        YDDialogFactory.showSexDialog(this, tvSex.getText().toString(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                mSex = which;
                tvSex.setText(text);
                return true;
            }
        });
    }

    /**
     * The stored position is turned back into a label by getZodiac through zodiac_array, so the
     * dialog's list order has to match that array.
     */
    private void selectZodiac() {

        YDDialogFactory.showZodiacDialog(this, tvZodiac.getText().toString(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                mZodiacId = which;
                tvZodiac.setText(text);
                return true;
            }
        });
    }

    /**
     * As with zodiac, getEducation reads the stored position back through education_array, so the
     * dialog's order has to match that array.
     */
    private void selectEducation() {
        YDDialogFactory.showDegreeDialog(this, tvEducation.getText().toString(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                mEducationId = which;
                tvEducation.setText(text);
                return true;
            }
        });
    }

    /**
     * Fetches the interest categories. An unparseable body or a false result shows the
     * server-error message, while a network error is ignored.
     */
    private void loadFunList() {

        String url = Urls.getFunList();

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        FunResponse funResponse = parseJson(response, FunResponse.class);

                        if (funResponse == null || !funResponse.isResult()) {
                            showMsg(getString(R.string.server_error));
                            return;
                        }

                        showFuns(funResponse.getData());

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Needs a current user, because the URL is built from its id. Only ret == 1 leads to
     * showUserInfo.
     */
    private void loadUserInfo() {

        showProgress();

        String url = UrlsDotNet.getPersonalInfoUrl(YDApplication.getCurrentUser().getUserId());

        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {

                hideProgress();

                UserInfoBean userInfoBean = parseJson(response, UserInfoBean.class);
                if (null == userInfoBean || userInfoBean.getRet() != 1) {
                    showMsg(getString(R.string.server_error));
                    return;
                }

                showUserInfo(userInfoBean);

            }
        });
    }

    /**
     * Fills the views first and then copies the server ids into the fields, so compareUserInfo
     * later measures picker changes against these values. The avatar URL is SERVER_URL with the
     * stored header image path appended.
     */
    private void showUserInfo(UserInfoBean userInfoBean) {

        mUserInfoBean = userInfoBean;

        UserInfoBean.DataBean dataBean = mUserInfoBean.getData();
        showAvatar(UrlsDotNet.SERVER_URL + dataBean.getUserHeaderImg(), imgAvatar, userInfoBean.getData().getUserSex());
        tvUserName.setText(dataBean.getUserName());
        edNick.setText(dataBean.getUserNick());
        // Any value other than 1 is shown as 女, in line with the 0/1 coding on mSex.
        tvSex.setText(dataBean.getUserSex() == 1 ? "男" : "女");
        tvZodiac.setText(getZodiac(dataBean.getUserZodiac()));
        tvSign.setText(dataBean.getUserSign());
        tvInSchoolTime.setText(dataBean.getInSchoolDay());
        tvSchool.setText(dataBean.getSchoolName());
        tvMajor.setText(dataBean.getMajorName());
        tvEducation.setText(getEducation(dataBean.getUserEducation()));

        //记录用户信息
        mSex = dataBean.getUserSex();
        mProvId = dataBean.getProvinceId();
        mCityId = dataBean.getCityId();
        mSchoolId = dataBean.getSchoolId();
        mXueId = dataBean.getXue();
        mClassId = dataBean.getClassType();
        mMajorId = dataBean.getMajorId();
        mZodiacId = dataBean.getUserZodiac();
        mEducationId = dataBean.getUserEducation();
    }

    /**
     * Returns the label at index in education_array. An out-of-range index, such as the initial -1
     * or one equal to the array length, gives the 请选择 placeholder.
     */
    private String getEducation(int index) {
        String[] educations = getResources().getStringArray(R.array.education_array);
        if (index >= 0 && index < educations.length) {
            return educations[index];
        } else {
            return "请选择";
        }
    }

    /**
     * Same lookup against zodiac_array, with the same placeholder for -1 and other out-of-range
     * values.
     */
    private String getZodiac(int index) {
        String[] zodiacs = getResources().getStringArray(R.array.zodiac_array);
        if (index >= 0 && index < zodiacs.length) {
            return zodiacs[index];
        } else {
            return "请选择";
        }
    }
}
