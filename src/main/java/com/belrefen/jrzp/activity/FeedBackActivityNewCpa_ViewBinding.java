/*
 * Connects a FeedBackActivityNewCpa to its layout: the constructor finds three required views by
 * id and stores them in the target's fields, throwing if an id is missing or holds another widget
 * type, and unbind nulls them again, throwing if called a second time.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

import fj.edittextcount.lib.FJEditTextCount;

public class FeedBackActivityNewCpa_ViewBinding<T extends FeedBackActivityNewCpa> implements Unbinder {
  protected T target;

  public FeedBackActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    // The fjEdit id fills fjEditTextCount, the box whose text onClick reads before sending.
    target.fjEditTextCount = Utils.findRequiredViewAsType(source, R.id.fjEdit, "field 'fjEditTextCount'", FJEditTextCount.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.linRight = null;
    target.fjEditTextCount = null;

    this.target = null;
  }
}
