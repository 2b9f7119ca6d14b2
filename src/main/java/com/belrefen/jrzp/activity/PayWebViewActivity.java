/*
 * Shows a payment page inside a WebView. onCreate binds the views and takes payUrl from the intent
 * when it is non-empty. initView then sets up the WebView and loads that address. The back area
 * finishes the activity through onClick. openApp and isInstall turn a custom-scheme address into a
 * VIEW intent and start it only when some activity can handle it.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.MyApplication;
import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class PayWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = PayWebViewActivity.class.getSimpleName();
    WebView webView;
    LinearLayout linLeft;
    TextView tvTitle;

    private String payUrl;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web_view);
        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);

        // An empty or missing extra leaves payUrl null, and that null is what initView then loads.
        if (getIntent().getStringExtra("payUrl") != null && !getIntent().getStringExtra("payUrl").equals("")) {
            payUrl = getIntent().getStringExtra("payUrl");
        }
        initView(payUrl);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView(String url) {

        linLeft.setOnClickListener(this);

        // JavaScript, DOM storage and script-opened windows are turned on for the page's scripts.
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen, while every zoom control stays off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from Lollipop on. Compatibility mode lets a secure page
        // load some insecure content, as the platform decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
    }

    // 判断app是否安装
    private boolean isInstall(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones an implicit startActivity can reach.
        List<ResolveInfo> resolveInfo = MyApplication.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据URL直接打开APP，内部包含异常处理
     *
     * @param url 自定义scheme协议地址；http、https、ftp地址不处理
     * @return true：成功打开了第三方APP
     */
    private boolean openApp(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                return false;
            }
            Uri uri = Uri.parse(url);

            String packageName = uri.getHost();
            String scheme = uri.getScheme();

            // An address that lacks either a scheme or a host is refused without trying to launch
            // anything.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(scheme)) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isInstall(intent)) {
                startActivity(intent);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
