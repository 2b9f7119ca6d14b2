/*
 * Connects the activity's view fields to the views of its layout, then clears them again. The
 * constructor looks up each field's view by id in source and casts it to the field's type, using
 * the quoted field name when it reports a view that is missing or of the wrong type. unbind nulls
 * the same nine fields and then target, so a second call to unbind throws.
 */
package com.belrefen.jrzp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generic over the activity type, so the same binding also serves a subclass of the activity.
 */
public class OrderDetailPayActivityNewCpa_ViewBinding<T extends OrderDetailPayActivityNewCpa> implements Unbinder {
    /**
     * Set to null by unbind. The null check there uses this to detect a repeated call.
     */
    protected T target;

    @UiThread
    public OrderDetailPayActivityNewCpa_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        // This field is looked up by id iv_pic, whose name does not follow the field name the way
        // the other ids do.
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'roundedImageView'", RoundedImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle1 = null;
        target.roundedImageView = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvNowPrice = null;
        target.checkBox = null;
        target.tvAgreement = null;
        target.tvPay = null;

        this.target = null;
    }
}
