/*
 * Looks up the course tab's RecyclerView and MySwipeRefreshLayout in the inflated view, assigns
 * them to the fragment's fields, and sets both back to null on unbind.
 */
package com.belrefen.jrzp.fragment;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

/**
 * Binds the course tab's category list and its pull-to-refresh layout.
 */
public class NewClassFragmentCopy_ViewBinding<T extends NewClassFragmentCopy> implements Unbinder {
  protected T target;

  public NewClassFragmentCopy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException that names the quoted field when
    // the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mySwipeRefreshLayout = null;

    this.target = null;
  }
}
