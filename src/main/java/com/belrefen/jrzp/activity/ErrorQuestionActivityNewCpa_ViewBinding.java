/*
 * Fills nine view fields of the target activity from its inflated layout and later clears them.
 * The constructor looks each view up by resource id and casts it to the field's type. unbind sets
 * the same fields and the held target back to null, so the views are reachable through the target
 * only between the two calls.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.wang.avi.AVLoadingIndicatorView;

public class ErrorQuestionActivityNewCpa_ViewBinding<T extends ErrorQuestionActivityNewCpa> implements Unbinder {
  protected T target;

  /**
   * source is the root searched for the ids. A missing id or a view of another type throws, so the
   * layout must contain every id below.
   */
  public ErrorQuestionActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The layout id footer supplies the classicsFooter field, even though the two names do not
    // match.
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvCount = null;
    target.tvSingle = null;
    target.tvMultiple = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsFooter = null;
    target.avLoadingIndicatorView = null;
    target.relDefaultReload = null;

    // Dropping the reference lets the activity be collected even while this binder object is still
    // referenced.
    this.target = null;
  }
}
