/*
 * Menu screen that opens the editor for each resume section and passes on the "resume" extra it
 * was launched with. Section tags 0 to 5 open ResumeInfoListActivity, and tags 6 and 7 open
 * ResumeInfoDetailActivity. The screen learns which section to show from the "resume_page_tag" int
 * extra. Personal info opens EditBasicInfoActivity without setting a tag. A single Intent field is
 * reused for every launch, so extras build up on it across clicks.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

public class EditResumeActivity extends BaseActivity {


    /*学业生涯*/
    public static final int EDU_CAREER = 0;
    /*语言能力*/
    public static final int LANG_ABILITY = 1;
    /*培训经历*/
    public static final int TRAINING_CAREER = 2;
    /*校园角色*/
    public static final int SCHOOL_ROLE = 3;
    /*学生奖励*/
    public static final int STUDENT_REWARD = 4;
    /*社会经历*/
    public static final int SOCIETY_EXPRIENCE = 5;

    /*求职职位*/
    public static final int CAREER_OBJECTIVE = 6;
    /*自我评估*/
    public static final int SELF_EVALUATION = 7;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created once and reused, so extras set by one click stay on it. After a section click, a
     * later personal-info launch still carries that resume_page_tag.
     */
    private Intent mIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        ButterKnife.bind(this);
        initVariables();
        initResource();
    }

    private void initVariables() {
        mIntent = new Intent();
    }

    private void initResource() {
        // Fixed title; nothing here depends on the intent.
        tvTitle.setText("编辑简历");
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.tv_personal_info, R.id.tv_job_intention, R.id.tv_edu_career,
            R.id.tv_lang_ability, R.id.tv_training_career, R.id.tv_school_role,
            R.id.tv_student_reward, R.id.tv_society_career, R.id.tv_self_evaluation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Closes without a result; the section screens are started with startActivity, so
                // nothing returns here.
                finish();
                break;
            case R.id.tv_personal_info:
                mIntent.setClass(this, EditBasicInfoActivity.class);
                // Forwards whatever was passed in, even null. With null, EditBasicInfoActivity
                // treats the form as a new resume and saves with the add request.
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                startActivity(mIntent);
                break;
            case R.id.tv_job_intention:
                // CAREER_OBJECTIVE and SELF_EVALUATION go to the single-entry detail screen; the
                // other six tags go to the list screen.
                mIntent.putExtra("resume_page_tag", CAREER_OBJECTIVE);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoDetailActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_self_evaluation:
                mIntent.putExtra("resume_page_tag", SELF_EVALUATION);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoDetailActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_edu_career:
                // The tag is put before setClass, which only changes the target, so every extra
                // already on mIntent goes along with this launch.
                mIntent.putExtra("resume_page_tag", EDU_CAREER);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_lang_ability:
                mIntent.putExtra("resume_page_tag", LANG_ABILITY);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_training_career:
                mIntent.putExtra("resume_page_tag", TRAINING_CAREER);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_school_role:
                mIntent.putExtra("resume_page_tag", SCHOOL_ROLE);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_student_reward:
                mIntent.putExtra("resume_page_tag", STUDENT_REWARD);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_society_career:
                mIntent.putExtra("resume_page_tag", SOCIETY_EXPRIENCE);
                mIntent.putExtra("resume", getIntent().getSerializableExtra("resume"));
                mIntent.setClass(this, ResumeInfoListActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
