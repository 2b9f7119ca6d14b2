/*
 * Assigns the WebView found under R.id.webView to the fragment when constructed and nulls it on
 * unbind, after which the binding holds no fragment.
 */
package com.belrefen.jrzp.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

/**
 * Binds the question page's WebView.
 */
public class QuestionFragment_ViewBinding<T extends QuestionFragment> implements Unbinder {
  protected T target;

  public QuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
