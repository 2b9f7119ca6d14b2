/*
 * A ButterKnife binding for PyqFragment that fills six view fields from an inflated layout: the
 * list, its footer, the refresh layout, a top image, a reload panel and a loading indicator. The
 * constructor looks each one up by id and type, and unbind nulls them all and drops the fragment,
 * so each binding can be unbound once.
 */
package com.belrefen.jrzp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.wang.avi.AVLoadingIndicatorView;

public class PyqFragment_ViewBinding<T extends PyqFragment> implements Unbinder {
  protected T target;

  /**
   * A view that is absent or of another type throws, naming the field in the message.
   */
  public PyqFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewPyq = Utils.findRequiredViewAsType(source, R.id.recyclerView_pyq, "field 'recyclerViewPyq'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewPyq = null;
    target.classicsFooter = null;
    target.smartRefreshLayout = null;
    target.ivTop = null;
    target.relDefaultReload = null;
    target.avLoadingIndicatorView = null;

    // Dropping target releases the fragment from this binding object.
    this.target = null;
  }
}
