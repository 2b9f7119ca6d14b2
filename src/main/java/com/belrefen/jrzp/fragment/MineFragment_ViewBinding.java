/*
 * Connects MineFragment's @BindView fields to views in the inflated layout and clears them again.
 * The constructor, run when ButterKnife.bind is called in onCreateView, finds each id under the
 * source view and casts it to the field's type. unbind nulls every field and drops the target, so
 * it must come after construction, and a second call fails.
 */
package com.belrefen.jrzp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * The fragment whose fields are written. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or its view has a
        // different type, so the layout must contain all fifteen views.
        target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
        target.relMyTc = Utils.findRequiredViewAsType(source, R.id.rel_my_tc, "field 'relMyTc'", RelativeLayout.class);
        target.relMyXg = Utils.findRequiredViewAsType(source, R.id.rel_my_xg, "field 'relMyXg'", RelativeLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.relInfoSetting = Utils.findRequiredViewAsType(source, R.id.rel_info_setting, "field 'relInfoSetting'", RelativeLayout.class);
        target.relSetting = Utils.findRequiredViewAsType(source, R.id.rel_setting, "field 'relSetting'", RelativeLayout.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
        target.ivAss = Utils.findRequiredViewAsType(source, R.id.iv_ass, "field 'ivAss'", ImageView.class);
        target.relativeLayoutAss = Utils.findRequiredViewAsType(source, R.id.relativeLayout_ass, "field 'relativeLayoutAss'", RelativeLayout.class);
        // viewAss is declared as a plain View, so it is looked up without a type cast.
        target.viewAss = Utils.findRequiredView(source, R.id.view_ass, "field 'viewAss'");
        target.relQz = Utils.findRequiredViewAsType(source, R.id.rel_qz, "field 'relQz'", RelativeLayout.class);
        target.relMyOrder = Utils.findRequiredViewAsType(source, R.id.rel_my_order, "field 'relMyOrder'", RelativeLayout.class);
        target.relMyEvaluate = Utils.findRequiredViewAsType(source, R.id.rel_my_evaluate, "field 'relMyEvaluate'", RelativeLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the old views, so they can be
        // collected while the fragment itself lives on.
        target.linRight = null;
        target.relMyTc = null;
        target.relMyXg = null;
        target.civHead = null;
        target.tvName = null;
        target.relInfoSetting = null;
        target.relSetting = null;
        target.tvGoal = null;
        target.ivAss = null;
        target.relativeLayoutAss = null;
        target.viewAss = null;
        target.relQz = null;
        target.relMyOrder = null;
        target.relMyEvaluate = null;
        target.tvNum = null;

        this.target = null;
    }
}
