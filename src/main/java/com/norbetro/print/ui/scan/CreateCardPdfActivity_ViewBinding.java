/*
 * Connects CreateCardPdfActivity's view fields to layout views by id and sends clicks on the back
 * and create buttons to onViewClicked. unbind undoes all of it and throws IllegalStateException if
 * called a second time.
 */
package com.norbetro.print.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class CreateCardPdfActivity_ViewBinding implements Unbinder {
  private CreateCardPdfActivity target;

  private View btnBackView;
  private View btnCreatePdfCardView;

  public CreateCardPdfActivity_ViewBinding(CreateCardPdfActivity target) {
    // Views are looked up under the window's decor view, so the content view must be set first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCardPdfActivity_ViewBinding(final CreateCardPdfActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    // Kept so unbind can detach the listener.
    btnBackView = view;
    // DebouncingOnClickListener ignores a click that follows too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'mTvOperation'", TextView.class);
    target.mIvImgCard = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field 'mIvImgCard'", ImageView.class);
    target.mTvIndexCard = Utils.findRequiredViewAsType(source, R.id.tv_index_card, "field 'mTvIndexCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_pdf_card, "field 'mBtnCreatePdfCard' and method 'onViewClicked'");
    target.mBtnCreatePdfCard = Utils.castView(view, R.id.btn_create_pdf_card, "field 'mBtnCreatePdfCard'", Button.class);
    btnCreatePdfCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'mIvFirst'", ImageView.class);
    target.mIvSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'mIvSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateCardPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the check above.
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvOperation = null;
    target.mIvImgCard = null;
    target.mTvIndexCard = null;
    target.mBtnCreatePdfCard = null;
    target.mIvFirst = null;
    target.mIvSecond = null;

    // Listeners are removed so the buttons no longer refer to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCreatePdfCardView.setOnClickListener(null);
    btnCreatePdfCardView = null;
  }
}
