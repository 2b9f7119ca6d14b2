/*
 * Butter Knife view binding for the banner web page screen. The constructor looks up six views in
 * the given root and writes them into the target's fields. unbind clears those fields and then the
 * held target. A second unbind throws, because the target is already null by then.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BannerWebViewActivityNewCpa_ViewBinding<T extends BannerWebViewActivityNewCpa> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the layout lacks the id or the view has another class, so any layout
   * change must keep these ids and view types.
   */
  public BannerWebViewActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvClose = null;
    target.linLeft = null;
    target.linRight = null;
    target.wbHome = null;
    target.avLoadingIndicatorView = null;

    this.target = null;
  }
}
