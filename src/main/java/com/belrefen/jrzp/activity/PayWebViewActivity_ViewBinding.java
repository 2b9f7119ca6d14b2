/*
 * Binds the web page activity's three view fields to their layout views by id and clears them on
 * unbind. The lookups run in the constructor, so the fields are set as soon as the binding exists.
 * unbind throws if called again, because target is already null by then.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class PayWebViewActivity_ViewBinding<T extends PayWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PayWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call; after the first, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.linLeft = null;
        target.tvTitle = null;

        this.target = null;
    }
}
