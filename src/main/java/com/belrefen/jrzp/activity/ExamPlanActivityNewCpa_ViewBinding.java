/*
 * Connects an ExamPlanActivityNewCpa to the views of its layout. The constructor looks up
 * twenty-five views by id in the given source view and stores each one, cast to its widget type,
 * in a field of the target. unbind later clears those same fields. The constructor must run before
 * the fields are used, and unbind may run only once, since a second call finds the target already
 * null and throws.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.CircleTextView;
import com.cydenia.library.CircleProgressView;
import com.stx.xhb.xbanner.XBanner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExamPlanActivityNewCpa_ViewBinding<T extends ExamPlanActivityNewCpa> implements Unbinder {
  /**
   * Activity whose fields get filled; unbind also treats it as the marker that bindings are still
   * live, non-null until cleared.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is absent from source or the view there has another type,
   * findRequiredViewAsType throws IllegalStateException, so the source layout must hold all
   * twenty-five ids with matching widget types.
   */
  public ExamPlanActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the target field and only feeds the error message; the id and field
    // name can differ, as here where rel_bc fills relativeLayout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rel_bc, "field 'relativeLayout'", RelativeLayout.class);
    target.relClass = Utils.findRequiredViewAsType(source, R.id.rel_class, "field 'relClass'", RelativeLayout.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'circleImageView'", CircleImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.circleTextView = Utils.findRequiredViewAsType(source, R.id.ctv_default, "field 'circleTextView'", CircleTextView.class);
    // The subject text view is taken from the tv_modify id, so renaming that id in the layout
    // means changing it here too.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvSubject'", TextView.class);
    target.tvAllBC = Utils.findRequiredViewAsType(source, R.id.tv_all_bc, "field 'tvAllBC'", TextView.class);
    target.recyclerViewTask = Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'recyclerViewTask'", RecyclerView.class);
    target.tvAllClass = Utils.findRequiredViewAsType(source, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    target.recyclerViewClass = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerViewClass'", RecyclerView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'circleProgressView'", CircleProgressView.class);
    target.tvV2Startday = Utils.findRequiredViewAsType(source, R.id.tv_v2_startday, "field 'tvV2Startday'", TextView.class);
    target.tvV2Hour = Utils.findRequiredViewAsType(source, R.id.tv_v2_hour, "field 'tvV2Hour'", TextView.class);
    target.tvV2AllHour = Utils.findRequiredViewAsType(source, R.id.tv_v2_allhour, "field 'tvV2AllHour'", TextView.class);
    target.tvV2Des = Utils.findRequiredViewAsType(source, R.id.tv_v2_des, "field 'tvV2Des'", TextView.class);
    target.tvV2Day = Utils.findRequiredViewAsType(source, R.id.tv_v2_day, "field 'tvV2Day'", TextView.class);
    target.ivV2List1 = Utils.findRequiredViewAsType(source, R.id.iv_v2_list1, "field 'ivV2List1'", ImageView.class);
    target.relV2List2 = Utils.findRequiredViewAsType(source, R.id.rel_v2_list2, "field 'relV2List2'", RelativeLayout.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'ivPlan'", ImageView.class);
    // Last lookup; adding a field means adding a line here and a matching null in unbind, or the
    // view stays referenced after unbinding.
    target.xBannerBd = Utils.findRequiredViewAsType(source, R.id.xbannerbd, "field 'xBannerBd'", XBanner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first one set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so the view tree can be
    // released even while the activity object lives on.
    target.relativeLayout = null;
    target.relClass = null;
    target.linLeft = null;
    target.linRight = null;
    target.tvName = null;
    target.circleImageView = null;
    target.tvDes = null;
    target.circleTextView = null;
    target.tvSubject = null;
    target.tvAllBC = null;
    target.recyclerViewTask = null;
    target.tvAllClass = null;
    target.recyclerViewClass = null;
    target.tvUp = null;
    target.tvTask = null;
    target.circleProgressView = null;
    target.tvV2Startday = null;
    target.tvV2Hour = null;
    target.tvV2AllHour = null;
    target.tvV2Des = null;
    target.tvV2Day = null;
    target.ivV2List1 = null;
    target.relV2List2 = null;
    target.ivPlan = null;
    target.xBannerBd = null;

    // Clearing the stored target marks this binding as used up and lets the check above catch a
    // repeat call.
    this.target = null;
  }
}
