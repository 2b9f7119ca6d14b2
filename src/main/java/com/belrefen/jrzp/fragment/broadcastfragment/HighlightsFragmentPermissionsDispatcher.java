/*
 * Gates the creation of a calendar reminder behind READ_CALENDAR and WRITE_CALENDAR. If both
 * permissions are held, addYyToSysWithPermissionCheck calls the fragment straight away. Otherwise
 * it stores the event arguments in one static pending request and either shows the fragment's
 * rationale dialog or asks the system for the permissions. onRequestPermissionsResult then grants
 * the pending request or sends the fragment to one of its two refusal messages, and clears the
 * pending request after any result for this request code.
 */
package com.belrefen.jrzp.fragment.broadcastfragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HighlightsFragmentPermissionsDispatcher {
  /**
   * The request code matched in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_ADDYYTOSYS = 1;

  private static final String[] PERMISSION_ADDYYTOSYS = new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

  /**
   * There is a single slot, so a new request that still needs permission replaces one that is
   * waiting.
   */
  private static GrantableRequest PENDING_ADDYYTOSYS;

  private HighlightsFragmentPermissionsDispatcher() {
  }

  static void addYyToSysWithPermissionCheck(HighlightsFragment target, String title, String description, long dtstart, long dtend, int alarmMinute) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDYYTOSYS)) {
      target.addYyToSys(title, description, dtstart, dtend, alarmMinute);
    } else {
      PENDING_ADDYYTOSYS = new HighlightsFragmentAddYyToSysPermissionRequest(target, title, description, dtstart, dtend, alarmMinute);
      // The rationale is shown only when the user has denied the permissions before without
      // choosing not to be asked again.
      if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
      target.addYyToSysDes(PENDING_ADDYYTOSYS);
      } else {
        target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
      }
    }
  }

  static void onRequestPermissionsResult(HighlightsFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDYYTOSYS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_ADDYYTOSYS != null) {
          PENDING_ADDYYTOSYS.grant();
        }
      } else {
        // After a denial, a rationale that can no longer be shown means the user chose not to be
        // asked again.
        if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
          target.neverAskAgain();
        } else {
          target.refuseAddYyToSys();
        }
      }
      PENDING_ADDYYTOSYS = null;
      break;
      default:
      break;
    }
  }

  /**
   * Holds the event arguments until the permissions are granted. It keeps the fragment only
   * through a weak reference, so each action does nothing once the fragment has been collected.
   */
  private static final class HighlightsFragmentAddYyToSysPermissionRequest implements GrantableRequest {
    private final String title;
    private final String description;
    private final long dtstart;
    private final long dtend;
    private final int alarmMinute;

    private final WeakReference<HighlightsFragment> weakTarget;

    private HighlightsFragmentAddYyToSysPermissionRequest(HighlightsFragment target, String title, String description, long dtstart, long dtend, int alarmMinute) {
      this.weakTarget = new WeakReference<>(target);
      this.title = title;
      this.description = description;
      this.dtstart = dtstart;
      this.dtend = dtend;
      this.alarmMinute = alarmMinute;
    }

    @Override
    public void proceed() {
      HighlightsFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
    }

    @Override
    public void cancel() {
      HighlightsFragment target = weakTarget.get();
      if (target == null) return;
      target.refuseAddYyToSys();
    }

    @Override
    public void grant() {
      HighlightsFragment target = weakTarget.get();
      if (target == null) return;
      target.addYyToSys(title, description, dtstart, dtend, alarmMinute);
    }
  }
}
