/*
 * Connects SelectSchoolForLibraryActivity to its views. The constructor finds each view by id in a
 * source view, which defaults to the window's decor view, and stores it in the activity's fields.
 * Clicks on btn_back, tv_operation, btn_pay and tv_issue go to target.onClick through debouncing
 * listeners that drop rapid repeat clicks. btn_pay and tv_issue are wired only if the layout
 * contains them. unbind clears the fields and removes the listeners, and it may run only once.
 */
package com.norbetro.print.ui.account.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDIndexWord;

public class SelectSchoolForLibraryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that are already
   * cleared.
   */
  private SelectSchoolForLibraryActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btnBackView;
  private View tvOperationView;
  private View btnPayView;
  private View tvIssueView;

  @UiThread
  public SelectSchoolForLibraryActivity_ViewBinding(SelectSchoolForLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSchoolForLibraryActivity_ViewBinding(final SelectSchoolForLibraryActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is missing or the view has the wrong
    // type.
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.iwMain = Utils.findRequiredViewAsType(source, R.id.iw_main, "field 'iwMain'", YDIndexWord.class);
    // A plain lookup can return null here, and then this view is neither stored nor wired.
    view = source.findViewById(R.id.btn_pay);
    if (view != null) {
      btnPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_issue);
    if (view != null) {
      tvIssueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSchoolForLibraryActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.btnBack = null;
    target.tvOperation = null;
    target.rvMain = null;
    target.tvMain = null;
    target.iwMain = null;

    // The constructor always sets btnBackView and tvOperationView, so only the optional views need
    // null checks.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    if (btnPayView != null) {
      btnPayView.setOnClickListener(null);
      btnPayView = null;
    }
    if (tvIssueView != null) {
      tvIssueView.setOnClickListener(null);
      tvIssueView = null;
    }
  }
}
