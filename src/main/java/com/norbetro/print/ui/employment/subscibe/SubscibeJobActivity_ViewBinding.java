/*
 * Binds SubscibeJobActivity's back icon, delete icon, tab layout and pager to their layout views,
 * and sends clicks on both icons to the activity's onViewClicked(View). unbind() clears those
 * fields, removes the two listeners, and throws if it is called a second time.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;

public class SubscibeJobActivity_ViewBinding implements Unbinder {
  private SubscibeJobActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields have been nulled.
   */
  private View btnBackSubscibeClickView;
  private View ivDeleteSubscibeClickView;

  public SubscibeJobActivity_ViewBinding(SubscibeJobActivity target) {
    // Searches from the window's decor view, so the activity's whole layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public SubscibeJobActivity_ViewBinding(final SubscibeJobActivity target, View source) {
    this.target = target;

    View view;
    // Throws an error naming the field and method if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back_employment_subscibe, "field 'mBtnBackEmploymentSubscibe' and method 'onViewClicked'");
    target.mBtnBackEmploymentSubscibe = Utils.castView(view, R.id.btn_back_employment_subscibe, "field 'mBtnBackEmploymentSubscibe'", ImageView.class);
    btnBackSubscibeClickView = view;
    // Both listeners call the same handler, which tells the two icons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_employment_subscibe, "field 'mIvDeleteEmploymentSubscibe' and method 'onViewClicked'");
    target.mIvDeleteEmploymentSubscibe = Utils.castView(view, R.id.iv_delete_employment_subscibe, "field 'mIvDeleteEmploymentSubscibe'", ImageView.class);
    ivDeleteSubscibeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and the pager take no clicks, so they are only found and cast.
    target.mTabEmploymentSubscibe = Utils.findRequiredViewAsType(source, R.id.tab_employment_subscibe, "field 'mTabEmploymentSubscibe'", TabLayout.class);
    target.mVpEmploymentSubscibe = Utils.findRequiredViewAsType(source, R.id.vp_employment_subscibe, "field 'mVpEmploymentSubscibe'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubscibeJobActivity target = this.target;
    // A null target marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBackEmploymentSubscibe = null;
    target.mIvDeleteEmploymentSubscibe = null;
    target.mTabEmploymentSubscibe = null;
    target.mVpEmploymentSubscibe = null;

    btnBackSubscibeClickView.setOnClickListener(null);
    btnBackSubscibeClickView = null;
    ivDeleteSubscibeClickView.setOnClickListener(null);
    ivDeleteSubscibeClickView = null;
  }
}
