/*
 * Builds the settings screen: back navigation, a version check, logout, an account entry, and a
 * statement line whose two titles each open a web page. The version check and logout each send one
 * HTTP request with the stored token as a header and handle the answer on the callback. Logout
 * clears the stored login values, closes the main screen through its static handle, and opens the
 * pre-login screen. Views must be bound and the preferences loaded in onCreate before any click
 * can start a request, because both requests read the token from those preferences.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.APKVersionCodeUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;
    @BindView(R.id.rel_my_version)
    RelativeLayout relMyVersion;
    @BindView(R.id.rel_my_acc)
    RelativeLayout relMyAcc;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_statement)
    TextView tvStatement;

    /**
     * Used only as the log tag for the request callbacks.
     */
    public static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Opened in onCreate on the "userInfo" file. It supplies the "token" header, which is empty
     * when nothing is stored.
     */
    SharedPreferences sharedPreferences;
    /**
     * Static handle to the latest created instance. It is reassigned on every onCreate and cleared
     * when that instance is destroyed.
     */
    public static SettingActivity settingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingActivity = this;

        // Binding must come before initView and the statement setup, because both read the bound
        // view fields.
        ButterKnife.bind(this);
        // Must be set before a click can trigger a request, since both request builders call
        // getString on it.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();

        // Without the link movement method the clickable spans would draw but not respond to taps.
        tvStatement.setText(getClickableSpan());
        tvStatement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance that is destroyed after a newer one was created from
        // clearing the newer instance's handle.
        if (settingActivity == this) {
            settingActivity = null;
        }
    }

    /**
     * The version label shows "v" followed by the value APKVersionCodeUtils.getVerName returns, so
     * a version name of 2.1 shows as v2.1.
     */
    private void initView() {
        tvVersionName.setText("v" + APKVersionCodeUtils.getVerName(this));

        tvVersionName.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);
        relMyVersion.setOnClickListener(this);
        relMyAcc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so every click, handled or not, is
        // reported as one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Closing this screen returns to whatever screen started it.
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_exit_login:
                loginOut();
                break;
            case R.id.rel_my_version:
                // Starts an asynchronous request. The result arrives later as a toast or a dialog.
                getVersionUpdateData();
                break;
            case R.id.rel_my_acc:
                startActivity(new Intent(SettingActivity.this, AccAndSafeActivityNewCpa.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The 15-character text holds two bracketed titles joined by one character. Range 0 to 8
     * covers the first title with its brackets, index 8 is the joining character, and range 9 to
     * 15 covers the second title. Each range gets an underline, a click handler and the main
     * color. The end index is exclusive, so 15 stops at the last character. Changing the text
     * means recounting these offsets.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString("《用户服务协议》与《隐私政策》");
        //设置下划线文字
        spanableInfo.setSpan(new UnderlineSpan(), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // The web screen receives its address in "url" and an empty "title".
                Intent intent = new Intent(SettingActivity.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://tool.vendor.example/app/index.html");
                intent.putExtra("title", "");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span comes after the clickable span so that the main color is applied over the
        // span's default link styling.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainColor)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置下划线文字
        spanableInfo.setSpan(new UnderlineSpan(), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                Intent intent = new Intent(SettingActivity.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://tool.vendor.example/app/privacy.php?id=6");
                intent.putExtra("title", "");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainColor)), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    /**
     * Sends a GET with the token header and fixed "tag" and "type" parameters, with 10-second
     * connect, read and write timeouts. Tagging with this activity groups the request under it. A
     * failure only logs, so the user sees nothing on a network error.
     */
    private void getVersionUpdateData() {
        OkHttpUtils.get()
                .url("https://api.vendor.example/index/v1/appupdate")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("type", "1")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getVersionData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A user who has left the screen gets no answer: a dialog needs a
                        // screen that is still there.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getVersionData2: " + jsonObject);

                            // All four values are read before the code is checked. A response that
                            // lacks "data" or any of its fields ends in the catch with no toast,
                            // even when the code is not 200.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String codeStr = jsonObject.getString("code");
                            String versionStr = dataObject.getString("version");
                            int versionCode = dataObject.getInt("code");
                            String remarkStr = dataObject.getString("remark");

                            if (codeStr.equals("200")) {
                                // Only a strictly higher server code offers the update. With
                                // server code 7 and installed code 5 the dialog opens, while equal
                                // codes of 5 and 5 give the up-to-date toast.
                                if (versionCode > APKVersionCodeUtils.getVersionCode(SettingActivity.this)) {
                                    createDialog(versionStr, remarkStr);
                                } else {
                                    ToastOrDialogUtils.showToastShort(SettingActivity.this, "当前已是最新版本！");
                                }
                            } else {
                                ToastOrDialogUtils.showToastShort(SettingActivity.this, "版本检查失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The title shows "v" plus the server version string, and the body is the server remark text.
     * Neither button does anything except open the store or close the dialog.
     */
    private void createDialog(String version, String remark) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("发现新版本v" + version);
        builder.setMessage(remark);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market scheme asks an installed app store for this app's own package
                    // page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The new-task flag lets the store open in its own task, not stacked on this
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastOrDialogUtils.showToastShort(SettingActivity.this, "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends a POST with only the token header and the same 10-second timeouts. On a network error
     * it only logs, and the stored login is kept.
     */
    private void loginOut() {
        OkHttpUtils.post()
                .url("https://api.vendor.example/index/v1/loginout")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loginOut1: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "loginOut2: " + jsonObject);

                            String info = jsonObject.getString("info");
                            String code = jsonObject.getString("code");

                            // A code other than 200 shows the server's "info" text and leaves the
                            // stored login and this screen as they are.
                            if (code.equals("200")) {
                                ToastOrDialogUtils.showToastShort(SettingActivity.this, info);

                                // This local variable shadows the field but opens the same
                                // "userInfo" file, so the edits below change the values the rest
                                // of the app reads.
                                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("isLogin", "0");
                                editor.putString("token", "");
                                editor.putString("subject", "");
                                // Commit writes synchronously, so the cleared token and login flag
                                // are stored before the pre-login screen starts and might read
                                // them.
                                editor.commit();

                                Intent intent = new Intent(SettingActivity.this, PreLoginActivity.class);
                                // The main screen is closed through its static handle so that back
                                // from pre-login cannot return to a logged-in screen. The null
                                // check covers the case where no main screen instance is
                                // registered.
                                if (MainActivityNewCpa.mainActivityNewCpa != null) {
                                    MainActivityNewCpa.mainActivityNewCpa.finish();
                                }
                                startActivity(intent);
                                // Finishing here too leaves pre-login as the only screen left from
                                // this flow.
                                finish();
                            } else {
                                ToastOrDialogUtils.showToastShort(SettingActivity.this, info);
                            }

                            Log.d(TAG, "onResponse: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
