/*
 * Looks up ten views inside a given root view, stores each one in a field of a
 * ResultReportActivity, and sets those same fields back to null in unbind. Each lookup is
 * required. If an id is missing, or if its view has a different type, the lookup throws an error
 * that names the field. The constructor must run first. After one unbind, a second call throws,
 * because the stored target has been cleared.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class ResultReportActivity_ViewBinding<T extends ResultReportActivity> implements Unbinder {
  /**
   * Kept so that unbind reaches the same activity whose fields the constructor filled. It is null
   * once unbind has run.
   */
  protected T target;

  public ResultReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is only used in the error message when the lookup fails. The class argument
    // checks that the found view has the type the field declares.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.relBg = Utils.findRequiredViewAsType(source, R.id.rel_bg, "field 'relBg'", RelativeLayout.class);
    target.linBg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'linBg'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvErrQ = Utils.findRequiredViewAsType(source, R.id.tv_err_q, "field 'tvErrQ'", TextView.class);
    target.tvAllQ = Utils.findRequiredViewAsType(source, R.id.tv_all_q, "field 'tvAllQ'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The null check works as the marker for "already unbound". Calling unbind twice fails here
    // instead of quietly nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.relBg = null;
    target.linBg = null;
    target.tvDes = null;
    target.tvErrQ = null;
    target.tvAllQ = null;
    target.tvRight = null;
    target.tvAll = null;
    target.tvRestart = null;
    target.recyclerView = null;

    // Clearing this last makes the next unbind hit the check above. It also stops this object from
    // holding on to the activity.
    this.target = null;
  }
}
