/*
 * Connects a SubscibeDeleteJobActivity to the views in its layout. The constructor finds each
 * required view by id and casts it into the matching activity field. Clicks on the back button,
 * the select-all text, the delete text and the cancel text all go to the activity's single
 * onViewClicked(View) handler. unbind() reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding. The binding has to be built after the
 * activity's content view is set, because every lookup here needs its view to be present.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class SubscibeDeleteJobActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields; unbind() sets it to null, which is how a
   * second call is detected.
   */
  private SubscibeDeleteJobActivity target;

  /**
   * The four clickable views are held here as well as in the activity, so their listeners can
   * still be removed after the activity's fields are nulled.
   */
  private View btnBackClickView;
  private View tvAllClickView;
  private View tvSubscribeDeleteClickView;
  private View tvSubscribeCancelClickView;

  /**
   * Searches from the window's decor view, so the whole activity hierarchy is covered.
   */
  public SubscibeDeleteJobActivity_ViewBinding(SubscibeDeleteJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscibeDeleteJobActivity_ViewBinding(final SubscibeDeleteJobActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back_employment_subscribe_delete, "field 'mBtnBackEmploymentSubscribeDelete' and method 'onViewClicked'");
    target.mBtnBackEmploymentSubscribeDelete = Utils.castView(view, R.id.btn_back_employment_subscribe_delete, "field 'mBtnBackEmploymentSubscribeDelete'", ImageView.class);
    btnBackClickView = view;
    // All four listeners call the same handler, so onViewClicked has to tell the views apart by
    // their ids; the debouncing listener collapses a rapid repeat tap into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_employment_subscribe_delete, "field 'mTvSelectAllSubscribeDelete' and method 'onViewClicked'");
    target.mTvSelectAllSubscribeDelete = Utils.castView(view, R.id.tv_all_employment_subscribe_delete, "field 'mTvSelectAllSubscribeDelete'", TextView.class);
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar, bottom bar and list take no clicks, so they are found and cast in one step
    // and no reference is kept here.
    target.mRelaTitleSubscribeDelete = Utils.findRequiredViewAsType(source, R.id.rela_title_subscribe_delete, "field 'mRelaTitleSubscribeDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe_delete_delete, "field 'mTvSubscribeDeleteDelete' and method 'onViewClicked'");
    target.mTvSubscribeDeleteDelete = Utils.castView(view, R.id.tv_subscribe_delete_delete, "field 'mTvSubscribeDeleteDelete'", TextView.class);
    tvSubscribeDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_cancel_delete, "field 'mTvSubscribeCancelDelete' and method 'onViewClicked'");
    target.mTvSubscribeCancelDelete = Utils.castView(view, R.id.tv_subscribe_cancel_delete, "field 'mTvSubscribeCancelDelete'", TextView.class);
    tvSubscribeCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLilaBottomTitleSubscribeDelete = Utils.findRequiredViewAsType(source, R.id.lila_bottom_title_subscribe_delete, "field 'mLilaBottomTitleSubscribeDelete'", LinearLayout.class);
    target.mListJobSubscribeDelete = Utils.findRequiredViewAsType(source, R.id.list_job_subscribe_delete, "field 'mListJobSubscribeDelete'", YDVerticalRecycleView.class);
  }

  @Override
  public void unbind() {
    SubscibeDeleteJobActivity target = this.target;
    // A null target means unbind already ran; throwing here reports a double unbind clearly
    // instead of failing on the listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBackEmploymentSubscribeDelete = null;
    target.mTvSelectAllSubscribeDelete = null;
    target.mRelaTitleSubscribeDelete = null;
    target.mTvSubscribeDeleteDelete = null;
    target.mTvSubscribeCancelDelete = null;
    target.mLilaBottomTitleSubscribeDelete = null;
    target.mListJobSubscribeDelete = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvSubscribeDeleteClickView.setOnClickListener(null);
    tvSubscribeDeleteClickView = null;
    tvSubscribeCancelClickView.setOnClickListener(null);
    tvSubscribeCancelClickView = null;
  }
}
