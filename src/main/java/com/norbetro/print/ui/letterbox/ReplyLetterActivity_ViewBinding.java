/*
 * Connects ReplyLetterActivity's view fields to the views under a source view and routes clicks on
 * the back button to target.onViewClicked() through a debouncing listener. The constructor does
 * all lookups at once; unbind clears every field and the listener and may run only once per
 * binding.
 */
package com.norbetro.print.ui.letterbox;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ReplyLetterActivity_ViewBinding implements Unbinder {
  private ReplyLetterActivity target;

  private View btnBackView;

  public ReplyLetterActivity_ViewBinding(ReplyLetterActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReplyLetterActivity_ViewBinding(final ReplyLetterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent or the
    // view has the wrong type.
    target.rlReplyLetter = Utils.findRequiredViewAsType(source, R.id.rl_reply_letter, "field 'rlReplyLetter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // Kept so unbind can detach the click listener after the target field is cleared.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.imgRedBird = Utils.findRequiredViewAsType(source, R.id.img_red_bird, "field 'imgRedBird'", ImageView.class);
    target.rvUnreadList = Utils.findRequiredViewAsType(source, R.id.rv_unread_list, "field 'rvUnreadList'", YDHorizontalRecycleView.class);
    target.imgYellowBird = Utils.findRequiredViewAsType(source, R.id.img_yellow_bird, "field 'imgYellowBird'", ImageView.class);
    target.rvReadList = Utils.findRequiredViewAsType(source, R.id.rv_read_list, "field 'rvReadList'", YDVerticalRecycleView.class);
  }

  @Override
  public void unbind() {
    ReplyLetterActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReplyLetter = null;
    target.btnBack = null;
    target.imgTitle = null;
    target.imgRedBird = null;
    target.rvUnreadList = null;
    target.imgYellowBird = null;
    target.rvReadList = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
