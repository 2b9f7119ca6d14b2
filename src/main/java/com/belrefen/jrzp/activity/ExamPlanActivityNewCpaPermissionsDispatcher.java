/*
 * Runs the activity's addYyToSys only when both calendar permissions are held. Without them, the
 * call's arguments are saved in a pending request. The activity is either handed that request to
 * explain and then proceed or cancel, or the system is asked directly. onRequestPermissionsResult,
 * fed the activity's results, grants the pending call on success, reports refusal or
 * never-ask-again otherwise, and then clears the pending request.
 */
package com.belrefen.jrzp.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ExamPlanActivityNewCpaPermissionsDispatcher {
    private static final String[] PERMISSION_ADDYYTOSYS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private static final int REQUEST_ADDYYTOSYS = 0;

    /**
     * Holds at most one deferred call and is shared by all instances of the activity, so a new
     * check overwrites it.
     */
    private static GrantableRequest PENDING_ADDYYTOSYS;

    private ExamPlanActivityNewCpaPermissionsDispatcher() {
    }

    /**
     * Runs addYyToSys at once when both permissions are held. Otherwise it saves the arguments so
     * the same call can run after the user grants them.
     */
    static void addYyToSysWithPermissionCheck(  ExamPlanActivityNewCpa target
                                             ,  String title
                                             ,  String description
                                             ,  long startTime
                                             ,  long endTime
                                             ,  int advanceTime) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDYYTOSYS)) {
            target.addYyToSys(title, description, startTime, endTime, advanceTime);
        } else {
            PENDING_ADDYYTOSYS = new ExamPlanActivityNewCpaAddYyToSysPermissionRequest(target, title, description, startTime, endTime, advanceTime);
            // When the system advises explaining, the activity gets the pending request and must
            // call proceed or cancel on it. Otherwise the system dialog opens straight away.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                target.addYyToSysDes(PENDING_ADDYYTOSYS);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
            }
        }
    }

    static void onRequestPermissionsResult(  ExamPlanActivityNewCpa target
                                          ,  int requestCode
                                          ,  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ADDYYTOSYS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ADDYYTOSYS != null) {
                        PENDING_ADDYYTOSYS.grant();
                    }
                } else {
                    // After a denial, having no rationale to show means the user chose not to be
                    // asked again. In that case the activity gets neverAskAgain instead of
                    // refuseAddYyToSys.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                        target.neverAskAgain();
                    } else {
                        target.refuseAddYyToSys();
                    }
                }
                // Cleared on every outcome so that a later result cannot replay an old call.
                PENDING_ADDYYTOSYS = null;

                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep a destroyed activity
     * alive. Each method does nothing once the activity has been collected.
     */
    private static final class ExamPlanActivityNewCpaAddYyToSysPermissionRequest implements GrantableRequest {
        private final WeakReference<ExamPlanActivityNewCpa> weakTarget;

        private final String title;
        private final String description;
        private final long startTime;
        private final long endTime;
        private final int advanceTime;

        private ExamPlanActivityNewCpaAddYyToSysPermissionRequest(ExamPlanActivityNewCpa target, String title, String description, long startTime, long endTime, int advanceTime) {
            this.weakTarget = new WeakReference<>(target);

            this.title = title;
            this.description = description;
            this.startTime = startTime;
            this.endTime = endTime;
            this.advanceTime = advanceTime;
        }

        @Override
        public void proceed() {
            ExamPlanActivityNewCpa target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
        }

        @Override
        public void cancel() {
            ExamPlanActivityNewCpa target = weakTarget.get();
            if (target == null) return;
            target.refuseAddYyToSys();
        }

        @Override
        public void grant() {
            ExamPlanActivityNewCpa target = weakTarget.get();
            if (target == null) return;
            target.addYyToSys(title, description, startTime, endTime, advanceTime);
        }
    }
}
