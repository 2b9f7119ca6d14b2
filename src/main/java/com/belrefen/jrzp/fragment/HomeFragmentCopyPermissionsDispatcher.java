/*
 * Gates HomeFragmentCopy.addYyToSys behind five runtime permissions covering storage, calendar and
 * camera. addYyToSysWithPermissionCheck runs the action at once when all five are held; otherwise
 * it either hands the fragment a rationale request or asks the system directly.
 * onRequestPermissionsResult takes the fragment's permission result and then runs the action,
 * reports a refusal, or reports that the user has blocked further prompts.
 */
package com.belrefen.jrzp.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentCopyPermissionsDispatcher {
  /**
   * Request code 3 links the system callback to this flow; any other code falls to default and is
   * ignored.
   */
  private static final int REQUEST_ADDYYTOSYS = 3;

  private static final String[] PERMISSION_ADDYYTOSYS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.CAMERA"};

  private HomeFragmentCopyPermissionsDispatcher() {
  }

  static void addYyToSysWithPermissionCheck(HomeFragmentCopy target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDYYTOSYS)) {
      target.addYyToSys();
    } else {
      // True when the user has denied before without blocking prompts; the fragment then chooses
      // to call proceed or cancel on the request it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
        target.addYyToSysDes(new HomeFragmentCopyAddYyToSysPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
      }
    }
  }

  static void onRequestPermissionsResult(HomeFragmentCopy target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDYYTOSYS:
      // Passes only if every entry in grantResults is granted; one denial of the five counts as a
      // refusal.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.addYyToSys();
      } else {
        // After a denial, no rationale means the system will no longer show the dialog, so
        // neverAskAgain is reported instead of a plain refusal.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
          target.neverAskAgain();
        } else {
          target.refuseAddYyToSys();
        }
      }

      break;
      default:
      break;
    }
  }

  private static final class HomeFragmentCopyAddYyToSysPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep a discarded fragment alive; proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<HomeFragmentCopy> weakTarget;

    private HomeFragmentCopyAddYyToSysPermissionRequest(HomeFragmentCopy target) {
      this.weakTarget = new WeakReference<HomeFragmentCopy>(target);
    }

    @Override
    public void proceed() {
      HomeFragmentCopy target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
    }

    @Override
    public void cancel() {
      HomeFragmentCopy target = weakTarget.get();
      if (target == null) return;
      target.refuseAddYyToSys();
    }
  }
}
