/*
 * Generated ButterKnife binding: the constructor assigns the seven @BindView fields of
 * NewClassVideoActivityNewCpa from views found under a source view, and unbind sets them all back
 * to null.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.MyJzvdStd;

public class NewClassVideoActivityNewCpa_ViewBinding<T extends NewClassVideoActivityNewCpa> implements Unbinder {
  protected T target;

  public NewClassVideoActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'jzVideoPlayerStandard'", MyJzvdStd.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClassTime'", TextView.class);
    target.tvAddBjq = Utils.findRequiredViewAsType(source, R.id.tv_addbjq, "field 'tvAddBjq'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, because target is nulled at the end; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jzVideoPlayerStandard = null;
    target.tvName = null;
    target.tvClassTime = null;
    target.tvAddBjq = null;
    target.backButton = null;
    target.relativeLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
