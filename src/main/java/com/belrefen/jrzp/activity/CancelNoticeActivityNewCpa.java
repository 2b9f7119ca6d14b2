/*
 * Shows a cancellation notice page in a WebView and, when the user confirms, posts an account
 * cancellation request with the stored token and an optional remark passed in by the caller. On a
 * reply whose code is "200" it marks the user as logged out in the "userInfo" preferences, opens
 * CancelAccResultActivityNewCpa and finishes. Any other code, a network error or an unparsable
 * reply shows a failure toast and allows another try. The canRequest flag links onClick and
 * cancelAcc so that a second tap while a request is pending does nothing.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelNoticeActivityNewCpa extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = CancelNoticeActivityNewCpa.class.getSimpleName();

    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.webView)
    WebView webView;

    SharedPreferences sharedPreferences;
    /**
     * Sent as the remark parameter; it stays an empty string unless the caller supplied a
     * non-empty extra.
     */
    private String remark="";
    /**
     * Guards against duplicate cancel requests; it is false while a request is in flight and reset
     * on every reply or error, an unreadable reply included.
     */
    private boolean canRequest=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_notice);
        ButterKnife.bind(this);
        // Read here, before any click can reach cancelAcc, which takes the token from it.
        sharedPreferences=getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // A null or empty extra leaves remark as "", so the request always carries the parameter;
        // for example, an extra of "moving" is sent as remark=moving.
        if (getIntent().getStringExtra("remark")!=null&&!getIntent().getStringExtra("remark").equals("")){
            remark=getIntent().getStringExtra("remark");
        }
        initView();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        WebSettings settings=webView.getSettings();
        //启用 JavaScript
        settings.setJavaScriptEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //关闭内置缩放工具及缩放支持
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        //隐藏Webview 缩放按钮
        settings.setDisplayZoomControls(false);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an outside browser; the wrapper registers it with the instrumentation library.
        NBSWebLoadInstrument.setWebViewClient(webView, new WebViewClient());
        webView.loadUrl("https://tool.app.example/app/cancel.html");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.lin_left:
                CancelNoticeActivityNewCpa.this.finish();
                break;
            case R.id.tv_cancel:
                // While canRequest is false a tap on the cancel button does nothing, so repeated
                // taps send only one request.
                if (canRequest){
                    cancelAcc();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void cancelAcc() {
        // Cleared before sending, so the flag is already false if another tap arrives before a
        // reply.
        canRequest=false;
        // tag(this) marks the request with this activity so it can be cancelled by tag; connect,
        // read and write each time out after 10000 ms, and a timeout lands in onError.
        OkHttpUtils
                .post()
                .url("https://api.app.example/index/v2/cancel")
                .addHeader("tokenId", sharedPreferences.getString("token",""))
                .addParams("remark",remark)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure or timeout re-enables the button so the user can retry
                        // after the toast.
                        canRequest=true;
                        Log.d(TAG, "cancelAcc1: " + e.getMessage());
                        ToastOrDialogUtils.showToastShort(CancelNoticeActivityNewCpa.this, "注销失败，请稍后重试");
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // A body that is not valid JSON, or one without a "code" key, throws
                            // JSONException and falls to the catch block below.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                            Log.d(TAG, "cancelAcc12: " + jsonObject);
                            // getString also converts a numeric code, so both "200" and 200 in the
                            // reply count as success.
                            if (jsonObject.getString("code").equals("200")){
                                canRequest=true;
                                // commit writes synchronously, so the logged-out values are stored
                                // before the result screen starts.
                                SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_MULTI_PROCESS).edit();
                                editor.putString("isLogin","0");
                                editor.putString("token","");
                                editor.putString("subject","");
                                editor.commit();
                                // The result screen is started before this one finishes, and from
                                // there the remaining account screens are closed.
                                Intent intent=new Intent(CancelNoticeActivityNewCpa.this,CancelAccResultActivityNewCpa.class);
                                startActivity(intent);
                                finish();
                            }else {
                                ToastOrDialogUtils.showToastShort(CancelNoticeActivityNewCpa.this, "注销失败，请稍后重试");
                            }
                            canRequest=true;
                        } catch (JSONException e) {
                            // An unreadable reply is treated like a failed request: the button
                            // works again and the same failure toast is shown.
                            canRequest=true;
                            ToastOrDialogUtils.showToastShort(CancelNoticeActivityNewCpa.this, "注销失败，请稍后重试");
                            e.printStackTrace();
                        }
                    }
                });
    }


}
