/*
 * Drives the phone-verification screen: it reads a phone number and wid from the launching Intent,
 * starts a resend countdown, and waits for the code view to report a full entry. A complete code
 * triggers bindPhone, which posts phone, wid and code to the bindingphone endpoint and, on code
 * "200", stores the returned tokens through saveSessionInfo before opening MainActivityNewCpa. The
 * send-code view calls sendMessageGetVarCode, which asks for a fresh code and restarts the
 * countdown only when the server answers "200". The countdown field is replaced on each successful
 * resend, and onDestroy cancels whichever one it holds last.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.APKVersionCodeUtils;
import com.belrefen.jrzp.utils.CountDownTimerUtils;
import com.belrefen.jrzp.utils.CountDownTimerUtils1;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.VerifyCodeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VarCodeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_show_phone)
    TextView tvShowPhone;

    /**
     * All three start null; wId and phoneNumber are set only in onCreate, varcode only when the
     * code view reports a complete entry.
     */
    private String phoneNumber, wId, varcode;
    private static final String TAG = VarCodeActivity.class.getSimpleName();
    SharedPreferences sharedPreferences;
    /** The resend countdown now running; ended when the screen is destroyed. */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_var_code);
        // Must run before initView, which dereferences the bound views and would otherwise throw a
        // NullPointerException.
        ButterKnife.bind(this);
        initView();
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // An absent or empty "wid" extra leaves wId null, and bindPhone then posts it as is.
        if (getIntent().getStringExtra("wid") != null) {
            if (!getIntent().getStringExtra("wid").equals("")) {
                wId = getIntent().getStringExtra("wid");
            }
        }
        // The same rule applies here: with no usable phone extra, the prompt label keeps its
        // layout text and phoneNumber stays null for both requests.
        if (getIntent().getStringExtra("phone") != null) {
            if (!getIntent().getStringExtra("phone").equals("")) {
                phoneNumber = getIntent().getStringExtra("phone");
                tvShowPhone.setText("验证码已发送至 "+phoneNumber);
            }
        }
        // The field's type is CountDownTimerUtils, so CountDownTimerUtils1 is a subtype; this
        // first countdown starts with the screen, since the code is taken as already sent.
        mCountDownTimerUtils = new CountDownTimerUtils1(tvSendCode, 60000, 1000);
        mCountDownTimerUtils.start();

        // Entering the last digit is the only path to bindPhone; there is no submit button, and
        // invalid content is ignored.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                varcode = verifyCodeView.getEditContent();
                bindPhone();
            }
            @Override
            public void invalidContent() {
            }
        });
        // Requesting focus here lets the user type the code straight away without tapping the
        // view.
        verifyCodeView.setFocusable(true);
        verifyCodeView.setFocusableInTouchMode(true);
        verifyCodeView.requestFocus();
    }

    @Override
    public void onClick(View view) {
        // The two ids handled here are the two views given this listener in initView; any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_send_code:
                sendMessageGetVarCode();
                break;
        }
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
    }

    private void bindPhone() {
        Log.d(TAG, "bindPhone: " + phoneNumber + "///" + wId);
        // The version parameter is the app's version name from APKVersionCodeUtils, and source is
        // the device brand from getPhoneBrand.
        OkHttpUtils.post()
                .url("https://api.example/index/v1/bindingphone")
                .addParams("tag", "30")
                .addParams("phone", phoneNumber)
                .addParams("wid", wId)
                .addParams("code", varcode)
                .addParams("source", getPhoneBrand())
                .addParams("origin", "1")
                .addParams("version", String.valueOf(APKVersionCodeUtils.getVerName(VarCodeActivity.this)))
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "bindPhone1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "bindPhone2: " + jsonObject.optString("code"));
                            // getString throws JSONException when "code" or "info" is missing, so
                            // such a reply ends in the catch block with nothing shown to the user.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // Only "200" and "201" are handled; any other code is dropped
                            // silently.
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String token = data.getString("token");
                                String tokenFriendsId = data.getString("tokenFriendsId");
                                // isLogin and isMember are written as empty strings, which
                                // overwrites any earlier values stored under those keys.
                                saveSessionInfo(VarCodeActivity.this, "", token, tokenFriendsId, "");
                                Intent intent = new Intent(VarCodeActivity.this, MainActivityNewCpa.class);
                                intent.putExtra("fromlogin", "login");
                                startActivity(intent);
                                // Finishing means Back from the main screen does not return to
                                // code entry.
                                VarCodeActivity.this.finish();
                            } else if (code.equals("201")) {
                                ToastOrDialogUtils.showToastShort(VarCodeActivity.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendMessageGetVarCode() {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/inspectphone")
                .addParams("tag", "30")
                .addParams("phone", phoneNumber)
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "sendMessageGetVarCode1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "sendMessageGetVarCode2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                // The result is discarded, but the call still throws when "data"
                                // is missing, which skips the countdown restart.
                                jsonObject.getJSONObject("data");
                                // The countdown is replaced only when a new code was sent; on
                                // failure the server's info text is shown instead.
                                mCountDownTimerUtils = new CountDownTimerUtils(tvSendCode, 60000, 1000);
                                mCountDownTimerUtils.start();
                            } else {
                                ToastOrDialogUtils.showToastShort(VarCodeActivity.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Any empty brand string is reported as "qita" so the source parameter is never blank.
     */
    private String getPhoneBrand() {
        String brand = android.os.Build.BRAND;
        if (brand.equals("") || brand == null) {
            brand = "qita";
        }
        return brand;
    }

    /**
     * Static so other screens can store a session without an instance; every call writes all four
     * keys.
     */
    public static void saveSessionInfo(Context context, String isLogin, String token, String tokenFriendsId, String isMember) {
        // 实例化 SharedPreferences对象（参数1：存储数据的文件名称，参数2：文件的读写方式，这里为多进程模式）
        SharedPreferences mySharePreferences = context.getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // 实例化 SharedPreferences.Editor 对象
        SharedPreferences.Editor editor = mySharePreferences.edit();
        // 用 putString 的方法保存数据
        editor.putString("isLogin", isLogin);
        editor.putString("token", token);
        // Stored under "tokenFriends", not "tokenFriendsId", so readers must use that key.
        editor.putString("tokenFriends", tokenFriendsId);
        // The isMember argument is kept under the key "vip".
        editor.putString("vip", isMember);
        // 提交数据存入到xml文件当中
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can record when this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the countdown from ticking on tvSendCode after the screen is gone.
        mCountDownTimerUtils.cancel();
    }
}
