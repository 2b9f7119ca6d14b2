/*
 * Connects the three view fields of CancelNoticeActivityNewCpa, the WebView included, to views in
 * a layout and later releases them. The constructor looks up lin_left, tv_cancel and webView in
 * source and fails if any is absent or has the wrong type; unbind nulls all three fields and its
 * own target.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class CancelNoticeActivityNewCpa_ViewBinding<T extends CancelNoticeActivityNewCpa> implements Unbinder {
  protected T target;

  @UiThread
  public CancelNoticeActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvCancel = null;
    target.webView = null;

    this.target = null;
  }
}
