/*
 * Connects IntelligentAnalysisActivityNewCpa's @BindView fields to views under a root view and
 * later clears them. ButterKnife.bind(activity) creates an instance; its constructor looks up each
 * id in source and stores the target. unbind then nulls every field and the target, so a second
 * unbind throws.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class IntelligentAnalysisActivityNewCpa_ViewBinding<T extends IntelligentAnalysisActivityNewCpa> implements Unbinder {
  /**
   * Non-null from construction until unbind, whose null check relies on it to catch a repeated
   * call.
   */
  protected T target;

  @UiThread
  public IntelligentAnalysisActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another type, so the layout must hold all eight ids.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tagFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout1, "field 'tagFlowLayout1'", TagFlowLayout.class);
    target.tagFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout2, "field 'tagFlowLayout2'", TagFlowLayout.class);
    target.tagFlowLayout3 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout3, "field 'tagFlowLayout3'", TagFlowLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fields in the activity meets null.
    target.linLeft = null;
    target.tagFlowLayout1 = null;
    target.tagFlowLayout2 = null;
    target.tagFlowLayout3 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
