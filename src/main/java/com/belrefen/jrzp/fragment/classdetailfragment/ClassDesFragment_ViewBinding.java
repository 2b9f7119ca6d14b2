/*
 * Sets the fragment's iv field from R.id.iv when constructed and resets it to null on unbind,
 * dropping both the view and the fragment reference.
 */
package com.belrefen.jrzp.fragment.classdetailfragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

/**
 * Binds the course description image.
 */
public class ClassDesFragment_ViewBinding<T extends ClassDesFragment> implements Unbinder {
  protected T target;

  public ClassDesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required, so a missing view, or one that is not an ImageView, fails here
    // rather than later.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
