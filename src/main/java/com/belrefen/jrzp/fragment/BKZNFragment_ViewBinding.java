/*
 * Binds BKZNFragment's four view fields from the inflated layout by id when ButterKnife.bind runs
 * in onCreateView, and nulls them again on unbind.
 */
package com.belrefen.jrzp.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BKZNFragment_ViewBinding<T extends BKZNFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BKZNFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'imageView'", ImageView.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, so any code that reads them has to run
    // before unbind.
    target.wbHome = null;
    target.imageView = null;
    target.linLeft = null;
    target.avLoadingIndicatorView = null;

    this.target = null;
  }
}
