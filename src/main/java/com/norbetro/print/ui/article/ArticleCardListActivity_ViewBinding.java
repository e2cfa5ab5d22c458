/*
 * Binds ArticleCardListActivity's horizontal card list and back button from the layout. Clicks on
 * either view go to the activity's onViewClicked, and unbind clears both fields and listeners
 * exactly once.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

public class ArticleCardListActivity_ViewBinding implements Unbinder {
  private ArticleCardListActivity target;

  private View rvCardListView;
  private View btnBackView;

  public ArticleCardListActivity_ViewBinding(ArticleCardListActivity target) {
    // Relies on setContentView having run, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCardListActivity_ViewBinding(final ArticleCardListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_card_list, "field 'rvCardList' and method 'onViewClicked'");
    target.rvCardList = Utils.castView(view, R.id.rv_card_list, "field 'rvCardList'", YDHorizontalRecycleView.class);
    rvCardListView = view;
    // The listener is set on the list view itself, not on its items. A click on the list reaches
    // onViewClicked with the list as the argument, the same handler the back button uses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleCardListActivity target = this.target;
    // A second unbind throws here because this.target is nulled right after being read.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCardList = null;
    target.btnBack = null;

    // Detaching matters because each listener captured the activity directly.
    rvCardListView.setOnClickListener(null);
    rvCardListView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
