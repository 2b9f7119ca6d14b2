/*
 * Connects ClassVideoFragment's recyclerView and avLoadingIndicatorView fields to the views with
 * ids p_recyclerView and avi_loading in the given source view. The constructor fails if either
 * view is missing or of another type. unbind clears both fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.belrefen.jrzp.fragment.classdetailfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class ClassVideoFragment_ViewBinding<T extends ClassVideoFragment> implements Unbinder {
  protected T target;

  public ClassVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'recyclerView'", PinnedHeaderRecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.avLoadingIndicatorView = null;

    this.target = null;
  }
}
