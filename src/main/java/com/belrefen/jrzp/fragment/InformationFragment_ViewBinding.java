/*
 * Binds InformationFragment's tabLayout and viewPager to the views with ids tabLayout and
 * viewpager, throwing IllegalStateException if either is missing or of another type. unbind nulls
 * both fields, then drops the target, so a second unbind throws.
 */
package com.belrefen.jrzp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
    protected T target;
    public InformationFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
