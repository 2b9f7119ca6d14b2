/*
 * Binds two views of the RequestInfoActivity layout, a LinearLayout and a RecyclerView, to the
 * target's fields when built from the layout's root view, and sets them back to null in unbind,
 * which may run only once.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class RequestInfoActivity_ViewBinding<T extends RequestInfoActivity> implements Unbinder {
  protected T target;

  public RequestInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not of the given class; the quoted
    // text names the field in that error.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.recyclerView = null;

    this.target = null;
  }
}
