/*
 * Assigns the nine view fields of the comment-detail activity from its layout and clears them
 * again. The constructor resolves each id under source and throws if one is missing or of another
 * type. unbind nulls the same fields and the held target.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class EvaluateDetailActivity1NewCpa_ViewBinding<T extends EvaluateDetailActivity1NewCpa> implements Unbinder {
  protected T target;

  /**
   * Runs inside ButterKnife.bind, so the target's fields are usable only after that call returns.
   */
  public EvaluateDetailActivity1NewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The five star ids map in order to imageView1 through imageView5, and the activity's score
    // method depends on that order.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'imageView5'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvTitle = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.tvContent = null;
    target.tvTime = null;

    // Releasing the target lets the activity be collected even if this object is still held.
    this.target = null;
  }
}
