/*
 * Fills the seven view fields of the subject recommendation screen and clears them again. The
 * constructor looks up each view by id under the source view and casts it to the field's type,
 * failing when one is missing. unbind nulls every field and then its own activity reference.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;

public class SubjectRecommendationActivity_ViewBinding<T extends SubjectRecommendationActivity> implements Unbinder {
    protected T target;

    public SubjectRecommendationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.linAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'linAll'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvSelfChoose = Utils.findRequiredViewAsType(source, R.id.tv_self_choose, "field 'tvSelfChoose'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target reference is cleared at the end of unbind, so a second call throws here
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.linAll = null;
        target.tvDate = null;
        target.tvDes = null;
        target.tvSubject = null;
        target.tvSelfChoose = null;
        target.lottieAnimationView = null;

        this.target = null;
    }
}
