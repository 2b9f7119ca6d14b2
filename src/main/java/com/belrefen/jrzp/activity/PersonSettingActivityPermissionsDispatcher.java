/*
 * Gates the image-picking action of PersonSettingActivity behind storage and camera permissions.
 * showGetImgWithPermissionCheck calls showGetImg at once when all three permissions are already
 * held. Otherwise it either hands the activity a rationale request or asks the system directly
 * under request code 5. The activity must forward its onRequestPermissionsResult here, where that
 * code routes the outcome to showGetImg, onGetImgNeverAskAgain or onGetImgDenied. The nested
 * request object lets the rationale UI resume or abandon the flow later.
 */
package com.belrefen.jrzp.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonSettingActivityPermissionsDispatcher {

  /**
   * Must differ from every other request code the activity passes to onRequestPermissionsResult,
   * or another request's result would be routed here.
   */
  private static final int REQUEST_SHOWGETIMG = 5;

  private static final String[] PERMISSION_SHOWGETIMG =
      new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private PersonSettingActivityPermissionsDispatcher() {
  }

  static void showGetImgWithPermissionCheck(PersonSettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWGETIMG)) {
      target.showGetImg();
    } else {
      // True when the user has refused before without choosing never ask again, so an explanation
      // is shown first instead of going straight to the system dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGETIMG)) {
        target.showRationalForGetImg(new PersonSettingActivityShowGetImgPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWGETIMG, REQUEST_SHOWGETIMG);
      }
    }
  }

  static void onRequestPermissionsResult(PersonSettingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWGETIMG:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showGetImg();
        } else {
          // After a denial, a false rationale flag means the system will no longer prompt, and
          // that is read as never ask again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGETIMG)) {
            target.onGetImgNeverAskAgain();
          } else {
            target.onGetImgDenied();
          }
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }

  private static final class PersonSettingActivityShowGetImgPermissionRequest implements PermissionRequest {
    /**
     * Weak so a rationale dialog that outlives the activity does not keep it from being collected;
     * proceed and cancel then simply return.
     */
    private final WeakReference<PersonSettingActivity> weakTarget;

    private PersonSettingActivityShowGetImgPermissionRequest(PersonSettingActivity target) {
      this.weakTarget = new WeakReference<PersonSettingActivity>(target);
    }

    @Override
    public void proceed() {
      PersonSettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWGETIMG, REQUEST_SHOWGETIMG);
    }

    @Override
    public void cancel() {
      PersonSettingActivity target = weakTarget.get();
      if (target == null) return;
      target.onGetImgDenied();
    }
  }
}
