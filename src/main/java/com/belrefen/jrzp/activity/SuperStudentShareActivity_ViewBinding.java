/*
 * Fills the eight view fields of the share list screen, including the refresh layout with its
 * header and footer and the loading indicator, and clears them again. Each view is looked up by id
 * under the source view and cast to the field's type, failing when absent. unbind nulls every
 * field and then its activity reference.
 */
package com.belrefen.jrzp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class SuperStudentShareActivity_ViewBinding<T extends SuperStudentShareActivity> implements Unbinder {
    protected T target;

    public SuperStudentShareActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
        // The list field is bound to the recyclerView_share id rather than one named after the
        // field, so any layout change must keep that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_share, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The header and footer are bound as their own fields so the activity can set each one's
        // finish duration.
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
        target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
        target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
        target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the last line of this method drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.linRight = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.classicsHeader = null;
        target.classicsFooter = null;
        target.relDefaultReload = null;
        target.avLoadingIndicatorView = null;

        this.target = null;
    }
}
