/*
 * Binds the address editing form: labels, EditTexts for name, phone and address detail, two plain
 * divider views, a clickable address value text and a default-address Switch. Four views (back,
 * operation, address value and the Switch) get debounced click listeners that all call the
 * activity's onViewClicked. The constructor does every lookup. unbind clears the fields and
 * detaches the listeners, and works only once.
 */
package com.norbetro.print.ui.material;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * These four fields hold the clickable views only so unbind can detach their listeners.
   */
  private View btnBackView;

  private View tvOperationView;

  private View tvAddressValueView;

  private View switch2DefaultView;

  /**
   * Searches from the window's decor view, so the content layout must already be set.
   */
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // The text argument appears only in the exception message when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Debounced, so rapid repeat taps do not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etNameValue = Utils.findRequiredViewAsType(source, R.id.et_name_value, "field 'etNameValue'", EditText.class);
    // line1 and line2 are fetched without a type check, so any view class with that id satisfies
    // them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhoneValue = Utils.findRequiredViewAsType(source, R.id.et_phone_value, "field 'etPhoneValue'", EditText.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Unlike name and phone, the address value is a TextView rather than an EditText, and taps on
    // it go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_address_value, "field 'tvAddressValue' and method 'onViewClicked'");
    target.tvAddressValue = Utils.castView(view, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
    tvAddressValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    // The Switch is wired with a click listener, not a checked-change listener, so toggling it
    // reaches the activity as an ordinary click.
    view = Utils.findRequiredView(source, R.id.switch_2_default, "field 'switch2Default' and method 'onViewClicked'");
    target.switch2Default = Utils.castView(view, R.id.switch_2_default, "field 'switch2Default'", Switch.class);
    switch2DefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is nulled first, so a repeated unbind throws.
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.tvName = null;
    target.etNameValue = null;
    target.line1 = null;
    target.tvPhone = null;
    target.etPhoneValue = null;
    target.line2 = null;
    target.tvAddress = null;
    target.tvAddressValue = null;
    target.etAddressDetail = null;
    target.switch2Default = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    tvAddressValueView.setOnClickListener(null);
    tvAddressValueView = null;
    switch2DefaultView.setOnClickListener(null);
    switch2DefaultView = null;
  }
}
