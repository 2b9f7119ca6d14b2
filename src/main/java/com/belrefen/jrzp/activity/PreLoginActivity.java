/*
 * Shows a looping intro video with a control that leads to LoginActivityNewCpa, and on creation
 * asks for network, Wi-Fi and phone-state permissions through
 * PreLoginActivityPermissionsDispatcher. The dispatcher calls back into showGetDevice,
 * showRationalForGetDevice, onGetDeviceDenied and onGetDeviceNeverAskAgain, so their names and
 * signatures must match what it calls. Playback stops in onStop and starts again in onRestart. A
 * static field exposes the current instance to other code until that instance is destroyed.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.CustomVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import permissions.dispatcher.PermissionRequest;

public class PreLoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be used before that call.
     */
    CustomVideoView videoView;
    TextView tvNext;
    /**
     * Static reference to the latest instance, set in onCreate and cleared when that instance is
     * destroyed.
     */
    public static PreLoginActivity preLoginActivity;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never sees the outcome of the request it made
        // with code 6.
        PreLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
        preLoginActivity = PreLoginActivity.this;
        // Binding must come before initView, which uses videoView and tvNext.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvNext.setOnClickListener(this);
        // The video is addressed by its numeric raw resource id written into the URI.
        videoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.intro_video));
        videoView.start();
        // 播放结束后重新开始，循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        // Runs after playback starts, so any rationale dialog or system prompt appears over the
        // playing video.
        PreLoginActivityPermissionsDispatcher.showGetDeviceWithPermissionCheck(this);
    }

    /**
     * Called once the permissions are granted; it has no effect.
     */
    void showGetDevice() {
    }

    void onGetDeviceDenied() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_device_information_denied);
    }

    void showRationalForGetDevice(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(this, R.string.permission_device_information_rational, request);
    }

    void onGetDeviceNeverAskAgain() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_device_information_never_ask);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler so the instrumentation records each
        // click as one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_next_tip:
                startActivity(new Intent(this, LoginActivityNewCpa.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onStop() {
        // VideoView.stopPlayback releases the media player; onRestart calls start again because
        // the URI is set only once, in initView.
        videoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        videoView.start();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance stored in the field clears it, so a newer instance's reference
        // survives when an older one is destroyed.
        if (preLoginActivity == this) {
            preLoginActivity = null;
        }
    }
}
