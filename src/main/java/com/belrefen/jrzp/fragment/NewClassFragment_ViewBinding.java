/*
 * A ButterKnife binding for NewClassFragment that fills seventeen view fields of the fragment from
 * an inflated layout and later clears them. The constructor finds four groups of a RelativeLayout
 * and two TextViews, the swipe refresh layout and four RecyclerViews, each by its id under source.
 * unbind sets every one of those fields back to null and drops its own reference to the fragment,
 * so each binding can be unbound once.
 */
package com.belrefen.jrzp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;

public class NewClassFragment_ViewBinding<T extends NewClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the id under source and casts it to the given type; a view that is absent or
   * of another type throws, and the message names the field.
   */
  public NewClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'relativeLayout1'", RelativeLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvName1'", TextView.class);
    target.tvAll1 = Utils.findRequiredViewAsType(source, R.id.tv_all1, "field 'tvAll1'", TextView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'relativeLayout2'", RelativeLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvName2'", TextView.class);
    target.tvAll2 = Utils.findRequiredViewAsType(source, R.id.tv_all2, "field 'tvAll2'", TextView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.rel3, "field 'relativeLayout3'", RelativeLayout.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvName3'", TextView.class);
    target.tvAll3 = Utils.findRequiredViewAsType(source, R.id.tv_all3, "field 'tvAll3'", TextView.class);
    target.relativeLayout4 = Utils.findRequiredViewAsType(source, R.id.rel4, "field 'relativeLayout4'", RelativeLayout.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvName4'", TextView.class);
    target.tvAll4 = Utils.findRequiredViewAsType(source, R.id.tv_all4, "field 'tvAll4'", TextView.class);
    // Bound by type as MySwipeRefreshLayout, so the layout must use that class for this id.
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'recyclerView4'", RecyclerView.class);
  }

  /**
   * Nulls the fields so the fragment no longer holds views after its view is destroyed.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout1 = null;
    target.tvName1 = null;
    target.tvAll1 = null;
    target.relativeLayout2 = null;
    target.tvName2 = null;
    target.tvAll2 = null;
    target.relativeLayout3 = null;
    target.tvName3 = null;
    target.tvAll3 = null;
    target.relativeLayout4 = null;
    target.tvName4 = null;
    target.tvAll4 = null;
    target.mySwipeRefreshLayout = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;

    // Clearing target also lets the fragment be collected while this binding object is still
    // referenced.
    this.target = null;
  }
}
