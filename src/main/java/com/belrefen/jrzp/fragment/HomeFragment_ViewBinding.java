/*
 * Binds HomeFragment's view fields to views found by id in its inflated layout, and clears them
 * again. The constructor looks up each of the 22 views in source, checks its type and assigns it
 * directly to the target's field. unbind sets the same 22 fields to null and then drops its own
 * reference to the target, so each binding can be unbound only once.
 */
package com.belrefen.jrzp.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value here is how unbind
     * detects a second call.
     */
    protected T target;
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class, and the quoted field name goes into the message; a
        // layout without lin_no_bc therefore fails here at bind time instead of with a later null
        // dereference.
        target.linNoBc = Utils.findRequiredViewAsType(source, R.id.lin_no_bc, "field 'linNoBc'", LinearLayout.class);
        target.myBtn = Utils.findRequiredViewAsType(source, R.id.myBtn, "field 'myBtn'", ImageView.class);
        target.relBc = Utils.findRequiredViewAsType(source, R.id.rel_bc, "field 'relBc'", RelativeLayout.class);
        target.relClass = Utils.findRequiredViewAsType(source, R.id.relativeLayout_class, "field 'relClass'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'marqueeView'", SimpleMarqueeView.class);
        target.tvAllBc = Utils.findRequiredViewAsType(source, R.id.tv_all_bc, "field 'tvAllBc'", TextView.class);
        target.tvAllClass = Utils.findRequiredViewAsType(source, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
        target.tvAllRecommend = Utils.findRequiredViewAsType(source, R.id.tv_all_recommend, "field 'tvAllRecommend'", TextView.class);
        target.tvBkjh = Utils.findRequiredViewAsType(source, R.id.tv_bkjh, "field 'tvBkjh'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivXg = Utils.findRequiredViewAsType(source, R.id.iv_xg, "field 'ivXg'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        // lav and lottieAnimationView are two separate animation views with different ids, not one
        // view bound twice.
        target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
        target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
        // Two banners bound from separate ids, xbanner and xbannerbd.
        target.xBannerBd = Utils.findRequiredViewAsType(source, R.id.xbannerbd, "field 'xBannerBd'", XBanner.class);
        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
        target.recyclerViewProgress = Utils.findRequiredViewAsType(source, R.id.recyclerView_progress, "field 'recyclerViewProgress'", RecyclerView.class);
        target.recyclerViewClass = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerViewClass'", RecyclerView.class);
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind: after the first call this.target is null, so a second
        // call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.linNoBc = null;
        target.myBtn = null;
        target.relBc = null;
        target.relClass = null;
        target.swipeRefreshLayout = null;
        target.marqueeView = null;
        target.tvAllBc = null;
        target.tvAllClass = null;
        target.tvAllRecommend = null;
        target.tvBkjh = null;
        target.tvTarget = null;
        target.ivRight = null;
        target.ivXg = null;
        target.nestedScrollView = null;
        target.lottieAnimationView = null;
        target.lav = null;
        target.xBanner = null;
        target.xBannerBd = null;
        target.recyclerViewMenu = null;
        target.recyclerViewProgress = null;
        target.recyclerViewClass = null;
        target.recyclerViewRecommend = null;

        // Dropping the reference lets the fragment be collected independently of this binding and
        // arms the check above.
        this.target = null;
    }
}
