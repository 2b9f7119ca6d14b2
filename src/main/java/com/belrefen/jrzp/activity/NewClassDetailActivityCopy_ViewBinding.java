/*
 * Binds twenty-two views from a NewClassDetailActivityCopy layout into that activity's fields, and
 * unbind clears them again. The constructor has to run on the UI thread with the inflated layout
 * as source. Each lookup throws, naming the quoted field, if the id is absent or the view's type
 * differs. unbind nulls each bound field and then target, so any later unbind call throws
 * IllegalStateException.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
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

/**
 * The generic bound lets this binder fill the same fields on any subclass of the activity.
 */
public class NewClassDetailActivityCopy_ViewBinding<T extends NewClassDetailActivityCopy> implements Unbinder {
  protected T target;

  @UiThread
  public NewClassDetailActivityCopy_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in sequence, so the first id missing from the layout stops the constructor, and
    // later fields stay unassigned.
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
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // The day, hour, minute and second text views are bound as four separate fields, so the
    // activity can update each unit on its own.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    // Only this binder requires the coordinator and rel_bottom ids, so the layout used with
    // NewClassDetailActivityCopy must contain both.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.relBottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'relBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means the bindings were already cleared, and the call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.coordinatorLayout = null;
    target.relBottom = null;

    // Clearing target last is what makes the null check above reject a second unbind.
    this.target = null;
  }
}
