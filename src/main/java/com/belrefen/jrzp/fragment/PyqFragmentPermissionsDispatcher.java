/*
 * Runs three picture-saving actions on PyqFragment only once both external storage permissions are
 * granted. Each entry point runs its action at once when the permissions are held. Otherwise it
 * either asks the fragment to show a rationale, passing a PermissionRequest whose proceed starts
 * the system request and whose cancel reports a denial, or it requests the permissions directly.
 * The system answer comes back through onRequestPermissionsResult, which uses the request code to
 * pick the action, or else reports a denial or a never-ask-again refusal. The request objects keep
 * the fragment only weakly, so a rationale still pending does not keep it alive.
 */
package com.belrefen.jrzp.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PyqFragmentPermissionsDispatcher {

    /**
     * Three distinct codes, one per action, so a returned result can be matched to the action that
     * asked for it.
     */
    private static final int REQUEST_SAVAPICNOTELL = 7;

    private static final int REQUEST_SAVAPICTELL = 8;

    private static final int REQUEST_SAVEPICNOTELL = 9;

    /**
     * All three actions ask for the same two permissions, read and write external storage.
     */
    private static final String[] PERMISSION_SAVAPICNOTELL = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_SAVAPICTELL = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_SAVEPICNOTELL = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private PyqFragmentPermissionsDispatcher() {
    }

    /**
     * Granted: run savaPicNoTell now; rationale due: let the fragment explain first; otherwise
     * request straight away under code 7.
     */
    static void savaPicNoTellWithPermissionCheck(PyqFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVAPICNOTELL)) {
            target.savaPicNoTell();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICNOTELL)) {
                target.showRationalForGetImg(new PyqFragmentSavaPicNoTellPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SAVAPICNOTELL, REQUEST_SAVAPICNOTELL);
            }
        }
    }

    /**
     * Same flow as above for savePicNoTell under code 9.
     */
    static void savePicNoTellWithPermissionCheck(PyqFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEPICNOTELL)) {
            target.savePicNoTell();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPICNOTELL)) {
                target.showRationalForGetImg(new PyqFragmentSavePicNoTellPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SAVEPICNOTELL, REQUEST_SAVEPICNOTELL);
            }
        }
    }

    /**
     * Same flow for savaPicTell under code 8.
     */
    static void savaPicTellWithPermissionCheck(PyqFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVAPICTELL)) {
            target.savaPicTell();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICTELL)) {
                target.showRationalForGetImg(new PyqFragmentSavaPicTellPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SAVAPICTELL, REQUEST_SAVAPICTELL);
            }
        }
    }

    /**
     * grantResults must all be granted for the action to run; a code other than the three here is
     * ignored.
     */
    static void onRequestPermissionsResult(PyqFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVAPICNOTELL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.savaPicNoTell();
                } else {
                    // After a refusal, no rationale being due means the user chose not to be asked
                    // again, so the fragment gets onGetImgNeverAskAgain instead of onGetImgDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICNOTELL)) {
                        target.onGetImgNeverAskAgain();
                    } else {
                        target.onGetImgDenied();
                    }
                }
                break;
            case REQUEST_SAVAPICTELL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.savaPicTell();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICTELL)) {
                        target.onGetImgNeverAskAgain();
                    } else {
                        target.onGetImgDenied();
                    }
                }
                break;
            case REQUEST_SAVEPICNOTELL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.savePicNoTell();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPICNOTELL)) {
                        target.onGetImgNeverAskAgain();
                    } else {
                        target.onGetImgDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRationalForGetImg; the fragment calls proceed to go on to the system request
     * or cancel to treat it as denied.
     */
    private static final class PyqFragmentSavaPicTellPermissionRequest implements PermissionRequest {
        private final WeakReference<PyqFragment> weakTarget;

        private PyqFragmentSavaPicTellPermissionRequest(PyqFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PyqFragment target = weakTarget.get();
            // If the fragment has been collected, the choice is dropped without effect.
            if (target == null) return;
            target.requestPermissions(PERMISSION_SAVAPICTELL, REQUEST_SAVAPICTELL);
        }

        @Override
        public void cancel() {
            PyqFragment target = weakTarget.get();
            if (target == null) return;
            target.onGetImgDenied();
        }
    }

    /**
     * Same shape for savePicNoTell, requesting under code 9.
     */
    private static final class PyqFragmentSavePicNoTellPermissionRequest implements PermissionRequest {
        private final WeakReference<PyqFragment> weakTarget;

        private PyqFragmentSavePicNoTellPermissionRequest(PyqFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PyqFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SAVEPICNOTELL, REQUEST_SAVEPICNOTELL);
        }

        @Override
        public void cancel() {
            PyqFragment target = weakTarget.get();
            if (target == null) return;
            target.onGetImgDenied();
        }
    }

    /**
     * Same shape for savaPicNoTell, requesting under code 7.
     */
    private static final class PyqFragmentSavaPicNoTellPermissionRequest implements PermissionRequest {
        private final WeakReference<PyqFragment> weakTarget;

        private PyqFragmentSavaPicNoTellPermissionRequest(PyqFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PyqFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SAVAPICNOTELL, REQUEST_SAVAPICNOTELL);
        }

        @Override
        public void cancel() {
            PyqFragment target = weakTarget.get();
            if (target == null) return;
            target.onGetImgDenied();
        }
    }
}
