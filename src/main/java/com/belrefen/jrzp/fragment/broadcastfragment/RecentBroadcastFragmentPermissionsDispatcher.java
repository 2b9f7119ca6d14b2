/*
 * Checks the two calendar permissions before a booking reminder is added, and carries the booking
 * through the system permission dialog. addYyToSysWithPermissionCheck calls addYyToSys at once
 * when both permissions are held. Otherwise it saves the booking as a pending request and then
 * either shows the fragment's rationale dialog or asks the system with code 10.
 * onRequestPermissionsResult later grants the pending request or reports a refusal, then clears
 * it.
 */
package com.belrefen.jrzp.fragment.broadcastfragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"WeakerAccess", "unused"})
final class RecentBroadcastFragmentPermissionsDispatcher {
    // Only one booking can wait at a time; a second tap before the answer replaces the first.
    private static GrantableRequest PENDING_ADDYYTOSYS;
    private static final int REQUEST_ADDYYTOSYS = 10;
    // hasSelfPermissions needs every entry, so both read and write access must be held.
    private static final String[] PERMISSION_ADDYYTOSYS = new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private RecentBroadcastFragmentPermissionsDispatcher() {
    }

    static void addYyToSysWithPermissionCheck(RecentBroadcastFragment target, String title, String description, long startTime, long endTime, int advanceMinutes) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDYYTOSYS)) {
            target.addYyToSys(title, description, startTime, endTime, advanceMinutes);
        } else {
            PENDING_ADDYYTOSYS = new RecentBroadcastFragmentAddYyToSysPermissionRequest(target, title, description, startTime, endTime, advanceMinutes);
            // True when the user denied before without choosing never to be asked again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                target.addYyToSysDes(PENDING_ADDYYTOSYS);
            } else {
                target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
            }
        }
    }

    static void onRequestPermissionsResult(RecentBroadcastFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ADDYYTOSYS:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_ADDYYTOSYS != null) {
                    PENDING_ADDYYTOSYS.grant();
                }
            } else {
                // A denial with no rationale to show means the system will not prompt again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                    target.neverAskAgain();
                } else {
                    target.refuseAddYyToSys();
                }
            }
            // Cleared after any answer to code 10, granted or not.
            PENDING_ADDYYTOSYS = null;
            break;
            default:
            break;
        }
    }

    // Holds the booking values until the answer arrives. The fragment is held weakly, and every
    // method does nothing once it has been collected.
    private static final class RecentBroadcastFragmentAddYyToSysPermissionRequest implements GrantableRequest {
        private final WeakReference<RecentBroadcastFragment> weakTarget;

        private final String title;

        private final String description;

        private final long startTime;

        private final long endTime;

        private final int advanceMinutes;

        private RecentBroadcastFragmentAddYyToSysPermissionRequest(RecentBroadcastFragment target, String title, String description, long startTime, long endTime, int advanceMinutes) {
            this.weakTarget = new WeakReference<>(target);
            this.title = title;
            this.description = description;
            this.startTime = startTime;
            this.endTime = endTime;
            this.advanceMinutes = advanceMinutes;
        }

        @Override
        public void proceed() {
            RecentBroadcastFragment target = weakTarget.get();
            if (target == null) return;
            // Uses the same code 10, so the answer comes back to onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
        }

        @Override
        public void cancel() {
            RecentBroadcastFragment target = weakTarget.get();
            if (target == null) return;
            target.refuseAddYyToSys();
        }

        @Override
        public void grant() {
            RecentBroadcastFragment target = weakTarget.get();
            if (target == null) return;
            target.addYyToSys(title, description, startTime, endTime, advanceMinutes);
        }
    }
}
