/*
 * Binds EmCityActivity's four views by id and routes back-button clicks through a debouncing
 * listener to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.norbetro.print.ui.employment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.LettersNavigation;

public class EmCityActivity_ViewBinding implements Unbinder {
  private EmCityActivity target;

  private View btnBackView;

  public EmCityActivity_ViewBinding(EmCityActivity target) {
    // With no source view given, the lookups run against the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EmCityActivity_ViewBinding(final EmCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description names the field and method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLettersEmCity = Utils.findRequiredViewAsType(source, R.id.letters_em_city, "field 'mLettersEmCity'", LettersNavigation.class);
    target.mListEmCity = Utils.findRequiredViewAsType(source, R.id.list_em_city, "field 'mListEmCity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmCityActivity target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mLettersEmCity = null;
    target.mListEmCity = null;

    // Detaching the listener drops the reference to target that the anonymous click listener
    // holds.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
