package com.belrefen.jrzp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks one image from the picture library or takes a photo with the camera app, and returns it as
 * a file of this app in "outputList" (a list of file paths).
 */
public class MyImageSelectorActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    /**
     * Callers match their onActivityResult against REQUEST_IMAGE and read REQUEST_OUTPUT.
     * REQUEST_ALBUM and REQUEST_CAMERA are used only inside this screen.
     */
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.rel_album)
    RelativeLayout relAlbum;
    @BindView(R.id.rel_camera)
    RelativeLayout relCamera;

    /**
     * Only a single pick is offered, uncropped: isShow shows the camera row; the count, mode,
     * preview and crop options are accepted for the callers' sake but not used.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, MyImageSelectorActivityNewCpa.class);
        intent.putExtra("isShow", isShow);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image_selector);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        relAlbum.setOnClickListener(this);
        relCamera.setOnClickListener(this);
        // isShow defaults to true, so an intent without the extra still shows the camera row.
        relCamera.setVisibility(getIntent().getBooleanExtra("isShow", true) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_album:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.rel_camera:
                // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in
                // "data" instead of writing a full-size file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The library hands back the image's content uri, the camera app a bitmap ("data"); either is
     * copied to a file in the cache and its path returned. A cancelled pick keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp in the name keeps each pick in its own cache file.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // The copy runs until read() returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // On a read or write failure the screen stays open, and the user can pick again.
            ToastOrDialogUtils.showToastShort(this, "图片读取失败");
            return;
        }
        ArrayList<String> outputList = new ArrayList<>();
        outputList.add(file.getPath());
        // The result is always a list of exactly one path, under REQUEST_OUTPUT.
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, outputList));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
