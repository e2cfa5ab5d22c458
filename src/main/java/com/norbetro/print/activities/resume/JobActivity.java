/*
 * Lists job categories read from the jobList.xml asset and lets the user drill into one. getJobs
 * builds the category tree once in onCreate. Tapping a row passes that ResumeJobType to
 * SelectJobActivity under request code 1004. An OK result from there is handed unchanged to this
 * screen's own caller and the screen closes, so the choice travels back two levels.
 */
package com.norbetro.print.activities.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.CommonAdapter;
import com.norbetro.print.bean.ResumeJob;
import com.norbetro.print.bean.ResumeJobType;
import com.norbetro.print.holder.ViewHolder;
import com.norbetro.print.ui.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JobActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lvJobType)
    ListView lvJobType;
    /**
     * Stays null if parsing fails, and the adapter is then given null.
     */
    private List<ResumeJobType> resumeJobTypes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        ButterKnife.bind(this);

        // A read or parse failure only prints the stack trace; the screen still opens.
        try {
            resumeJobTypes = getJobs();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvTitle.setText("职位类别");
        lvJobType.setOnItemClickListener(this);

        lvJobType.setAdapter(new CommonAdapter<ResumeJobType>(this, R.layout.item_job_type,
                resumeJobTypes) {
            @Override
            public void convert(ViewHolder holder, ResumeJobType resumeJobType) {
                // Each row shows the category name and the category's typeStr text.
                holder.setText(R.id.tvMaxType, resumeJobType.getJobType());
                holder.setText(R.id.tvMidType, resumeJobType.getTypeStr());
            }
        });

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes straight into the same list that was given to the adapter.
        ResumeJobType jobType = resumeJobTypes.get(position);
        Intent intent = new Intent(this, SelectJobActivity.class);
        intent.putExtra("jobsTypes",jobType);

        startActivityForResult(intent,1004);
    }

    /**
     * Walks the XML with a pull parser and builds categories, mid-type names and job entries.
     * Worked trace: a dicts element holding midkey text A and a joblist whose dict has key B and a
     * job with string C yields one category A with midTypes [B] and one ResumeJob B whose jobs are
     * [C].
     */
    private List<ResumeJobType> getJobs() throws XmlPullParserException, IOException {

        XmlPullParser pullParser = Xml.newPullParser();
        InputStream is = getAssets().open("jobList.xml");
        pullParser.setInput(is,"utf-8");

        List<ResumeJobType> resumeJobTypes = null;
        ResumeJobType resumeJobType = null;
        List<ResumeJob> resumeJobs = null;
        List<String> midTypes = null;
        ResumeJob resumeJob = null;
        List<String> jobs =null;

        //事件
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                case XmlPullParser.START_DOCUMENT:
                    resumeJobTypes = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = pullParser.getName();
                    if(name.equals("dicts")){
                        // Advancing here and again at the loop's end skips the event that directly
                        // follows this start tag.
                        pullParser.next();
                    }else if(name.equals("midkey")){
                        // midkey starts a new category and its ResumeJob list; next() moves onto
                        // its text event, so getText returns the category name.
                        resumeJobType = new ResumeJobType();
                        resumeJobs = new ArrayList<>();

                        pullParser.next();
                        resumeJobType.setJobType(pullParser.getText());
                    }else if(name.equals("joblist")){
                        // joblist opens the mid-type name list; its ResumeJob list was already
                        // made at midkey, so a joblist must follow its midkey.
                        pullParser.next();
                        midTypes = new ArrayList<>();
                    }else if(name.equals("dict")){
                        pullParser.next();
                    }else if(name.equals("key")){
                        // Each key starts a new ResumeJob and a fresh jobs list. Its text is also
                        // added to the category's midTypes, so key must sit inside a joblist.
                        resumeJob = new ResumeJob();
                        jobs = new ArrayList<>();

                        pullParser.next();
                        String midStr = pullParser.getText();
                        resumeJob.setJobMidType(midStr);
                        midTypes.add(midStr);
                    }else if(name.equals("job")){
                        pullParser.next();
                    }else if(name.equals("string")){
                        // Each string appends its text to the jobs list of the latest key.
                        pullParser.next();
                        jobs.add(pullParser.getText());
                    }
                    break;
                // End tags attach finished pieces upward. job sets the jobs list, dict adds the
                // ResumeJob, joblist stores both lists on the category, and dicts adds the
                // category to the result.
                case XmlPullParser.END_TAG:
                    if(pullParser.getName().equals("dict")){
                        resumeJobs.add(resumeJob);
                    }else if(pullParser.getName().equals("job")){
                        resumeJob.setJobs(jobs);
                    }else if(pullParser.getName().equals("joblist")){
                        resumeJobType.setResumeJobs(resumeJobs);
                        resumeJobType.setMidTypes(midTypes);
                    }else if(pullParser.getName().equals("dicts")){
                        resumeJobTypes.add(resumeJobType);
                    }
                    break;
                default:
                    break;
            }
            eventType = pullParser.next();
        }

        // Element names not matched above are passed over, with no effect on the result.
        return resumeJobTypes;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled pick, leaves this list open for another choice.
        if(requestCode == 1004 && resultCode == Activity.RESULT_OK){
            setResult(resultCode,data);
            finish();
        }
    }
}
