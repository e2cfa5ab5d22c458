/*
 * Shows one section of a resume (education, languages, training, school posts, rewards or practice
 * experience) as a list, chosen by the "resume_page_tag" intent extra, and lets the user add, edit
 * or delete entries. onCreate reads the extras, builds only the list and adapter for that section,
 * then wires click handling. onResume calls loadDatas, which requests that section by the resume's
 * ID and passes the reply through handleResponse into the list shared with the adapter, then
 * notifies the adapter. A tap opens ResumeInfoDetailActivity with the tapped entry in edit mode,
 * and the add button opens it with no entry. A long press asks for confirmation before deleteItem
 * sends a delete request and reloads on success.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.Resume;
import com.norbetro.print.bean.ResumeBase;
import com.norbetro.print.bean.ResumeEdu;
import com.norbetro.print.bean.ResumeExp;
import com.norbetro.print.bean.ResumeLang;
import com.norbetro.print.bean.ResumePost;
import com.norbetro.print.bean.ResumeReward;
import com.norbetro.print.bean.ResumeTraining;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历创建和编辑页面2（分别编辑教育经历、语言能力、培训经历、校内职务、学生奖励、实践/社会经验）
 */
public class ResumeInfoListActivity extends BaseActivity {

    /**
     * 页面标识，如果value为0表示教育经历
     */
    private int mPageTag;
    /**
     * Set once in onCreate from the section tag; if the tag matches none of the six cases, the
     * title keeps whatever text the layout gives it.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Its parent view also receives the empty view that each adapter installs, so this field must
     * be bound before initVariables runs.
     */
    @BindView(R.id.rv_resume_info_list)
    YDVerticalRecycleView rvResumeInfoList;

    /**
     * Read from UserBean in initVariables and used only when building delete URLs; loading uses
     * the resume ID instead.
     */
    private String mUserId;
    /**
     * Each load request carries one of these values and gets it back in its callback, which is how
     * handleResponse tells the six section replies apart; the values only need to be distinct from
     * one another.
     */
    private static final int LOAD_EDU_DATA_REQUEST_TAG = 10001;
    private static final int LOAD_LANG_DATA_REQUEST_TAG = 10002;
    private static final int LOAD_TRAINING_DATA_REQUEST_TAG = 10003;
    private static final int LOAD_SCHOOL_ROLE_DATA_REQUEST_TAG = 10004;
    private static final int LOAD_REWARD_DATA_REQUEST_TAG = 10005;
    private static final int LOAD_SOCIETY_EXP_DATA_REQUEST_TAG = 10006;
    /**
     * Passed by deleteItem with its request, whose own callback handles the reply.
     */
    private static final int DELETE_ITEM_DATA_REQUEST_TAG = 10007;

    /**
     * Only the list matching mPageTag is created in initVariables; the others stay null. Each
     * created list is the same instance its adapter holds, so it is refreshed with clear and add
     * plus notifyDataSetChanged and is never reassigned.
     */
    private List<ResumeEdu> mEduCareers;
    private List<ResumeLang> mLangAbilities;
    private List<ResumeTraining> mTrainingCareers;
    private List<ResumePost> mSchoolRoles;
    private List<ResumeReward> mStudentRewards;
    private List<ResumeExp> mSocietyExps;

    /**
     * One adapter per section, built together with its list. The position the click listener
     * reports is used directly as an index into the list behind the attached adapter.
     */
    private BaseQuickAdapter<ResumeEdu, BaseViewHolder> mEduAdapter;
    private BaseQuickAdapter<ResumeLang, BaseViewHolder> mLangAdapter;
    private BaseQuickAdapter<ResumeTraining, BaseViewHolder> mTrainingAdapter;
    private BaseQuickAdapter<ResumePost, BaseViewHolder> mSchoolAdapter;
    private BaseQuickAdapter<ResumeReward, BaseViewHolder> mStudentAdapter;
    private BaseQuickAdapter<ResumeExp, BaseViewHolder> mSocietyAdapter;
    /**
     * Relabelled to the add text in initResource; a click on it goes through onClick and opens the
     * detail page in add mode.
     */
    @BindView(R.id.tv_operation)
    TextView tvAdd;

