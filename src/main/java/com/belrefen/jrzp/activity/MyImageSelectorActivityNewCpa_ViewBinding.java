/*
 * Fills the image-selector activity's three layout fields from its view tree when constructed, and
 * unbind() sets them back to null. The constructor throws if any id is missing or holds another
 * view type, and the quoted "field ..." text names the failing field in that message.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class MyImageSelectorActivityNewCpa_ViewBinding<T extends MyImageSelectorActivityNewCpa> implements Unbinder {
  protected T target;

  public MyImageSelectorActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.relAlbum = Utils.findRequiredViewAsType(source, R.id.rel_album, "field 'relAlbum'", RelativeLayout.class);
    target.relCamera = Utils.findRequiredViewAsType(source, R.id.rel_camera, "field 'relCamera'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Allows one unbind per binding: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.relAlbum = null;
    target.relCamera = null;

    this.target = null;
  }
}
