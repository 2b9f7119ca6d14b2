/*
 * Copies six views of the forward-record screen into the activity's fields when constructed, and
 * sets each back to null in unbind(), which also clears target.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

/**
 * Binds the forward-record list with its back button, load-more footer, spinner and reload panel.
 */
public class PyqTransRecordActivity_ViewBinding<T extends PyqTransRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view is not of the given class, so the layout
   * must hold all six; the quoted text names the failing field in that message.
   */
  public PyqTransRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    // The field is recyclerViewTrans but the view id is recyclerView, so renaming either side
    // means editing this line.
    target.recyclerViewTrans = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewTrans'", RecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.recyclerViewTrans = null;
    target.avLoadingIndicatorView = null;
    target.smartRefreshLayout = null;
    target.classicsFooter = null;
    target.relDefaultReload = null;

    this.target = null;
  }
}
