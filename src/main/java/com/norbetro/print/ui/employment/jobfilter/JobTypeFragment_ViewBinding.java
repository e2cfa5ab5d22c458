/*
 * ButterKnife binding for JobTypeFragment that finds the recycler view under the given root and
 * stores it in mRecyclerJobType; unbind nulls that field and the target, so a second unbind
 * throws.
 */
package com.norbetro.print.ui.employment.jobfilter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class JobTypeFragment_ViewBinding implements Unbinder {
  private JobTypeFragment target;

  public JobTypeFragment_ViewBinding(JobTypeFragment target, View source) {
    this.target = target;

    // Throws if recycler_job_type is missing or is not a RecyclerView.
    target.mRecyclerJobType = Utils.findRequiredViewAsType(source, R.id.recycler_job_type, "field 'mRecyclerJobType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JobTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerJobType = null;
  }
}
