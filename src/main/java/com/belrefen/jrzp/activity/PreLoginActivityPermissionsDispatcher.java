/*
 * Gates PreLoginActivity's device-information step behind network-state, Wi-Fi-state and
 * phone-state permissions. showGetDeviceWithPermissionCheck calls showGetDevice at once when all
 * three permissions are held. Otherwise it either gives the activity a rationale request or asks
 * the system directly under request code 6. The activity forwards its permission results here, and
 * that code sends the outcome to showGetDevice, onGetDeviceNeverAskAgain or onGetDeviceDenied. The
 * nested request object lets the rationale dialog continue or drop the flow.
 */
package com.belrefen.jrzp.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PreLoginActivityPermissionsDispatcher {

  /**
   * Must differ from every other request code the activity uses, or foreign results would be
   * handled here.
   */
  private static final int REQUEST_SHOWGETDEVICE = 6;

  private static final String[] PERMISSION_SHOWGETDEVICE =
      new String[] {"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE"};

  private PreLoginActivityPermissionsDispatcher() {
  }

  static void showGetDeviceWithPermissionCheck(PreLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWGETDEVICE)) {
      target.showGetDevice();
    } else {
      // True after an earlier refusal without never ask again, so the activity explains the need
      // before the system dialog is shown.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGETDEVICE)) {
        target.showRationalForGetDevice(new PreLoginActivityShowGetDevicePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWGETDEVICE, REQUEST_SHOWGETDEVICE);
      }
    }
  }

  static void onRequestPermissionsResult(PreLoginActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWGETDEVICE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showGetDevice();
        } else {
          // A false rationale flag after a denial means the system will not prompt again, so it
          // counts as never ask again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGETDEVICE)) {
            target.onGetDeviceNeverAskAgain();
          } else {
            target.onGetDeviceDenied();
          }
        }
        break;
      // Any other request code is ignored.
      default:
        break;
    }
  }

  private static final class PreLoginActivityShowGetDevicePermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale dialog cannot keep a finished activity alive; proceed and cancel
     * just return once it is gone.
     */
    private final WeakReference<PreLoginActivity> weakTarget;

    private PreLoginActivityShowGetDevicePermissionRequest(PreLoginActivity target) {
      this.weakTarget = new WeakReference<PreLoginActivity>(target);
    }

    @Override
    public void proceed() {
      PreLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWGETDEVICE, REQUEST_SHOWGETDEVICE);
    }

    @Override
    public void cancel() {
      PreLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.onGetDeviceDenied();
    }
  }
}
