/*
 * Butter Knife binding for the cancellation reason screen. The constructor writes the back row,
 * counted text box, next button, six checkboxes and six rows into the target's fields. unbind sets
 * all fifteen fields and the held target to null.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

import fj.edittextcount.lib.FJEditTextCount;

public class CancelAccActivityNewCpa_ViewBinding<T extends CancelAccActivityNewCpa> implements Unbinder {
  protected T target;

  public CancelAccActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another class, so the layout
    // must keep all fifteen ids.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.fjEditTextCount = Utils.findRequiredViewAsType(source, R.id.fjEdit, "field 'fjEditTextCount'", FJEditTextCount.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkBox1'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkBox2'", CheckBox.class);
    target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkBox3'", CheckBox.class);
    target.checkBox4 = Utils.findRequiredViewAsType(source, R.id.checkbox_4, "field 'checkBox4'", CheckBox.class);
    target.checkBox5 = Utils.findRequiredViewAsType(source, R.id.checkbox_5, "field 'checkBox5'", CheckBox.class);
    target.checkBox6 = Utils.findRequiredViewAsType(source, R.id.checkbox_6, "field 'checkBox6'", CheckBox.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel_1, "field 'rel1'", RelativeLayout.class);
    target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel_2, "field 'rel2'", RelativeLayout.class);
    target.rel3 = Utils.findRequiredViewAsType(source, R.id.rel_3, "field 'rel3'", RelativeLayout.class);
    target.rel4 = Utils.findRequiredViewAsType(source, R.id.rel_4, "field 'rel4'", RelativeLayout.class);
    target.rel5 = Utils.findRequiredViewAsType(source, R.id.rel_5, "field 'rel5'", RelativeLayout.class);
    target.rel6 = Utils.findRequiredViewAsType(source, R.id.rel_6, "field 'rel6'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.fjEditTextCount = null;
    target.tvNext = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.checkBox3 = null;
    target.checkBox4 = null;
    target.checkBox5 = null;
    target.checkBox6 = null;
    target.rel1 = null;
    target.rel2 = null;
    target.rel3 = null;
    target.rel4 = null;
    target.rel5 = null;
    target.rel6 = null;

    // Dropping the target last releases the activity reference held by this binding.
    this.target = null;
  }
}
