/*
 * Binds the activity's annotated view fields to views in a layout and clears them again, in the
 * form ButterKnife uses for its binders. The constructor looks up each id under source and assigns
 * the matching field; unbind sets those fields to null and drops its hold on the activity.
 */
package com.belrefen.jrzp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.MyJzvdStd;

public class ClassDetailActivityNewCpa_ViewBinding<T extends ClassDetailActivityNewCpa> implements Unbinder {
  protected T target;

  public ClassDetailActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, naming the
    // field, so such a layout fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'jzVideoPlayerStandard'", MyJzvdStd.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.myBtn, "field 'myBtn'", ImageView.class);
    target.myDownVideo = Utils.findRequiredViewAsType(source, R.id.mydownvideo, "field 'myDownVideo'", ImageView.class);
    target.tvGetInfo = Utils.findRequiredViewAsType(source, R.id.tv_getinfo, "field 'tvGetInfo'", TextView.class);
    target.tvAddWc = Utils.findRequiredViewAsType(source, R.id.tv_addwc, "field 'tvAddWc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.jzVideoPlayerStandard = null;
    target.backButton = null;
    target.myBtn = null;
    target.myDownVideo = null;
    target.tvGetInfo = null;
    target.tvAddWc = null;

    this.target = null;
  }
}
