/*
 * Runs savePic only while both storage read and write permissions are held. It checks first, may
 * show an explanation, then asks the system, and sends the outcome back to the activity's
 * callbacks.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityNewCpaPermissionsDispatcher {
    /**
     * Request code of the storage prompt; the result switch below matches on it.
     */
    private static final int REQUEST_SAVEPIC = 4;
    private static final String[] PERMISSION_SAVEPIC=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivityNewCpaPermissionsDispatcher() {
    }

    static void savePicWithPermissionCheck(MainActivityNewCpa target) {
        // If both permissions are held, the picture is saved at once. Otherwise the rationale
        // dialog opens when the system suggests one, and if not, the system prompt asks with code
        // 4.
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEPIC)){target.savePic();}else
        if(PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SAVEPIC)){target.showRationalForGetImg(new MainActivityNewCpaSavePicPermissionRequest(target));}else{ActivityCompat.requestPermissions(target,PERMISSION_SAVEPIC,REQUEST_SAVEPIC);}
    }

    static void onRequestPermissionsResult(MainActivityNewCpa target, int requestCode, int[] grantResults) {
        // All results granted leads to a save. A denial with no rationale offered anymore counts
        // as never ask again, and any other denial is plain.
        switch (requestCode){case REQUEST_SAVEPIC:if(PermissionUtils.verifyPermissions(grantResults)){target.savePic();}else if(!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SAVEPIC)){target.onGetImgNeverAskAgain();}else{target.onGetImgDenied();};break;}}

    /**
     * Holds the activity weakly, so proceed and cancel do nothing once it is gone.
     */
    private static final class MainActivityNewCpaSavePicPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivityNewCpa> weakTarget;

        private MainActivityNewCpaSavePicPermissionRequest(MainActivityNewCpa target) {this.weakTarget=new WeakReference<>(target);}

        @Override
        public void proceed() {MainActivityNewCpa target=weakTarget.get();if((target==null)){return;}ActivityCompat.requestPermissions(target,PERMISSION_SAVEPIC,REQUEST_SAVEPIC);}

        @Override
        public void cancel() {MainActivityNewCpa target=weakTarget.get();if((target==null)){return;}target.onGetImgDenied();}
    }
}
