/*
 * Finds the back button, the list, the loading spinner and the reload panel in the inflated layout
 * and stores them in the activity's fields. Each lookup throws at bind time if the id is missing
 * or the view has another type. unbind nulls those four fields and the stored activity, and a
 * second call throws.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MyEvaluateActivityNewCpa_ViewBinding<T extends MyEvaluateActivityNewCpa> implements Unbinder {
  protected T target;

  /**
   * No listeners are attached here, so unbind has none to remove; the activity sets its clicks in
   * initView.
   */
  public MyEvaluateActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.recyclerView = null;
    target.avLoadingIndicatorView = null;
    target.relDefaultReload = null;

    this.target = null;
  }
}
