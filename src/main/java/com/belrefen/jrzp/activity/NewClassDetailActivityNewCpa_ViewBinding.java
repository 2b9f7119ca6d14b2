/*
 * Binds twenty-one views from a NewClassDetailActivityNewCpa layout into that activity's fields,
 * and unbind clears them. Unlike the Copy binder it requires rel_all and does not look up
 * coordinator or rel_bottom, so the two layouts must differ in exactly those ids. Each lookup
 * throws, naming the quoted field, when an id is missing or the view has another type. After
 * unbind, target is null, so a second call throws IllegalStateException.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewClassDetailActivityNewCpa_ViewBinding<T extends NewClassDetailActivityNewCpa> implements Unbinder {
  protected T target;

  @UiThread
  public NewClassDetailActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // rel_all is looked up first, so a layout without it fails before any other field is assigned.
    target.relAll = Utils.findRequiredViewAsType(source, R.id.rel_all, "field 'relAll'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGetInfo = Utils.findRequiredViewAsType(source, R.id.tv_getinfo, "field 'tvGetInfo'", TextView.class);
    target.tvAddWc = Utils.findRequiredViewAsType(source, R.id.tv_addwc, "field 'tvAddWc'", TextView.class);
    target.tvAddWc1 = Utils.findRequiredViewAsType(source, R.id.tv_addwc1, "field 'tvAddWc1'", TextView.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.myBtn, "field 'myBtn'", ImageView.class);
    target.linTag = Utils.findRequiredViewAsType(source, R.id.lin_tag, "field 'linTag'", LinearLayout.class);
    target.linCountDown = Utils.findRequiredViewAsType(source, R.id.lin_countdown, "field 'linCountDown'", LinearLayout.class);
    // The tag text and the four countdown units are bound separately from their containers lin_tag
    // and lin_countdown.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relAll = null;
    target.avLoadingIndicatorView = null;
    target.linLeft = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.ivAd = null;
    target.tvTitle = null;
    target.tvGetInfo = null;
    target.tvAddWc = null;
    target.tvAddWc1 = null;
    target.myBtn = null;
    target.linTag = null;
    target.linCountDown = null;
    target.tvTag = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;

    // Setting target to null last makes any later unbind call fail the check at the top.
    this.target = null;
  }
}
