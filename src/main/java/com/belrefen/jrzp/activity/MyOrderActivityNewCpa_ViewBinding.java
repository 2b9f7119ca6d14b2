/*
 * Fills the order screen's back button, tab strip and pager fields from its view tree when
 * constructed, and clears them in unbind(). A missing id or a view of another type makes the
 * constructor throw, naming the field in the quoted text.
 */
package com.belrefen.jrzp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class MyOrderActivityNewCpa_ViewBinding<T extends MyOrderActivityNewCpa> implements Unbinder {
  protected T target;

  public MyOrderActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
