/*
 * Holds the home tab's view fields and its calendar reminder flow. addYyToSys writes an event
 * through CalendarReminderUtils, and three more methods report the rationale, refusal and
 * never-ask outcomes with a dialog or a toast. Permission results from the system are forwarded to
 * HomeFragmentPermissionsDispatcher along with the request code.
 */
package com.belrefen.jrzp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.CalendarReminderUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.stx.xhb.xbanner.XBanner;

import permissions.dispatcher.PermissionRequest;

/**
 * The old home tab, replaced by HomeFragmentCopy and started by nothing: only the fields of its
 * binding and the calendar reservation of its permissions dispatcher remain.
 */
public class HomeFragment extends Fragment {
    /**
     * These fields are package-private so that a view binding class in this package can assign
     * them directly.
     */
    LinearLayout linNoBc;
    ImageView myBtn;
    RelativeLayout relBc;
    RelativeLayout relClass;
    MySwipeRefreshLayout swipeRefreshLayout;
    SimpleMarqueeView<CharSequence> marqueeView;
    TextView tvAllBc;
    TextView tvAllClass;
    TextView tvAllRecommend;
    TextView tvBkjh;
    TextView tvTarget;
    ImageView ivRight;
    ImageView ivXg;
    NestedScrollView nestedScrollView;
    LottieAnimationView lottieAnimationView;
    LottieAnimationView lav;
    XBanner xBanner;
    XBanner xBannerBd;
    RecyclerView recyclerViewMenu;
    RecyclerView recyclerViewProgress;
    RecyclerView recyclerViewClass;
    RecyclerView recyclerViewRecommend;

    /**
     * 日历提醒，预约
     */
    void addYyToSys(String title, String description, long startTime, long endTime, int advanceMinutes) {
        // All arguments pass straight through. getActivity() is null once the fragment is
        // detached, so this must run while the fragment is attached for a context to be passed.
        CalendarReminderUtils.addCalendarEvent(getActivity(), title, description, startTime, endTime, advanceMinutes);
    }

    /**
     * Receives the pending PermissionRequest and hands it to the rationale dialog, where the
     * user's answer can continue or cancel the request.
     */
    void addYyToSysDes(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * Once the system stops asking, only the system settings can grant the permission, which is
     * why this message points the user there.
     */
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the dispatcher; only requestCode and grantResults are passed on,
        // not the permissions array. Without this forward the dispatcher would not see the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
