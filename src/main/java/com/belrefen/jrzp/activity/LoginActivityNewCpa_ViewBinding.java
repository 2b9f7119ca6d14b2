/*
 * Attaches views found under a root view to eight fields of a LoginActivityNewCpa and later
 * releases them. The constructor resolves each id through ButterKnife's Utils and stores the
 * target. The views include a ClearWriteEditText, a CheckBox and an AVLoadingIndicatorView. unbind
 * nulls the same fields and the target, so a second unbind throws.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.ClearWriteEditText;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivityNewCpa_ViewBinding<T extends LoginActivityNewCpa> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the stated class; a missing id or a
    // mismatched type throws with the field name in the message.
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'editTextPhone'", ClearWriteEditText.class);
    target.editTextVarcode = Utils.findRequiredViewAsType(source, R.id.edittext_varcode, "field 'editTextVarcode'", EditText.class);
    target.tvGetVarCode = Utils.findRequiredViewAsType(source, R.id.tv_getvarcode, "field 'tvGetVarCode'", TextView.class);
    target.tvNextTip = Utils.findRequiredViewAsType(source, R.id.tv_next_tip, "field 'tvNextTip'", TextView.class);
    target.ivWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextPhone = null;
    target.editTextVarcode = null;
    target.tvGetVarCode = null;
    target.tvNextTip = null;
    target.ivWxLogin = null;
    target.tvStatement = null;
    target.avLoadingIndicatorView = null;
    target.checkBox = null;

    // Cleared last so a repeated unbind hits the guard above and fails instead of silently nulling
    // the fields again.
    this.target = null;
  }
}
