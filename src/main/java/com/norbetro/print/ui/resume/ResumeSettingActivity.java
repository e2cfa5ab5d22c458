/*
 * Displays the resume settings layout as a plain Activity with no further setup of its own.
 */
package com.norbetro.print.ui.resume;

import android.app.Activity;
import android.os.Bundle;

import com.norbetro.print.activities.R;

public class ResumeSettingActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_resume_setting);
  }
}
