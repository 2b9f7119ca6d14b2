/*
 * Shows the web page named in the launching intent inside a WebView, passes the stored token to
 * pages on the same host, and treats links with the js scheme as commands from the page. A js link
 * with authority activity_register_setWxShareData stores the share title, description and image. A
 * js link with authority activity_register_showLiveCode stores ids, fetches contact data through
 * getWeChatData and shows it with showWeChatAd, whose button copies the contact id, reports the
 * click via statisticsAd and starts another app. Long-pressing an image downloads it on a worker
 * thread and saves it to external storage, asking for the storage permission first and retrying
 * from onRequestPermissionsResult. The right header button opens a bottom popup that shares
 * through OnekeyShare or copies the page address.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.UpdateDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields carry state between the WebView callbacks, the network callbacks and the popup.
 * title, des and imageUrl come from the page's share-data link and feed the share buttons. aId,
 * origin and dialogTitle come from the live-code link, and adId, adWechat and avatarUrl come from
 * the livecode response; showWeChatAd and statisticsAd read them.
 */
public class BannerWebViewActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    WebView wbHome;
    /**
     * Address loaded first, and the reference host for passing the token. The popup also shares or
     * copies this value. The WebViewClient callbacks take their own url parameters, so this field
     * keeps the launch value.
     */
    private String url = "";
    /**
     * Starts as the intent's title extra, and the page's share-data link overwrites it; the share
     * buttons fall back to the extra when it is null, empty or the text undefined.
     */
    private String title = "";
    private String dialogTitle = "";
    private String avatarUrl = "";
    /**
     * Share image; it stays null until the page sends share data, and it is replaced by the
     * default share image when null, empty or undefined at share time.
     */
    private String imageUrl;
    private String from = "";
    /**
     * Address from the last confirmed long-press on an image, kept in a field so that the
     * permission callback can download it again.
     */
    private String picUrl;
    private String des = "";
    /**
     * Set from the live-code link and posted back as the aid parameter by statisticsAd.
     */
    private String aId;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private View popupView;
    private TextView tvWx;
    private TextView tvFzlj;
    private TextView tvPyq;
    private String token;
    private String adWechat;
    private String adId;
    private String origin = "";
    private static final String TAG = BannerWebViewActivityNewCpa.class.getSimpleName();
    /**
     * The userInfo preferences; onCreate reads token from them once, while getWeChatData and
     * statisticsAd read it afresh for each request.
     */
    SharedPreferences sharedPreferences;
    AVLoadingIndicatorView avLoadingIndicatorView;
    TextView tvTitle;
    LinearLayout linLeft;
    TextView tvClose;
    LinearLayout linRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web_view);
        ButterKnife.bind(this);
        // Each launch logs one activity_name event through MobclickAgent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("activity_name", 1);
        MobclickAgent.onEventObject(this, "activity_name", map);
        // The token is read only here, so every page loaded on this screen gets this value even if
        // the stored one changes later.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        token = sharedPreferences.getString("token", "");
        // from defaults to empty so the equals checks below never meet null; the values
        // xuebafenxiang and wenda blank the header title instead of showing the intent's title.
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        // Both come straight from the intent and are null when the extra is absent.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (from.equals("xuebafenxiang")) {
            tvTitle.setText("");
        } else if (from.equals("wenda")) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(title);
        }
        initView();
    }

    /**
     * Wires the three header buttons, configures the WebView and starts loading url, then installs
     * the page client and the long-press handler.
     */
    private void initView() {
        tvClose.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
        WebSettings webSettings = wbHome.getSettings();
        // JavaScript is needed both by the page and by the javascript: address that hands over the
        // token in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        String ua = webSettings.getUserAgentString();
        // Keeps the default user agent and appends androidApp-golden to it, so each request the
        // page makes carries that marker.
        webSettings.setUserAgentString(ua + " androidApp-golden");
        // A wide viewport with overview mode fits the page width to the screen, and the next three
        // settings turn zooming off entirely.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Lets page script open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wbHome.loadUrl(url);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        wbHome.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The token goes only to pages of the site this screen was opened on, not to other
                // sites the user reaches from there.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BannerWebViewActivityNewCpa.this.url).getHost())) {
                    // Calls the page's setAndroidToken function with the token in single quotes;
                    // with token abc the loaded address is javascript:setAndroidToken('abc'), and
                    // with no stored token the argument is empty.
                    view.loadUrl("javascript:setAndroidToken('" + token + "')");
                }
                // The spinner hides only when progress reports 100; a finish callback at lower
                // progress leaves it showing.
                if (view.getProgress() == 100) {
                    avLoadingIndicatorView.hide();
                }
            }

            // 网页跳转的时候调用
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uri = Uri.parse(request.getUrl().toString());
                }
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("activity_register_setWxShareData")) {
                        imageUrl = uri.getQueryParameter("imgUrl");
                        title = uri.getQueryParameter("title");
                        des = uri.getQueryParameter("desc");
                    }
                    // Records the values statisticsAd posts later and the dialog title, logs an
                    // activity_add_btn event, then fetches the contact data that the dialog shows.
                    if (uri.getAuthority().equals("activity_register_showLiveCode")) {
                        aId = uri.getQueryParameter("aid");
                        origin = uri.getQueryParameter("origin");
                        dialogTitle = uri.getQueryParameter("title");
                        Log.d(TAG, "shouldOverrideUrlLoading: " + dialogTitle);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("activity_add_btn", 1);
                        MobclickAgent.onEventObject(BannerWebViewActivityNewCpa.this, "activity_add_btn", map);
                        getWeChatData();
                    }
                    return true;
                } else {
                    // Any other scheme is left to the parent client's handling.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, a secure page may not load plain-http sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wbHome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // The hit test reports what lay under the press; only the two image types open the
                // save dialog, and any other target returns false so the default long-press
                // handling runs.
                final WebView.HitTestResult hitTestResult = wbHome.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BannerWebViewActivityNewCpa.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For these hit types getExtra gives the image address; it is read on
                            // confirm and stored so a later permission retry can reuse it.
                            picUrl = hitTestResult.getExtra();
                            Log.d(TAG, "picUrl: " + picUrl);
                            // url2bitmap does blocking network and file work, so it runs on a new
                            // thread instead of the UI thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    url2bitmap(picUrl);
                                }
                            }.start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    // The instrumentation exit call must run on each return path, so it sits
                    // before both returns.
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
    }

    /**
     * Downloads the image at url and saves it through saveImageToGallery; it runs on a worker
     * thread, so every message goes through runOnUiThread. Any exception, a malformed address or a
     * connection that is not HTTP failing the cast included, ends in the 保存失败4 toast. Data that
     * does not decode to a bitmap saves nothing and shows no message.
     */
    public void url2bitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = NBSInstrumentation.openConnection(aURL.openConnection());
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            //bis是一个包装流，装饰模式,目的增强功能
            // 没有 Content-Length 时 length 为 -1，使用默认缓冲大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = NBSBitmapFactoryInstrumentation.decodeStream(is);
            bis.close();
            is.close();
            // A null bitmap means the data was not a decodable image, and nothing is saved then.
            if (bm != null) {
                saveImageToGallery(BannerWebViewActivityNewCpa.this, bm);
            }

        } catch (Exception e) {
            BannerWebViewActivityNewCpa.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastOrDialogUtils.showToastShort(BannerWebViewActivityNewCpa.this, "保存失败4");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Writes bmp as a JPEG into the savedimages folder of external storage, inserts it into the
     * MediaStore and broadcasts a media scan. It is called from url2bitmap on a worker thread, so
     * each toast goes through runOnUiThread.
     */
    public void saveImageToGallery(final Context context, Bitmap bmp) {
        // Without the storage permission nothing can be written: it is asked for, and once it is
        // granted onRequestPermissionsResult saves the picture again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one onRequestPermissionsResult checks; the bitmap decoded here
            // is dropped, and it is downloaded again after the grant.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return;
        }
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "savedimages";
        File appDir = new File(storePath);
        // If mkdir fails, opening the file below throws FileNotFoundException and the 保存失败1 toast
        // shows.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names each file, so successive saves normally get
        // distinct names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(
                    file);
            // 通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            BannerWebViewActivityNewCpa.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastOrDialogUtils.showToastShort(context, "保存失败1");
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            BannerWebViewActivityNewCpa.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastOrDialogUtils.showToastShort(context, "保存失败2");
                }
            });
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Inserts the file's image into the media store under the title fileName. This step
            // runs even when writing the file failed above, and a missing file then gives the
            // 保存失败3 toast after the earlier one.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            BannerWebViewActivityNewCpa.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastOrDialogUtils.showToastShort(context, "保存成功！");
                }
            });
        } catch (FileNotFoundException e) {
            BannerWebViewActivityNewCpa.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastOrDialogUtils.showToastShort(context, "保存失败3");
                }
            });
            e.printStackTrace();
        }
        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                uri));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first result granted starts a retry, and a denial ends the
        // save with no message; the retry downloads picUrl again on a new thread, since no bitmap
        // was kept.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread() {
                @Override
                public void run() {
                    url2bitmap(picUrl);
                }
            }.start();
        }
    }

    /**
     * Sends a GET to the livecode endpoint with the stored token in the tokenId header and a 10000
     * ms (10 s) limit for connect, read and write. On code 200 it stores id, wechat and avatar
     * from data and shows the dialog. Any other code, a network error or bad JSON is only logged,
     * and the user sees nothing.
     */
    private void getWeChatData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject object = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "isShowAdPopup2: " + object);
                            // code is compared as text; getString also turns a numeric 200 into
                            // "200", so both forms match.
                            String code = object.getString("code");
                            if (code.equals("200")) {
                                // A missing data, id, wechat or avatar key throws JSONException,
                                // which is caught, and no dialog appears.
                                JSONObject jsonObject = object.getJSONObject("data");
                                adId = jsonObject.getString("id");
                                adWechat = jsonObject.getString("wechat");
                                avatarUrl = jsonObject.getString("avatar");
                                showWeChatAd();

                            } else {
                                Log.d(TAG, "tanchuang2: ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds an UpdateDialog from adbannerpopupdialog_bg, passing the ids of tv_btn and iv_close,
     * and fills in the title, contact id and avatar. It needs dialogTitle from the live-code link
     * and adWechat and avatarUrl from the livecode response, so it is called only after both have
     * arrived.
     */
    private void showWeChatAd() {
        final UpdateDialog mUpdateDialog = new UpdateDialog(BannerWebViewActivityNewCpa.this,
                R.layout.adbannerpopupdialog_bg, //布局文件
                new int[]{R.id.tv_btn, R.id.iv_close});//控件ID
        mUpdateDialog.show();
        TextView tvDialogTitle = mUpdateDialog.findViewById(R.id.tv_dialog_title);
        TextView tvWechat = mUpdateDialog.findViewById(R.id.tv_wechat);
        CircleImageView civHead = mUpdateDialog.findViewById(R.id.civ_head);
        tvDialogTitle.setText(dialogTitle);
        tvWechat.setText("微信号：" + adWechat);
        // Picasso loads the avatar into the round image with head_default both while loading and
        // on failure; fit scales it to the view's size.
        Picasso.get()
                .load(avatarUrl)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .fit()
                .tag(this)
                .into(civHead);
        mUpdateDialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(final UpdateDialog dialog, View view) {
                switch (view.getId()) {
                    // The copy button logs activity_window_copy, puts adWechat on the clipboard,
                    // posts the click through statisticsAd and then starts the component named
                    // below as a new task.
                    case R.id.tv_btn:
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("activity_window_copy", 1);
                        MobclickAgent.onEventObject(BannerWebViewActivityNewCpa.this, "activity_window_copy", map);
                        copyLink(adWechat);
                        statisticsAd();
                        ToastOrDialogUtils.showToastShort(BannerWebViewActivityNewCpa.this, "微信号已复制");
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * POSTs id, aid, weixin and origin to the same livecode endpoint with the token header; the
     * response is only logged and errors are ignored, so the copy flow goes on whatever the
     * outcome.
     */
    private void statisticsAd() {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", adId)
                .addParams("aid", aId)
                .addParams("weixin", adWechat)
                .addParams("origin", origin)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject object = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "StatisticsAd2: " + object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // tv_close finishes at once; lin_left steps back in the WebView history and finishes only
        // when there is none; lin_right opens the share popup.
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.lin_left:
                if (wbHome.canGoBack()){
                    wbHome.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.lin_right:
                showPopWindow();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showPopWindow() {

        // The popup, its animation and the cancel listener are created once and reused on later
        // opens; popupView being non-null marks that they exist.
        if (popupView == null) { //还没创建
            popupView = View.inflate(BannerWebViewActivityNewCpa.this, R.layout.pop_window, null);
            popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // 设置好参数之后再show
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // With the background, focus and outside-touch settings, a touch outside the popup
            // dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Slides the view up from one parent height below into place: y runs from 1 to 0
            // relative to the parent over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                    1f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    popupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Replaces the empty listener set at creation on every open; it restores full window alpha
        // and clears the dim flag that showing sets.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f; // 设置透明度
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        // A popup that is already showing is dismissed before being shown again, which also runs
        // the restoring listener.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation((View) findViewById(R.id.relativeLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 0.7 with FLAG_DIM_BEHIND darkens the activity behind the popup until the dismiss
        // listener undoes both.
        params.alpha = 0.7f;//设置透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        popupView.startAnimation(animation);
        // The share views are looked up and their listeners set again on each open, replacing the
        // earlier ones.
        tvWx = popupView.findViewById(R.id.tv_wx);
        tvPyq = popupView.findViewById(R.id.tv_pyq);
        tvFzlj = popupView.findViewById(R.id.tv_fzlj);
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // title that is the text undefined, null or empty reverts to the intent's title
                // extra, and imageUrl that is null, undefined or empty becomes the default share
                // image; the results are written back to the fields, so later shares reuse them.
                if ("undefined".equals(title)) {
                    title = getIntent().getStringExtra("title");
                }
                if (title == null || title.equals("")) {
                    title = getIntent().getStringExtra("title");
                }
                if (imageUrl == null || imageUrl.equals("undefined")) {
                    imageUrl = "https://api.example/static/img/newcpa.png";
                }
                if (imageUrl.equals("")) {
                    imageUrl = "https://api.example/static/img/newcpa.png";
                }
                // Shares to the Wechat platform with the launch url as the link, not the page
                // currently shown.
                showShare(Wechat.NAME, title, des, imageUrl, url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if ("undefined".equals(title)) {
                    title = getIntent().getStringExtra("title");
                }
                if (title == null || title.equals("")) {
                    title = getIntent().getStringExtra("title");
                }
                if (imageUrl == null || imageUrl.equals("undefined")) {
                    imageUrl = "https://api.example/static/img/newcpa.png";
                }
                if (imageUrl.equals("")) {
                    imageUrl = "https://api.example/static/img/newcpa.png";
                }
                // Same fallbacks as the first share button; only the platform differs.
                showShare(WechatMoments.NAME, title, des, imageUrl, url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvFzlj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Copies the launch url, or shows the failure toast when it is empty.
                if (!url.equals("")) {
                    copyLink(url);
                    ToastOrDialogUtils.showToastShort(BannerWebViewActivityNewCpa.this, "复制成功");
                } else {
                    ToastOrDialogUtils.showToastShort(BannerWebViewActivityNewCpa.this, "链接为空，复制失败");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills an OnekeyShare with the given values and shows it, going straight to platform when it
     * is non-null; the parameters shadow the fields of the same names, so callers decide what is
     * shared.
     */
    private void showShare(String platform, String title, String des, String imageUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(des);
        oks.setImageUrl(imageUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        oks.show(this);
    }

    private void copyLink(String msg) {
        // Replaces the primary clipboard content with msg as plain text under the label Label.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", msg);
        cmb.setPrimaryClip(clipData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's session calls follow the activity lifecycle, onResume here and onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only when there is none does the key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wbHome.canGoBack()) {
            wbHome.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
