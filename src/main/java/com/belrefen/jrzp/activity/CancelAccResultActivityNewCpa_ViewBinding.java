/*
 * Connects the two view fields of CancelAccResultActivityNewCpa to views in a layout and later
 * releases them. The constructor looks up lin_left and tv_over in source and fails if either is
 * absent or has the wrong type; unbind nulls those fields and its own target.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class CancelAccResultActivityNewCpa_ViewBinding<T extends CancelAccResultActivityNewCpa> implements Unbinder {
  protected T target;

  @UiThread
  public CancelAccResultActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind sets target to null at its end, a second call reaches this check and throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvOver = null;

    this.target = null;
  }
}
