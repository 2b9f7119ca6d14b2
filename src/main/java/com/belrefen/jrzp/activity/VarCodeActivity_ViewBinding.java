/*
 * Copies the four @BindView views of a VarCodeActivity out of a view tree into its fields by id,
 * then clears those fields again on unbind.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.VerifyCodeView;

public class VarCodeActivity_ViewBinding<T extends VarCodeActivity> implements Unbinder {
  protected T target;

  public VarCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id, casts it to the given type, and uses the quoted field name
    // in the error raised when the view is missing.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.tvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'tvShowPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.verifyCodeView = null;
    target.tvSendCode = null;
    target.tvShowPhone = null;

    this.target = null;
  }
}
