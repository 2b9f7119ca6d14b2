/*
 * Wraps short toasts, built from text or a string resource, and a rationale dialog that settles a
 * PermissionsDispatcher PermissionRequest.
 */
package com.belrefen.jrzp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import permissions.dispatcher.PermissionRequest;

public class ToastOrDialogUtils {

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Explains why a permission is asked again: "允许" goes on with the request, "拒绝" cancels it.
     */
    public static void showRationaleDialog(Context context, int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed() lets the library go on with the system permission request.
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() ends the request as declined without asking the system.
                        request.cancel();
                    }
                })
                .show();
    }
}
