/*
 * Binds HomeFragmentCopy's six view fields by id when ButterKnife binds the fragment, and nulls
 * them all on unbind. Each lookup fails with an exception naming the field if the layout lacks the
 * id or holds a different view type. For example, if recyclerView were inflated as a plain view,
 * binding stops there with an error about field recyclerView.
 */
package com.belrefen.jrzp.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMarqueeView;

public class HomeFragmentCopy_ViewBinding<T extends HomeFragmentCopy> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentCopy_ViewBinding(T target, View source) {
    this.target = target;

    // The class passed to each lookup must match the field's type in HomeFragmentCopy; if the
    // layout and the field change separately, binding throws.
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.myBtn, "field 'myBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'marqueeView'", SimpleMarqueeView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so unbinding twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is cleared here; a field added there needs a matching
    // line here.
    target.myBtn = null;
    target.swipeRefreshLayout = null;
    target.marqueeView = null;
    target.ivRight = null;
    target.lav = null;
    target.recyclerView = null;

    this.target = null;
  }
}
