/*
 * Assigns the nine view fields of the rating activity from its layout and clears them again. The
 * constructor resolves each id under source and throws if one is missing or of another type.
 * unbind nulls the same fields and the held target.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

import fj.edittextcount.lib.FJEditTextCount;

public class EvaluateDetailActivityNewCpa_ViewBinding<T extends EvaluateDetailActivityNewCpa> implements Unbinder {
  protected T target;

  /**
   * Runs inside ButterKnife.bind, so the target's fields, including the text counter read on
   * submit, are usable only after that call returns.
   */
  public EvaluateDetailActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    // The five star ids map in order to imageView1 through imageView5, matching the star positions
    // that onClick turns into score.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'imageView5'", ImageView.class);
    target.fjEditTextCount = Utils.findRequiredViewAsType(source, R.id.fjEdit, "field 'fjEditTextCount'", FJEditTextCount.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvTitle = null;
    target.linRight = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.fjEditTextCount = null;

    // Releasing the target lets the activity be collected even if this object is still held.
    this.target = null;
  }
}
