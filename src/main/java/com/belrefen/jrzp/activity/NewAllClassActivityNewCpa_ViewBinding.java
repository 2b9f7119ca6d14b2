/*
 * Binds five views from the inflated layout into the NewAllClassActivityNewCpa fields, and unbind
 * sets them back to null. findRequiredViewAsType throws, using the quoted field description in its
 * message, when an id is missing or the view has another type. unbind also clears target, so a
 * second call throws IllegalStateException.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewAllClassActivityNewCpa_ViewBinding<T extends NewAllClassActivityNewCpa> implements Unbinder {
  protected T target;

  @UiThread
  public NewAllClassActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.avLoadingIndicatorView = null;
    target.relDefaultReload = null;

    this.target = null;
  }
}
