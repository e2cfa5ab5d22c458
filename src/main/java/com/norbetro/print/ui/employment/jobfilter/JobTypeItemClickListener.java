/*
 * Callback that receives the position of a clicked job-type item.
 */
package com.norbetro.print.ui.employment.jobfilter;

public interface JobTypeItemClickListener {
  void jobTypeItemClickListener(int position);
}
