/*
 * Tests the profile settings screen: avatar upload through the app's image selector and the system
 * picker, and nickname change through its edit screen, each checked against the user the server
 * holds. setUp logs in and builds the settings activity with head, nickname and phone extras. The
 * controller is kept so a test can pause and resume the activity and see the updated name.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {
    private StandInServer server;
    /**
     * The server's first user; tests read its avatar path and username to see what the server
     * stored.
     */
    private JSONObject user;
    private ActivityController<PersonSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
        user = server.data.getJSONArray("users").getJSONObject(0);
        // The head URL points at a file served by the same test server.
        controller = Robolectric.buildActivity(PersonSettingActivity.class, new Intent()
                .putExtra("head", server.baseUrl() + "/static/avatar.png")
                .putExtra("nickname", "学员0000").putExtra("phonenumber", "13800000000")).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the avatar and picks a file of these bytes from the library. */
    private void pickAvatar(PersonSettingActivity person, byte[] file) {
        // Granting storage and camera permissions up front keeps the avatar tap from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        person.findViewById(R.id.rel_info_head).performClick();
        // The settings screen starts the selector for a result, and this intent is kept to route
        // the selector's result back to it.
        Intent selectorIntent = shadowOf(person).getNextStartedActivityForResult().intent;
        MyImageSelectorActivityNewCpa selector = Robolectric.buildActivity(MyImageSelectorActivityNewCpa.class, selectorIntent).setup().get();
        selector.findViewById(R.id.rel_album).performClick();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI only has to resolve through the shadow content resolver, which serves the given
        // bytes when the selector opens it.
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(selector.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(file));
        // Results travel the way finishing activities would pass them: the picker's data goes to
        // the selector, then the selector's own result code and intent go to the settings screen.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(person).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void imagePickedFromTheLibraryIsUploadedAsTheAvatar() throws Exception {
        // A real PNG from the repository, so the upload is a valid image; the file served
        // afterwards must match it byte for byte.
        byte[] png = Files.readAllBytes(Paths.get("stubs/backend/ad.png"));
        pickAvatar(controller.get(), png);

        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After upload the user's avatar field holds a path that is resolved against the server's
        // base URL.
        try (InputStream served = new URL(server.baseUrl() + user.getString("avatar")).openStream()) {
            assertArrayEquals(png, readAll(served));
        }
    }

    @Test
    public void refusedUploadEndsTheSpinner() throws Exception {
        PersonSettingActivity person = controller.get();
        // The UTF-8 bytes of a file name are not an image, so the server refuses the upload with
        // "图片格式错误".
        pickAvatar(person, "笔记.txt".getBytes("UTF-8"));

        waitUntil(() -> "图片格式错误".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the main looper two seconds ahead lets any delayed hiding of the loading view run
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, person.findViewById(R.id.avi_loading).getVisibility());
    }

    @Test
    public void newNicknameIsSavedAndShownBackOnPersonSettings() throws Exception {
        PersonSettingActivity person = controller.get();
        person.findViewById(R.id.rel_info_name).performClick();
        ModifyNickNameActivityNewCpa modify = Robolectric.buildActivity(ModifyNickNameActivityNewCpa.class, nextStarted(person)).setup().get();
        ((EditText) modify.findViewById(R.id.edittext_nick)).setText("小林");
        modify.findViewById(R.id.lin_right).performClick();

        waitUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The test relies on this resume to refresh the settings screen, which then shows the new
        // nickname.
        controller.pause().resume();
        TextView name = person.findViewById(R.id.tv_info_name);
        waitUntil(() -> name.getText().toString().equals("小林"));
    }

    @Test
    public void emptyNicknameIsRefusedAndTheScreenStays() throws Exception {
        // With no extras and an empty field, the save tap shows a toast, keeps the screen open and
        // leaves the server's username unchanged.
        ModifyNickNameActivityNewCpa modify = Robolectric.buildActivity(ModifyNickNameActivityNewCpa.class).setup().get();
        modify.findViewById(R.id.lin_right).performClick();

        waitUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertEquals("学员0000", user.getString("username"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // Copies the stream in 8 KB reads until read reports the end.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
