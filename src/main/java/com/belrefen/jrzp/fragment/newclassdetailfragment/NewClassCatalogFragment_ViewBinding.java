/*
 * Copies the three views that NewClassCatalogFragment uses from the inflated layout into its
 * package-visible fields, and sets them back to null on unbind.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class NewClassCatalogFragment_ViewBinding<T extends NewClassCatalogFragment> implements Unbinder {
  protected T target;

  public NewClassCatalogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'recyclerView'", PinnedHeaderRecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.avLoadingIndicatorView = null;
    target.relDefaultReload = null;

    this.target = null;
  }
}
