/*
 * Binds ArticleHomeActivity's card, book and witch buttons, its back button and four bottom
 * navigation images. All eight get a click listener that forwards to the same onViewClicked, so
 * the handler must branch on the clicked view's id. Only the four buttons are stored in activity
 * fields; the navigation images are looked up solely to attach listeners. unbind clears the four
 * fields, removes all eight listeners, and throws if called a second time.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ArticleHomeActivity_ViewBinding implements Unbinder {
  private ArticleHomeActivity target;

  /**
   * One field per clickable view. All eight are kept so unbind can detach every listener,
   * including the four images the activity does not reference.
   */
  private View btnCardView;
  private View btnBookView;
  private View btnWitchView;
  private View btnBackView;
  private View ivGoHomeView;
  private View ivGoPrintView;
  private View ivGoMsgView;
  private View ivGoMeView;

  public ArticleHomeActivity_ViewBinding(ArticleHomeActivity target) {
    // The decor view is used as the lookup root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleHomeActivity_ViewBinding(final ArticleHomeActivity target, View source) {
    this.target = target;

    View view;
    // btnCard, btnBook and btnWitch are cast to Button while btnBack is cast to ImageButton. Each
    // layout id must use a compatible class or the cast throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_card, "field 'btnCard' and method 'onViewClicked'");
    target.btnCard = Utils.castView(view, R.id.btn_card, "field 'btnCard'", Button.class);
    btnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book, "field 'btnBook' and method 'onViewClicked'");
    target.btnBook = Utils.castView(view, R.id.btn_book, "field 'btnBook'", Button.class);
    btnBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_witch, "field 'btnWitch' and method 'onViewClicked'");
    target.btnWitch = Utils.castView(view, R.id.btn_witch, "field 'btnWitch'", Button.class);
    btnWitchView = view;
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
    // The description names only the method because no activity field exists for this image.
    // Binding still fails if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_go_home, "method 'onViewClicked'");
    ivGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_print, "method 'onViewClicked'");
    ivGoPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_msg, "method 'onViewClicked'");
    ivGoMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_me, "method 'onViewClicked'");
    ivGoMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleHomeActivity target = this.target;
    // this.target is cleared immediately after this check, which is what makes a repeated unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCard = null;
    target.btnBook = null;
    target.btnWitch = null;
    target.btnBack = null;

    // Listeners are removed for all eight views, including the four without fields, because each
    // captured the activity through the constructor's final parameter.
    btnCardView.setOnClickListener(null);
    btnCardView = null;
    btnBookView.setOnClickListener(null);
    btnBookView = null;
    btnWitchView.setOnClickListener(null);
    btnWitchView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivGoHomeView.setOnClickListener(null);
    ivGoHomeView = null;
    ivGoPrintView.setOnClickListener(null);
    ivGoPrintView = null;
    ivGoMsgView.setOnClickListener(null);
    ivGoMsgView = null;
    ivGoMeView.setOnClickListener(null);
    ivGoMeView = null;
  }
}
