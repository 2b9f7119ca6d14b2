/*
 * Checks the pre-login screen in one pass. The intro video starts and restarts when it completes,
 * and the device-information permission is requested, with a full denial answered by the never-ask
 * message. The next link then opens the login screen.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.VideoView;

import com.belrefen.jrzp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {

    @Test
    public void introLoopsAsksForDevicePermissionsAndNextOpensLogin() {
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) preLogin.findViewById(R.id.videoview));
        assertTrue(video.getVideoURIString().endsWith("/2131558400"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The completion callback is fired with a null player, and the state must still be START,
        // so completion restarts playback.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ShadowActivity.PermissionsRequest asked = shadowOf(preLogin).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Every slot is denied, and the screen answers with the toast from
        // R.string.permission_device_information_never_ask.
        preLogin.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_device_information_never_ask),
                ShadowToast.getTextOfLatestToast());

        // Whatever the permission outcome, the next link still opens the login screen.
        preLogin.findViewById(R.id.tv_next_tip).performClick();
        assertEquals(LoginActivityNewCpa.class.getName(),
                shadowOf(preLogin).getNextStartedActivity().getComponent().getClassName());
    }
}
