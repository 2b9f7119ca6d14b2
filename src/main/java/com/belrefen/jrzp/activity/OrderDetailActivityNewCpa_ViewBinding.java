/*
 * Binding that finds the ten views this order screen shows by id, assigns them to the activity's
 * annotated fields in the constructor, and sets them back to null in unbind so the activity no
 * longer holds them.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailActivityNewCpa_ViewBinding<T extends OrderDetailActivityNewCpa> implements Unbinder {
  protected T target;

  public OrderDetailActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has a different
    // type, and the message names the field being bound.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'roundedImageView'", RoundedImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvTitle1 = null;
    target.roundedImageView = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvNowPrice = null;
    target.tvNum = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvPayTime = null;

    this.target = null;
  }
}
