/*
 * Gates HomeFragment.addYyToSys, which takes a title, description, start and end times and a
 * position, behind the two calendar permissions. When they are missing, the call's arguments are
 * saved in the static PENDING_ADDYYTOSYS before asking. A grant reported to
 * onRequestPermissionsResult then replays that same call, and the pending request is cleared after
 * every result for code 2.
 */
package com.belrefen.jrzp.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  /**
   * Code 2 keeps this flow apart from the copy dispatcher, which uses 3.
   */
  private static final int REQUEST_ADDYYTOSYS = 2;

  private static final String[] PERMISSION_ADDYYTOSYS = new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

  /**
   * Static and shared by every HomeFragment: a second call before the first result arrives
   * replaces it, so only the latest arguments are replayed.
   */
  private static GrantableRequest PENDING_ADDYYTOSYS;

  private HomeFragmentPermissionsDispatcher() {
  }

  static void addYyToSysWithPermissionCheck(HomeFragment target, String title, String description, long startTime, long endTime, int position) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDYYTOSYS)) {
      target.addYyToSys(title, description, startTime, endTime, position);
    } else {
      // Stored before either branch so both the rationale path and the direct request find it when
      // the result comes back.
      PENDING_ADDYYTOSYS = new HomeFragmentAddYyToSysPermissionRequest(target, title, description, startTime, endTime, position);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
        target.addYyToSysDes(PENDING_ADDYYTOSYS);
      } else {
        target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
      }
    }
  }

  static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDYYTOSYS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        // Read once into a local; if no call is pending, a grant does nothing.
        GrantableRequest grantableRequest = PENDING_ADDYYTOSYS;
        if (grantableRequest != null) {
          grantableRequest.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
          target.neverAskAgain();
        } else {
          target.refuseAddYyToSys();
        }
      }
      // Cleared on grant and denial alike, so a later result for code 2 cannot replay stale
      // arguments.
      PENDING_ADDYYTOSYS = null;
      break;
      default:
      break;
    }
  }

  /**
   * Holds the fragment weakly and the action's arguments strongly: grant replays the saved call,
   * proceed asks again, cancel reports refusal, and each does nothing once the fragment has been
   * collected.
   */
  private static final class HomeFragmentAddYyToSysPermissionRequest implements GrantableRequest {
    private final WeakReference<HomeFragment> weakTarget;

    private final String title;

    private final String description;

    private final long startTime;

    private final long endTime;

    private final int position;

    private HomeFragmentAddYyToSysPermissionRequest(HomeFragment target, String title, String description, long startTime, long endTime, int position) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
      this.title = title;
      this.description = description;
      this.startTime = startTime;
      this.endTime = endTime;
      this.position = position;
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
    }

    @Override
    public void cancel() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.refuseAddYyToSys();
    }

    @Override
    public void grant() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.addYyToSys(title, description, startTime, endTime, position);
    }
  }
}