    /**
     * Left empty; this activity reads its extras in initVariables instead.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_resume_info_list);
        // Binding must come before initVariables and initResource, because both touch bound views:
        // the recycler view's parent for the empty views, and the add label.
        ButterKnife.bind(this);
        // initVariables sets mPageTag and builds the adapter that initResource then attaches, so
        // this order is required.
        initVariables();
        initResource();
        // A tag outside the six cases leaves the title unchanged, and no adapter has been built or
        // attached for it either.
        switch (mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                tvTitle.setText("教育经历");
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                tvTitle.setText("语言能力");
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                tvTitle.setText("培训经历");
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 在校职务
                tvTitle.setText("校内职务");
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                tvTitle.setText("学生奖励");
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                tvTitle.setText("实践/社会经验");
                break;
        }
    }

    /**
     * 初始化变量
     */
    private void initVariables() {
        mUserId = new UserBean(this).getUserId();
        // Falls back to 0 when the caller supplies no tag extra.
        mPageTag = getIntent().getIntExtra("resume_page_tag", 0);
        // The caller must supply this extra, because loadDatas reads its resume ID on every load;
        // it is also forwarded unchanged to the detail page.
        resume = (Resume) getIntent().getSerializableExtra("resume");
        switch (mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                mEduCareers = new ArrayList<>();
                // The period is the admission and graduation dates joined by a tilde, so values A
                // and B show as "A~B".
                mEduAdapter = new BaseQuickAdapter<ResumeEdu, BaseViewHolder>(R.layout.item_edu_career, mEduCareers) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumeEdu item) {
                        helper.setText(R.id.tvEduTime, item.getAdmissionDate() + "~" + item.getGraduationDate());
                        helper.setText(R.id.tvSchool, item.getSchoolName());
                        helper.setText(R.id.tvDegree, item.getDegree());
                        helper.setText(R.id.tvMajor, item.getMajor());
                    }
                };
                // The empty view is hosted by the recycler view's parent and shows whenever the
                // list holds no items, for example after a failed or empty load.
                mEduAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                mLangAbilities = new ArrayList<>();
                mLangAdapter = new BaseQuickAdapter<ResumeLang, BaseViewHolder>(R.layout.item_lang_ability, mLangAbilities) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumeLang item) {
                        // Only the language type is shown; the read, listen and certificate levels
                        // are kept on the bean for the detail page.
                        helper.setText(R.id.tvLang, item.getLangType());
                    }
                };
                mLangAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                mTrainingCareers = new ArrayList<>();
                mTrainingAdapter = new BaseQuickAdapter<ResumeTraining, BaseViewHolder>(R.layout.item_training_career, mTrainingCareers) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumeTraining item) {
                        helper.setText(R.id.tvTrainingName, item.getTrainCourse());
                        // Start and end time are joined with the character 至, so values A and B
                        // show as "A至B"; the school role and practice rows below use the same
                        // format.
                        helper.setText(R.id.tvTrainingTime, item.getStartTime() + "至" + item.getOverTime());
                    }
                };
                mTrainingAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 校内职务
                mSchoolRoles = new ArrayList<>();
                mSchoolAdapter = new BaseQuickAdapter<ResumePost, BaseViewHolder>(R.layout.item_school_role, mSchoolRoles) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumePost item) {
                        helper.setText(R.id.tvRoleName, item.getRoleName());
                        helper.setText(R.id.tvRoleTime, item.getStartTime() + "至" + item.getOverTime());
                    }
                };
                mSchoolAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                mStudentRewards = new ArrayList<>();
                mStudentAdapter = new BaseQuickAdapter<ResumeReward, BaseViewHolder>(R.layout.item_student_reward, mStudentRewards) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumeReward item) {
                        // Shows the certification text and its single time value, without a
                        // start-and-end range.
                        helper.setText(R.id.tvRewardName, item.getCertification());
                        helper.setText(R.id.tvRewardTime, item.getTime());
                    }
                };
                mStudentAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                mSocietyExps = new ArrayList<>();
                mSocietyAdapter = new BaseQuickAdapter<ResumeExp, BaseViewHolder>(R.layout.item_society_exp, mSocietyExps) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResumeExp item) {
                        helper.setText(R.id.tvExpName, item.getOrganization());
                        helper.setText(R.id.tvExpTime, item.getStartTime() + "至" + item.getOverTime());
                    }
                };
                mSocietyAdapter.setEmptyView(R.layout.empty_view_resume_info_list, (ViewGroup) rvResumeInfoList.getParent());
                break;
        }
    }

    private void initResource() {
        tvAdd.setText("添加");
        // One touch listener serves whichever adapter is attached below. A tap edits the entry and
        // a long press offers deletion; child-view clicks and long clicks are ignored.
        rvResumeInfoList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // true selects edit mode, so jumpToDetails fetches the entry at this position and
                // passes it to the detail page.
                jumpToDetails(position, true);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showAlertDialog(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Attaches the single adapter built in initVariables; the listener above works from
        // positions and the section lists, not from its adapter argument.
        switch (mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                rvResumeInfoList.setAdapter(mEduAdapter);
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                rvResumeInfoList.setAdapter(mLangAdapter);
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                rvResumeInfoList.setAdapter(mTrainingAdapter);
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 校内职务
                rvResumeInfoList.setAdapter(mSchoolAdapter);
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                rvResumeInfoList.setAdapter(mStudentAdapter);
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                rvResumeInfoList.setAdapter(mSocietyAdapter);
                break;
        }
    }

    private void showAlertDialog(final int position) {
        // The position is captured when the long press happens and used only if the user confirms;
        // closing the dialog any other way deletes nothing.
        new YDConfirmDialog().message("确认删除?").show(getSupportFragmentManager()).setOnDialogClickListener(
                new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        deleteItem(position);
                    }
                });
    }

    /**
     * 删除单个信息
     *
     * @param position
     */
    protected void deleteItem(int position) {
        String url = null;
        // Each case pairs the entry's own ID with the user ID; the position must index the list
        // that belongs to the current section.
        switch (mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                url = Urls.deleteEduCareers(mEduCareers.get(position).getEduId(), mUserId);
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                url = Urls.deleteLang(mLangAbilities.get(position).getLangId(), mUserId);
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                url = Urls.deleteTraining(mTrainingCareers.get(position).getTrainingId(), mUserId);
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 校内职务
                url = Urls.deleteSchoolRole(mSchoolRoles.get(position).getPostId(), mUserId);
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                url = Urls.deleteReward(mStudentRewards.get(position).getRewardId(), mUserId);
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                url = Urls.deleteExp(mSocietyExps.get(position).getExpId(), mUserId);
                break;
        }
        // The reply goes to this callback rather than handleResponse. A null parse result or a
        // false result counts as failure and leaves the list as it is; success reloads the section
        // so the removed entry leaves the list.
        getRequest(url, DELETE_ITEM_DATA_REQUEST_TAG, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                JavaResponse jr = parseJson(response, JavaResponse.class);
                if (jr != null && jr.getResult()) {
                    Tools.makeToast(ResumeInfoListActivity.this, R.string.delete_success);
                    loadDatas();
                } else {
                    Tools.makeToast(ResumeInfoListActivity.this, R.string.delete_failed);
                }
            }
        });
    }

    /**
     * @param isEditMode 添加或修改模式，true为修改
     */
    private void jumpToDetails(int position, boolean isEditMode) {
        Intent infoDetailIntent = new Intent();
        infoDetailIntent.setClass(ResumeInfoListActivity.this, ResumeInfoDetailActivity.class);
        // This local always ends up equal to mPageTag for tags 0..5. It stays 0 for any other tag.
        int pageTag = 0;
        // Stays null in add mode, where onClick passes -1 as the position; the list lookup happens
        // only in edit mode, so -1 is never used as an index.
        ResumeBase resumeBase = null;
        switch (this.mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                pageTag = EditResumeActivity.EDU_CAREER;
                if (isEditMode) {
                    resumeBase = mEduCareers.get(position);
                }
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                pageTag = EditResumeActivity.LANG_ABILITY;
                if (isEditMode) {
                    resumeBase = mLangAbilities.get(position);
                }
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                pageTag = EditResumeActivity.TRAINING_CAREER;
                if (isEditMode) {
                    resumeBase = mTrainingCareers.get(position);
                }
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 校内职务
                pageTag = EditResumeActivity.SCHOOL_ROLE;
                if (isEditMode) {
                    resumeBase = mSchoolRoles.get(position);
                }
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                pageTag = EditResumeActivity.STUDENT_REWARD;
                if (isEditMode) {
                    resumeBase = mStudentRewards.get(position);
                }

                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                pageTag = EditResumeActivity.SOCIETY_EXPRIENCE;
                if (isEditMode) {
                    resumeBase = mSocietyExps.get(position);
                }
                break;
        }
        // The detail page receives the section tag, the entry (null when adding), the whole resume
        // and the mode flag. It is started without asking for a result; the list is refreshed by
        // onResume when the user comes back.
        infoDetailIntent.putExtra("resume_page_tag", pageTag);
        infoDetailIntent.putExtra("resume_info", resumeBase);
        infoDetailIntent.putExtra("resume", resume);
        infoDetailIntent.putExtra("is_edit_mode", isEditMode);
        startActivity(infoDetailIntent);
    }

    /**
     * Set in initVariables from the intent and never reassigned in this class.
     */
    private Resume resume;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity comes to the foreground, which covers the first display
        // after onCreate and the return from the detail page after an add or edit.
        loadDatas();
    }

    /**
     * 请求服务器加载数据
     */
    private void loadDatas() {
        String url = null;
        int requestTag = 0;
        // Picks the fetch URL and request tag for the current section; a tag outside the six cases
        // leaves the request tag at 0, which handleResponse's default branch ignores.
        switch (mPageTag) {
            case EditResumeActivity.EDU_CAREER:// 教育经历
                requestTag = LOAD_EDU_DATA_REQUEST_TAG;
                url = Urls.getEduCareers(resume.getResumeID());
                break;
            case EditResumeActivity.LANG_ABILITY:// 语言能力
                requestTag = LOAD_LANG_DATA_REQUEST_TAG;
                url = Urls.getLangAbility(resume.getResumeID());
                break;
            case EditResumeActivity.TRAINING_CAREER:// 培训经历
                requestTag = LOAD_TRAINING_DATA_REQUEST_TAG;
                url = Urls.getTraining(resume.getResumeID());
                break;
            case EditResumeActivity.SCHOOL_ROLE:// 校内职务
                requestTag = LOAD_SCHOOL_ROLE_DATA_REQUEST_TAG;
                url = Urls.getSchoolRole(resume.getResumeID());
                break;
            case EditResumeActivity.STUDENT_REWARD://获奖情况
                requestTag = LOAD_REWARD_DATA_REQUEST_TAG;
                url = Urls.getReward(resume.getResumeID());
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE://实践/社会经验
                requestTag = LOAD_SOCIETY_EXP_DATA_REQUEST_TAG;
                url = Urls.getExp(resume.getResumeID());
                break;
        }

        // The tag passed here comes back with the reply and selects the branch in handleResponse.
        // A JSONException is only printed, and nothing else is done with that reply.
        getRequestWithTag(url, requestTag, new BasePresenterImpl.OnStringResponseWithTag() {
            @Override
            public void onResponse(String response, int requestTag) {
                try {
                    handleResponse(requestTag, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void handleResponse(int requestTag, String response) throws JSONException {
        JSONObject jo = new JSONObject(response);
        // getBoolean throws when "result" is missing or not a boolean, so a malformed reply ends
        // in the handler in loadDatas before any list is cleared.
        boolean result = jo.getBoolean("result");
        JSONArray jsonArray;
        JSONObject item;
        switch (requestTag) {
            case LOAD_EDU_DATA_REQUEST_TAG:
                // Cleared before the result is checked. Items are only added back when result is
                // true; the adapter is notified either way.
                mEduCareers.clear();

                if (result) {
                    // The "list" array is read only when result is true. An empty array leaves the
                    // list empty and shows a no-data toast, while a false result empties the list
                    // without a toast.
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            item = jsonArray.getJSONObject(i);
                            // getInt and getString throw when a key is missing, which stops the
                            // loop at that entry. Server keys map to bean fields as follows:
                            // intendedTime is the admission date, graduationTime the graduation
                            // date, majorName the major and eduLevel the degree.
                            int eduId = item.getInt("eduInfoID");
                            int resumeID = item.getInt("resumeID");
                            int userId = item.getInt("userID");
                            String schoolName = item.getString("schoolName");
                            String startTime = item.getString("intendedTime");
                            String overTime = item.getString("graduationTime");
                            String major = item.getString("majorName");
                            String degree = item.getString("eduLevel");
                            ResumeEdu resumeEdu = new ResumeEdu();
                            resumeEdu.setEduId(eduId);
                            resumeEdu.setResumeID(resumeID);
                            resumeEdu.setUserID(userId);
                            resumeEdu.setSchoolName(schoolName);
                            resumeEdu.setAdmissionDate(startTime);
                            resumeEdu.setGraduationDate(overTime);
                            resumeEdu.setMajor(major);
                            resumeEdu.setDegree(degree);
                            mEduCareers.add(resumeEdu);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                // Notifies in both outcomes so that an emptied list is redrawn too, and the empty
                // view takes over.
                mEduAdapter.notifyDataSetChanged();
                break;
            case LOAD_LANG_DATA_REQUEST_TAG:
                mLangAbilities.clear();
                if (result) {
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            item = jsonArray.getJSONObject(i);
                            // readLev fills the read-and-write level, listeningLev the
                            // listen-and-speak level, and certificate the certificate; langID
                            // becomes the entry's ID used for edits and deletes.
                            int langID = item.getInt("langID");
                            int resumeID = item.getInt("resumeID");
                            int userId = item.getInt("userID");
                            String langType = item.getString("langType");
                            String readAndWrite = item.getString("readLev");
                            String listenAndSpeak = item.getString("listeningLev");
                            String cert = item.getString("certificate");
                            ResumeLang resumeLang = new ResumeLang();
                            resumeLang.setLangId(langID);
                            resumeLang.setResumeID(resumeID);
                            resumeLang.setUserID(userId);
                            resumeLang.setLangType(langType);
                            resumeLang.setReadAndWrite(readAndWrite);
                            resumeLang.setListenAndSpeak(listenAndSpeak);
                            resumeLang.setCertificate(cert);
                            mLangAbilities.add(resumeLang);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                mLangAdapter.notifyDataSetChanged();
                break;
            case LOAD_TRAINING_DATA_REQUEST_TAG:
                mTrainingCareers.clear();
                if (result) {
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            item = jsonArray.getJSONObject(i);
                            // doneTime becomes the end time, trainer the training organisation and
                            // trainingCer the certification; trainingID is the ID that deleteItem
                            // sends.
                            int trainingID = item.getInt("trainingID");
                            int resumeID = item.getInt("resumeID");
                            int userID = item.getInt("userID");
                            String startTime = item.getString("startTime");
                            String overTime = item.getString("doneTime");
                            String trainer = item.getString("trainer");
                            String trainingCourse = item.getString("trainingCourse");
                            String certificate = item.getString("trainingCer");
                            ResumeTraining training = new ResumeTraining();
                            training.setTrainingId(trainingID);
                            training.setResumeID(resumeID);
                            training.setUserID(userID);
                            training.setStartTime(startTime);
                            training.setOverTime(overTime);
                            training.setTrainOrg(trainer);
                            training.setTrainCourse(trainingCourse);
                            training.setCertification(certificate);
                            mTrainingCareers.add(training);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                mTrainingAdapter.notifyDataSetChanged();
                break;
            case LOAD_SCHOOL_ROLE_DATA_REQUEST_TAG:
                mSchoolRoles.clear();
                if (result) {
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Unlike the first three sections, each element is handed to the bean
                            // constructor as text, so its fields are parsed inside ResumePost;
                            // getString turns a non-string element into its text form.
                            String value = jsonArray.getString(i);
                            ResumePost resumePost = new ResumePost(value);
                            mSchoolRoles.add(resumePost);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                mSchoolAdapter.notifyDataSetChanged();
                break;
            case LOAD_REWARD_DATA_REQUEST_TAG:
                mStudentRewards.clear();
                if (result) {
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String value = jsonArray.getString(i);
                            // Same text-to-constructor approach as the school roles; ResumeReward
                            // does its own field parsing.
                            ResumeReward resumeReward = new ResumeReward(value);
                            mStudentRewards.add(resumeReward);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                mStudentAdapter.notifyDataSetChanged();
                break;
            case LOAD_SOCIETY_EXP_DATA_REQUEST_TAG:
                mSocietyExps.clear();
                if (result) {
                    jsonArray = jo.getJSONArray("list");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String value = jsonArray.getString(i);
                            // Same text-to-constructor approach; ResumeExp supplies the
                            // organisation and times that the row shows.
                            ResumeExp resumeExp = new ResumeExp(value);
                            mSocietyExps.add(resumeExp);
                        }
                    } else {
                        Tools.makeToast(this, R.string.no_data);
                    }
                }
                mSocietyAdapter.notifyDataSetChanged();
                break;
            // Shows the same toasts as deleteItem's callback and reloads the current section on
            // success.
            case DELETE_ITEM_DATA_REQUEST_TAG:
                if (result) {
                    Tools.makeToast(this, R.string.delete_success);
                    loadDatas();
                } else {
                    Tools.makeToast(this, R.string.delete_failed);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation:
                // Opens the detail page in add mode; the -1 position is never read, because add
                // mode skips the list lookup.
                jumpToDetails(-1, false);
                break;
            case R.id.btn_back:
                // Closes the page without further requests; each delete has already been sent to
                // the server when it was confirmed.
                finish();
                break;
        }
    }
}
