/*
 * Binding that looks up the three views the activity uses by id, stores them in its annotated
 * fields, and clears them again on unbind.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OptionalSubjectActivityNewCpa_ViewBinding<T extends OptionalSubjectActivityNewCpa> implements Unbinder {
  protected T target;

  public OptionalSubjectActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, naming the field in the message.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tagFlowLayout = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
