/*
 * Looks up six views inside a root view, assigns them to the matching fields of a SettingActivity,
 * and clears those fields in unbind. Every lookup is required and fails with the field name if the
 * view is missing or has the wrong type. After the first unbind, a second unbind throws, because
 * the target reference is cleared.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled, so unbind clears the same fields. It is null
   * after unbind.
   */
  protected T target;

  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvExitLogin = Utils.findRequiredViewAsType(source, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    target.relMyVersion = Utils.findRequiredViewAsType(source, R.id.rel_my_version, "field 'relMyVersion'", RelativeLayout.class);
    target.relMyAcc = Utils.findRequiredViewAsType(source, R.id.rel_my_acc, "field 'relMyAcc'", RelativeLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the reference was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvExitLogin = null;
    target.relMyVersion = null;
    target.relMyAcc = null;
    target.tvVersionName = null;
    target.tvStatement = null;

    // Cleared last, so the check above catches a repeated unbind.
    this.target = null;
  }
}
