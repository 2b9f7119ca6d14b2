/*
 * Binds PreLoginActivity's video view and next-step text view by id from the given root, and
 * clears both fields on unbind. A missing id or a view of another class makes the lookup throw.
 * Unbinding twice throws because target has been set to null.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.CustomVideoView;

public class PreLoginActivity_ViewBinding<T extends com.belrefen.jrzp.activity.PreLoginActivity>
        implements Unbinder {
    protected T target;

    public PreLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", CustomVideoView.class);
        // tv_next_tip is also the id matched in PreLoginActivity.onClick, so renaming it means
        // changing both places.
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next_tip, "field 'tvNext'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoView = null;
        target.tvNext = null;

        this.target = null;
    }
}
