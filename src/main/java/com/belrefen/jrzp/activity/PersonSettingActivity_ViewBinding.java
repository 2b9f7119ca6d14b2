/*
 * Looks up the settings screen's views by id in the given root and stores them in the activity's
 * package-visible fields; unbind clears those fields again. Each lookup throws, naming the field,
 * if the id is missing or the view has another class, so layout ids and field types must stay in
 * step. A binding can be unbound once; a second call throws because target is already null.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonSettingActivity_ViewBinding<T extends com.belrefen.jrzp.activity.PersonSettingActivity>
        implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    public PersonSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description is only used in the error raised when the view is absent or of
        // the wrong class.
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.relInfoHead = Utils.findRequiredViewAsType(source, R.id.rel_info_head, "field 'relInfoHead'", RelativeLayout.class);
        target.relInfoName = Utils.findRequiredViewAsType(source, R.id.rel_info_name, "field 'relInfoName'", RelativeLayout.class);
        target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
        target.civInfoHead = Utils.findRequiredViewAsType(source, R.id.civ_info_head, "field 'civInfoHead'", CircleImageView.class);
        target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
        target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.relInfoHead = null;
        target.relInfoName = null;
        target.tvInfoName = null;
        target.civInfoHead = null;
        target.tvInfoPhone = null;
        target.avLoadingIndicatorView = null;

        // Dropping the reference last means the activity is no longer held by this binding object.
        this.target = null;
    }
}
