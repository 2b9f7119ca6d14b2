/*
 * Runs a login screen with three routes to a session token: a phone number plus SMS code, WeChat
 * authorization through ShareSDK, and a one-tap token from AuthnHelper. On first run, when the
 * "userInfo" preferences hold no isAgree value, an agreement dialog loads a web page. Accepting
 * stores isAgree and starts the AuthnHelper flow; declining opens a second dialog whose buttons
 * either accept the same way or close the activity. Click handlers copy input into fields that the
 * request builders read later, so each field must be set before its request is built. Every login
 * request answered with code 200 stores the token through saveSessionInfo, opens
 * MainActivityNewCpa and finishes this screen.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.APKVersionCodeUtils;
import com.belrefen.jrzp.utils.Constant;
import com.belrefen.jrzp.utils.CountDownTimerUtils;
import com.belrefen.jrzp.utils.ScreenUtil;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.ClearWriteEditText;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = LoginActivityNewCpa.class.getSimpleName();
    /**
     * ButterKnife assigns these bound views in onCreate through ButterKnife.bind, so they are null
     * until then and initView must run after binding.
     */
    @BindView(R.id.edittext_phone)
    ClearWriteEditText editTextPhone;
    @BindView(R.id.edittext_varcode)
    EditText editTextVarcode;
    @BindView(R.id.tv_getvarcode)
    TextView tvGetVarCode;
    @BindView(R.id.tv_next_tip)
    TextView tvNextTip;
    @BindView(R.id.tv_statement)
    TextView tvStatement;
    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * Guards the SMS request: sendMessageGetVarCode clears it before sending and both of its
     * callbacks set it back, so taps while a request is in flight only show a toast.
     */
    boolean canRequest = true;
    /**
     * Re-read from the phone box on every relevant click; sendMessageGetVarCode and
     * loginOrRegister send whatever value it holds when they build their request.
     */
    private String phoneNumber;
    private String varcode;
    private String sessionId;
    /**
     * These WeChat profile fields are filled on the main thread from the authorized platform's
     * exported data, then read by weChatLogin as form parameters.
     */
    private String wechatName;
    private String wechatHead;
    private String openId;
    private String province;
    private String city;
    private String country;
    private String sex;
    private String unionId;
    private String language;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * SDK callbacks run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Assigned in onCreate; points at the same "userInfo" store that saveSessionInfo and
     * saveIsAgree write.
     */
    SharedPreferences sharedPreferences;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE = 1000;//申请READ_PHONE_STATE权限
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_IMPLICIT_LOGIN = 2000;//申请READ_PHONE_STATE权限
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_DISPLAY_LOGIN = 3000;//申请READ_PHONE_STATE权限
    /**
     * These request ids are handed to AuthnHelper and come back as the first argument of
     * onGetTokenComplete, which branches on them to tell which call is answering.
     */
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;//本机号码请求码
    private static final int CMCC_SDK_REQUEST_MOBILE_AUTH_CODE = 2222;//一键免登请求码
    private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;//一键登录请求码
    private static final int CMCC_SDK_REQUEST_TOKEN_VALIDATE_CODE = 4444;//token验证请求码
    private static final int CMCC_SDK_REQUEST_PHONE_VALIDATE_CODE = 5555;//phone验证请求码
    /**
     * Obtained in initView; getCmccToken, onRequestPermissionsResult and loginAuth all depend on
     * it being set first.
     */
    private AuthnHelper mAuthnHelper;
    /**
     * Created in getCmccToken and kept so the permission callback and loginAuth can pass the same
     * listener back to AuthnHelper.
     */
    private TokenListener mListener;
    /**
     * Set by the listener just before cmccLoginOrRegister sends it as logintoken.
     */
    private String cmccToken;
    private String securityphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
        // MODE_MULTI_PROCESS matches the mode used by the static save helpers, which open the same
        // preferences file.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        String isAgree = sharedPreferences.getString("isAgree", "");
        // A missing key reads as the empty default, so the agreement dialog shows until
        // saveIsAgree stores "1"; any stored value skips it.
        if (isAgree.equals("")) {
            createDialog1("https://tool.example/app/explain-a.html");
        }
        // LinkMovementMethod is needed for the ClickableSpans in the statement text to receive
        // taps.
        tvStatement.setText(getClickableSpan());
        tvStatement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; initView registers this listener on exactly these three views.
        switch (v.getId()) {
            case R.id.tv_getvarcode:
                Map<String, Object> map = new HashMap();
                map.put("get_varcode", 1);
                // The analytics event is sent before validation, so it counts every tap, including
                // ones rejected below.
                MobclickAgent.onEventObject(LoginActivityNewCpa.this, "get_varcode", map);
                phoneNumber = editTextPhone.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "手机号码不能为空");
                    return;
                }
                // Only the length is checked: a trimmed value of 10 or 12 characters is rejected,
                // while any 11 characters pass.
                if (phoneNumber.length() != 11) {
                    ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "请输入正确的手机号码");
                    return;
                }
                if (canRequest) {
                    sendMessageGetVarCode();
                } else {
                    ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "正在请求中，不可重复发送");
                }
                break;
            case R.id.tv_next_tip:
                Map<String, Object> map1 = new HashMap();
                map1.put("login", 1);
                MobclickAgent.onEventObject(LoginActivityNewCpa.this, "login", map1);
                phoneNumber = editTextPhone.getText().toString().trim();
                varcode = editTextVarcode.getText().toString().trim();
                // The agreement checkbox is tested before any input, so an unticked box yields the
                // agreement toast even when both fields are empty.
                if (checkBox.isChecked()) {
                    if (phoneNumber.isEmpty()) {
                        ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "手机号码不能为空");
                        return;
                    }
                    if (phoneNumber.length() != 11) {
                        ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "请输入正确的手机号码");
                        return;
                    }
                    if (phoneNumber.isEmpty() || varcode.isEmpty()) {
                        ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "验证码不能为空");
                        return;
                    }
                    // loginOrRegister reads phoneNumber and varcode from the fields set just
                    // above.
                    loginOrRegister();

                } else {
                    ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "请先勾选《用户服务协议》与《隐私政策》");
                }
                break;
            case R.id.iv_wx_login:
                Map<String, Object> map2 = new HashMap();
                map2.put("login", 1);
                MobclickAgent.onEventObject(LoginActivityNewCpa.this, "app_conversion_rate", map2);
                if (checkBox.isChecked()) {
                    // The indicator is shown before authorize and hidden in onError or onCancel;
                    // after completion it stays until weChatLogin gets an answer.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    avLoadingIndicatorView.show();
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            Log.d("dddbbb", platform.getName());
                            // Field writes and the network call are posted to the main-thread
                            // handler, whatever thread the SDK used for this callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Every key is read with getString, so if any one is
                                        // absent a JSONException skips the remaining reads and
                                        // weChatLogin.
                                        JSONObject jsonObject = new JSONObject(platform.getDb().exportData());
                                        wechatName = jsonObject.getString("nickname");
                                        wechatHead = jsonObject.getString("icon");
                                        openId = jsonObject.getString("openid");
                                        province = jsonObject.getString("province");
                                        city = jsonObject.getString("city");
                                        country = jsonObject.getString("country");
                                        sex = jsonObject.getString("gender");
                                        unionId = jsonObject.getString("unionid");
                                        weChatLogin();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            avLoadingIndicatorView.hide();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            avLoadingIndicatorView.hide();
                        }
                    });
                    // authorize starts the WeChat authorization; its outcome arrives only through
                    // the listener set above.
                    wechat.authorize();
                } else {
                    ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "请先勾选《用户服务协议》与《隐私政策》");
                }
                break;
        }
    }

    private void initView() {
        tvGetVarCode.setOnClickListener(this);
        tvNextTip.setOnClickListener(this);
        ivWxLogin.setOnClickListener(this);
        // AuthnHelper is fetched here, before any dialog button can call getCmccToken.
        mAuthnHelper = AuthnHelper.getInstance(this);
    }

    /**
     * Chains two AuthnHelper calls: getPhoneInfo with request 1111 and, if its resultCode is
     * 103000, loginAuth with request 3333, whose token, again with resultCode 103000, is sent by
     * cmccLoginOrRegister. Any other resultCode ends the chain without a message.
     */
    private void getCmccToken() {
        //获取一键登录中移动的token值
        mListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (i == CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE) {
                    Log.d(TAG, "onGetTokenComplete: " + jsonObject);
                    try {
                        // getString throws if resultCode is absent; the exception is only printed,
                        // which also ends the chain.
                        String resultCode = jsonObject.getString("resultCode");
                        if (resultCode.equals("103000")) {
                            securityphone = jsonObject.getString("securityphone");
                            // Only this branch moves the flow on to loginAuth.
                            loginAuth();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (i == CMCC_SDK_REQUEST_LOGIN_AUTH_CODE) {
                    Log.d(TAG, "onGetTokenComplete: " + jsonObject.optString("resultCode"));
                    try {
                        String resultCode = jsonObject.getString("resultCode");
                        if (resultCode.equals("103000")) {
                            cmccToken = jsonObject.getString("token");
                            cmccLoginOrRegister();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // On API 23 and above READ_PHONE_STATE must be granted at runtime. When it is missing, the
        // flow is not started here; onRequestPermissionsResult goes on with it once the permission
        // is granted (request code PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionStatus = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE);
            } else {
                mAuthnHelper.getPhoneInfo(Constant.APP_ID, Constant.APP_KEY, mListener, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
            }
        } else {
            mAuthnHelper.getPhoneInfo(Constant.APP_ID, Constant.APP_KEY, mListener, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the PRE request code continues the flow, and only when the first result is granted;
        // a denial leaves the AuthnHelper flow unstarted. mListener is already set because
        // getCmccToken creates it before requesting the permission.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mAuthnHelper.getPhoneInfo(Constant.APP_ID, Constant.APP_KEY, mListener, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
        }
    }

    private void loginAuth() {
        // Uses request id 3333, so its answer lands in the second branch of the listener.
        mAuthnHelper.loginAuth(Constant.APP_ID, Constant.APP_KEY, mListener, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
    }
    /**
     * Shows the agreement page in a WebView inside a dialog that cannot be cancelled; its two
     * buttons stay invisible until the page finishes loading, so the user cannot choose before the
     * content appears.
     */
    private void createDialog1(String url) {
        View view = getLayoutInflater().inflate(R.layout.dialog_webview, null);
        final TextView textViewLeft = view.findViewById(R.id.textviewleft);
        final TextView textViewRight = view.findViewById(R.id.textviewright);
        WebView webView = view.findViewById(R.id.webView);
        textViewLeft.setVisibility(View.INVISIBLE);
        textViewRight.setVisibility(View.INVISIBLE);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode fits the page to the dialog
        // width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setView(view)
                .create();
        textViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining leads to the second dialog instead of closing the screen.
                alertDialog.dismiss();
                createDialog2();
            }
        });
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Storing "1" keeps onCreate from showing this dialog on later launches;
                // getCmccToken then starts one-tap login.
                saveIsAgree(LoginActivityNewCpa.this, "1");
                getCmccToken();
            }
        });
        // With both flags off, back presses and outside taps cannot dismiss it; only the buttons
        // can.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        webView.loadUrl(url);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uri = Uri.parse(request.getUrl().toString());
                }
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("examinfo")) {
                        String examid = uri.getQueryParameter("examid");
                        Log.d(TAG, "shouldOverrideUrlLoading11: " + examid);
                        Intent intent = new Intent(LoginActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                        intent.putExtra("url", examid);
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Revealing the buttons only here makes the page load before any choice is
                // possible.
                textViewLeft.setVisibility(View.VISIBLE);
                textViewRight.setVisibility(View.VISIBLE);
            }
        };
        if (!(webView instanceof WebView)){
            webView.setWebViewClient(webViewClient);
        }else{
            NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);
        }
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Sizes the dialog window to four fifths of the screen width and three fifths of its
        // height: if ScreenUtil reports 1080 by 1920, the window becomes 864 by 1152.
        params.width = ScreenUtil.getScreenWidth(this) * 4 / 5;
        params.height = ScreenUtil.getScreenHeight(this) * 3 / 5;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Second step after declining: the left button finishes the activity, and the right one
     * accepts exactly as the first dialog's right button does.
     */
    private void createDialog2() {
        View view = getLayoutInflater().inflate(R.layout.dialog_webview2, null);
        TextView textViewLeft = view.findViewById(R.id.textviewleft);
        TextView textViewRight = view.findViewById(R.id.textviewright);
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setView(view)
                .create();
        textViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                LoginActivityNewCpa.this.finish();
            }
        });
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                saveIsAgree(LoginActivityNewCpa.this, "1");
                getCmccToken();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // A fixed window size of 900 by 550, independent of the screen, unlike the fractional
        // sizing in createDialog1.
        params.width = 900;
        params.height = 550;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Builds the statement text with two tappable titles, each underlined, colored and opening
     * BannerWebViewActivityNewCpa with its own url and title.
     */
    private SpannableString getClickableSpan() {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString("注册表示同意《用户服务协议》与《隐私政策》");
        //设置下划线文字
        sp.setSpan(new UnderlineSpan(), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://tool.example/app/index.html");
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }
        }, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainColor)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线文字
        sp.setSpan(new UnderlineSpan(), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://tool.example/app/privacy.php?id=6");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainColor)), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Posts the WeChat profile gathered in onClick to the WeChat login endpoint; the reply decides
     * between binding a phone and entering the app.
     */
    private void weChatLogin() {
        // The connect timeout is 200000 ms, that is 200 seconds, while read and write each allow
        // 20 seconds.
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/weixinlogin")
                .addParams("openid", openId)
                .addParams("nickname", wechatName)
                .addParams("sex", sex)
                .addParams("language", "chn")
                .addParams("city", city)
                .addParams("province", province)
                .addParams("country", country)
                .addParams("headimgurl", wechatHead)
                .addParams("tag", "30")
                .addParams("unionid", unionId)
                .tag(this)
                .build().connTimeOut(200000L).readTimeOut(20000L).writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the indicator is hidden and only a log line is
                        // written; the user sees no message.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "weChatLogin1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "weChatLogin2: " + jsonObject.optString("code"));
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // data is read for every code: if the reply lacks a data object, the
                            // JSONException skips both branches and the indicator stays visible.
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Code 203 sends the server id to BindPhoneActivityNewCpa as wid
                            // without finishing, so back returns here.
                            if (code.equals("203")) {
                                avLoadingIndicatorView.hide();
                                String wid = data.getString("id");
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                                Intent intent = new Intent(LoginActivityNewCpa.this, BindPhoneActivityNewCpa.class);
                                intent.putExtra("wid", wid);
                                startActivity(intent);
                            } else if (code.equals("200")) {
                                avLoadingIndicatorView.hide();
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                                String token = data.getString("token");
                                // optString gives an empty string when tokenFriendsId is missing,
                                // whereas both login paths below require it.
                                String tokenFriendsId = data.optString("tokenFriendsId");
                                // isLogin and vip are written as empty strings, overwriting any
                                // earlier values.
                                saveSessionInfo(LoginActivityNewCpa.this, "", token, tokenFriendsId, "");
                                Intent intent = new Intent(LoginActivityNewCpa.this, MainActivityNewCpa.class);
                                intent.putExtra("fromlogin", "login");
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Sends the phone and SMS code with the lowercased device brand and app version; the indicator
     * shows until a reply or error arrives.
     */
    private void loginOrRegister() {
        avLoadingIndicatorView.show();
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/login")
                .addParams("tag", "30")
                .addParams("phone", phoneNumber)
                .addParams("code", varcode)
                .addParams("source", getPhoneBrand().toLowerCase())
                .addParams("origin", "1")
                .addParams("version", String.valueOf(APKVersionCodeUtils.getVerName(this)))
                .tag(this)
                .build().connTimeOut(200000L).readTimeOut(20000L).writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "loginOrRegister1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "loginOrRegister2: " + jsonObject.optString("code"));
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // Code 201 only shows the server's info text and keeps the user here;
                            // any code other than 201 or 200 changes nothing on screen.
                            if (code.equals("201")) {
                                avLoadingIndicatorView.hide();
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                            } else if (code.equals("200")) {
                                avLoadingIndicatorView.hide();
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String token = data.getString("token");
                                // getString makes tokenFriendsId mandatory; without it nothing is
                                // saved and no screen opens.
                                String tokenFriendsId = data.getString("tokenFriendsId");
                                saveSessionInfo(LoginActivityNewCpa.this, "", token, tokenFriendsId, "");

                                Intent intent = new Intent(LoginActivityNewCpa.this, MainActivityNewCpa.class);
                                intent.putExtra("fromlogin", "login");
                                startActivity(intent);
                                // finish removes the login screen, so back from the main screen
                                // does not return to it.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Uses the same login endpoint as loginOrRegister but replaces phone and code with subject 5
     * and the AuthnHelper token; the reply is handled the same way.
     */
    private void cmccLoginOrRegister() {
        avLoadingIndicatorView.show();
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/login")
                .addParams("tag", "30")
                .addParams("source", getPhoneBrand().toLowerCase())
                .addParams("origin", "1")
                .addParams("version", String.valueOf(APKVersionCodeUtils.getVerName(this)))
                .addParams("subject", "5")
                .addParams("logintoken",cmccToken)
                .tag(this)
                .build().connTimeOut(200000L).readTimeOut(20000L).writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "loginOrRegister1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "loginOrRegister2: " + jsonObject.optString("code"));
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("201")) {
                                avLoadingIndicatorView.hide();
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                            } else if (code.equals("200")) {
                                avLoadingIndicatorView.hide();
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String token = data.getString("token");
                                String tokenFriendsId = data.getString("tokenFriendsId");
                                saveSessionInfo(LoginActivityNewCpa.this, "", token, tokenFriendsId, "");

                                Intent intent = new Intent(LoginActivityNewCpa.this, MainActivityNewCpa.class);
                                intent.putExtra("fromlogin", "login");
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests an SMS code for phoneNumber; a reply with code 200 starts the countdown on the
     * get-code button.
     */
    private void sendMessageGetVarCode() {
        canRequest = false;
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/sendmsg")
                .addParams("tag", "30")
                .addParams("phone", phoneNumber)
                .tag(this)
                .build()
                .connTimeOut(200000L).readTimeOut(20000L).writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reset on failure too, so a network error does not leave onClick
                        // rejecting every later tap.
                        canRequest = true;
                        ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, "请查看网络连接");
                        Log.d(TAG, "sendMessageGetVarCode1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        canRequest = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "sendMessageGetVarCode2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Counts down 60000 ms in 1000 ms steps, 60 ticks, on
                                // tvGetVarCode.
                                CountDownTimerUtils timerUtils = new CountDownTimerUtils(tvGetVarCode, 60000, 1000);
                                timerUtils.start();
                            } else {
                                // Any code other than 200 shows the server's info text.
                                ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * An empty Build.BRAND becomes "qita", so the source parameter always has a value; callers
     * lowercase the result.
     */
    private String getPhoneBrand() {
        String brand = android.os.Build.BRAND;
        if (brand.equals("") || brand == null) {
            brand = "qita";
        }
        return brand;
    }


    /**
     * Sends the same request as sendMessageGetVarCode but parses the raw response itself, pulling
     * the session cookie before reading the JSON body.
     */
    private void sendMessageGetVarCode1() {
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/sendmsg")
                .addParams("tag", "30")
                .addParams("phone", phoneNumber)
                .tag(this)
                .build()
                .connTimeOut(200000L).readTimeOut(20000L).writeTimeOut(20000L)
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        List<String> strings = response.headers().values("Set-Cookie");
                        Log.d(TAG, "parseNetworkResponse: " + strings.size());
                        // Takes the first Set-Cookie header, cuts at the first semicolon and drops
                        // the prefix: "PHPSESSID=abc; path=/" becomes "abc". With no such header
                        // get(0) throws; with no semicolon indexOf gives -1 and substring throws.
                        sessionId = strings.get(0);
                        sessionId = sessionId.substring(0, sessionId.indexOf(";"));
                        sessionId = sessionId.replace("PHPSESSID=", "");

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d(TAG, "jsonObject111: " + jsonObject);
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("info");
                        if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                            CountDownTimerUtils timerUtils = new CountDownTimerUtils(tvGetVarCode, 60000, 1000);
                            timerUtils.start();
                        } else {
                            ToastOrDialogUtils.showToastShort(LoginActivityNewCpa.this, info);
                        }
                        // Returning null means onResponse gets no parsed object; all handling
                        // happens above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                });

    }

    /**
     * Overwrites all four session keys in "userInfo"; commit writes synchronously, so the token is
     * stored before the callers start the next activity.
     */
    public static void saveSessionInfo(Context context, String isLogin, String token, String tokenFriends, String vip) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isLogin", isLogin);
        editor.putString("token", token);
        editor.putString("tokenFriends", tokenFriends);
        editor.putString("vip", vip);
        editor.commit();
    }

    /**
     * Stores the flag that onCreate checks to decide whether to show the agreement dialog.
     */
    public static void saveIsAgree(Context context, String isAgree) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isAgree", isAgree);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
