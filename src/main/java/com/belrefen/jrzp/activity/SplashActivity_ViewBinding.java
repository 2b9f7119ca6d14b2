/*
 * Connects the splash screen's animation view, ad image and skip label to the activity's fields,
 * and later releases them. The constructor finds each view by id under the source view, casts it
 * to the field's type and fails if it is absent. unbind nulls the three fields and then its own
 * reference to the activity.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lottieAnimationView = null;
        target.ivAd = null;
        target.tvSkip = null;

        this.target = null;
    }
}
