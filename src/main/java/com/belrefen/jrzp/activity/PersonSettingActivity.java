/*
 * Shows and edits the user's profile: avatar, nickname and a masked phone number. onCreate takes
 * starting values from the intent and initView shows them. onResume then fetches the user from the
 * server each time the screen comes back, replacing the avatar and name. Tapping the name row
 * opens the nickname editor. Tapping the avatar row goes through the permissions dispatcher before
 * showGetImg opens the image selector. The picked image comes back in onActivityResult, is
 * Base64-encoded by imageToBase64 and uploaded, and the returned url is shown as the new avatar.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class PersonSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = PersonSettingActivity.class.getSimpleName();
    LinearLayout linLeft;
    CircleImageView civInfoHead;
    TextView tvInfoName;
    RelativeLayout relInfoName;
    TextView tvInfoPhone;
    RelativeLayout relInfoHead;
    AVLoadingIndicatorView avLoadingIndicatorView;

    private String headUrl;
    private String nickName;
    private String phoneNumber;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        // Opened before onResume runs, because getUserData reads the token from it.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        headUrl = getIntent().getStringExtra("head");
        nickName = getIntent().getStringExtra("nickname");
        phoneNumber = getIntent().getStringExtra("phonenumber");
        initView();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_info_name:
                Intent intent = new Intent(PersonSettingActivity.this, ModifyNickNameActivityNewCpa.class);
                startActivity(intent);
                break;
            case R.id.rel_info_head:
                // The dispatcher checks the image permission before showGetImg runs.
                PersonSettingActivityPermissionsDispatcher.showGetImgWithPermissionCheck(PersonSettingActivity.this);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs after onCreate and again on every return, for example from the nickname editor, so the
     * name shown is re-fetched from the server each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserData();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        relInfoHead.setOnClickListener(this);
        relInfoName.setOnClickListener(this);

        // Picasso refuses an empty path; a user without an avatar has one.
        Picasso.get().load(headUrl.isEmpty() ? null : headUrl).fit().tag(this).into(civInfoHead);
        tvInfoName.setText(nickName);
        // Keeps the first three and the last four digits. For example, "12345678901" becomes "123"
        // + "****" + "8901", taken from indices 0 to 2 and 7 to 10.
        tvInfoPhone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
    }

    void showGetImg() {
        // Opens the image selector; the chosen image comes back through onActivityResult.
        MyImageSelectorActivityNewCpa.start(PersonSettingActivity.this, 1, 2, true, false, true);
    }

    void onGetImgDenied() {
        ToastOrDialogUtils.showToastShort(PersonSettingActivity.this, R.string.permission_get_img_denied);
    }

    void showRationalForGetImg(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(PersonSettingActivity.this, R.string.permission_get_img_rational, request);
    }

    void onGetImgNeverAskAgain() {
        ToastOrDialogUtils.showToastShort(PersonSettingActivity.this, R.string.permission_get_img_never_ask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher so the permission request it started can go
        // on.
        PersonSettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without uploading when no data comes back.
        if (data == null) {
            return;
        }
        // Only the first path in the selector's output list is used.
        ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
        String path = list.get(0);
        Log.d(TAG, "onActivityResult1: " + path);

        // The encoded file is sent as a data URI with a fixed image/png prefix, and the server
        // stores it under savePath "avatar".
        String imgStr = "data:image/png;base64," + imageToBase64(path);
        Log.d(TAG, "onActivityResult2: " + imgStr);
        // The indicator stays visible until one of the two callbacks hides it.
        avLoadingIndicatorView.show();
        OkHttpUtils.post()
                .url("https://api.edu-portal.example/index/v1/uploadbase64")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("image", imgStr)
                .addParams("savePath", "avatar")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "EDITHEAD1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any answer ends the upload, whatever its code or content.
                        avLoadingIndicatorView.hide();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "EDITHEAD2: " + jsonObject);
                            // The server's info text is shown as a toast whatever the code is.
                            // Only code "200" replaces the avatar with data.url.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            ToastOrDialogUtils.showToastShort(PersonSettingActivity.this, info);
                            if (code.equals("200")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String url = jsonObject1.getString("url");
                                Picasso.get().load(url).fit().tag(this).into(civInfoHead);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the current user with the stored token. Errors are only logged, and the screen keeps
     * whatever it showed before.
     */
    private void getUserData() {
        OkHttpUtils.get()
                .url("https://api.edu-portal.example/index/v1/user")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getUserData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "onResponse: " + jsonObject);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // The server's avatar and username replace the values passed in
                            // through the intent; an empty avatar is loaded as none.
                            Picasso.get().load(jsonObject1.getString("avatar").isEmpty() ? null : jsonObject1.getString("avatar")).fit().tag(this).into(civInfoHead);
                            tvInfoName.setText(jsonObject1.getString("username"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the whole file into one array sized by available(), then encodes it with
     * Base64.DEFAULT, which inserts line breaks. A null or empty path returns null. An IOException
     * is printed and also leaves the result null.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the read succeeded. A failed close is only
            // printed.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
