/*
 * Shows the launch screen. An intro animation plays, and when it ends the app requests ad settings
 * from the server. On code 200 the first ad entry is loaded into an image, followed by a skippable
 * countdown to the main screen. Code 201 goes straight to the main screen and code 202 goes to the
 * pre-login screen. Tapping the ad cancels the countdown and opens a web page, an in-app screen or
 * a WeChat mini program according to the stored jump type, and onRestart runs a shorter countdown
 * when the user comes back. The ad fields and the timer are shared between the response callback,
 * the click handler and the lifecycle methods.
 */
package com.belrefen.jrzp.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * This is the number shown on the skip label, lowered once per tick. It starts at 6 for the
     * first countdown and is reset to 3 before the shorter countdown in onRestart.
     */
    private Integer seconds = 6;
    SharedPreferences sharedPreferences;
    /**
     * This stays null until an ad image has loaded. onRestart and onDestroy use that null to tell
     * whether a countdown was ever started.
     */
    CountDownTimer textTimer;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * These values stay empty until an ad response with code 200 arrives. With an empty jumpType,
     * none of the jump branches in onClick matches.
     */
    private String imgUrl = "", goUrl = "", title = "", jumpType = "", wxAppId = "", cId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!this.isTaskRoot()) {//判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
            Intent intent = getIntent();
            String action = intent.getAction();
            // The screen is dropped only when it is not the task root and was started as a plain
            // launcher entry. Any other intent still shows the splash.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        Map<String,Object> map = new HashMap<>();
        // Sends one analytics event for each splash that gets past the check above.
        map.put("app_start",1);
        MobclickAgent.onEventObject(this,"app_start",map);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        ivAd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        // The ad request starts only when the animation ends, so the intro always plays before the
        // ad is fetched.
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getAdPic();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sends a GET for app settings with the token header and chooses a screen from the code: 200
     * and 201 open the main screen, and 202 opens pre-login. Any other code, a parse error or a
     * network error opens nothing.
     */
    private void getCSData() {
        OkHttpUtils.get()
                .url("https://api.vendor.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject2 = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getCSData2: " + jsonObject2);

                            String codeStr = jsonObject2.getString("code");

                            if (codeStr.equals("200")) {
                                Intent intent = new Intent(SplashActivity.this, MainActivityNewCpa.class);
                                startActivity(intent);
                                finish();
                            } else if (codeStr.equals("202")) {
                                Intent intent = new Intent(SplashActivity.this, PreLoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (codeStr.equals("201")) {
                                Intent intent = new Intent(SplashActivity.this, MainActivityNewCpa.class);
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
     * Sends a GET for ad data with the token header, fixed "tag" and "type" parameters, and
     * 10-second timeouts. The code in the reply decides between showing the ad, going to
     * pre-login, or going to the main screen.
     */
    private void getAdPic() {
        OkHttpUtils.get()
                .url("https://api.vendor.example/index/v3/appad")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("type", "3")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAdPic1: " + e.getMessage());
                        // A network failure only shows a toast. No timer is set, so the splash
                        // stays until the user leaves it.
                        ToastOrDialogUtils.showToastShort(SplashActivity.this, "请查看网络连接并重启");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject2 = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAdPic2: " + jsonObject2);

                            String codeStr = jsonObject2.getString("code");

                            if (codeStr.equals("200")) {
                                // Only the first element is used. An empty array throws on index 0
                                // and lands in the catch, which opens no screen.
                                JSONArray jsonArray = jsonObject2.getJSONArray("data");
                                wxAppId = jsonArray.getJSONObject(0).getString("wx_appid");
                                jumpType = jsonArray.getJSONObject(0).getString("jump_type");
                                imgUrl = jsonArray.getJSONObject(0).getString("file");
                                goUrl = jsonArray.getJSONObject(0).getString("url");
                                title = jsonArray.getJSONObject(0).getString("description");

                                //第一次初始化图片默认不可点击
                                ivAd.setVisibility(View.VISIBLE);
                                ivAd.setClickable(false);
                                // fit() scales the image to the view's measured size. Tagging
                                // groups this load so it can be managed as one request.
                                Picasso.get()
                                        .load(imgUrl)
                                        .fit()
                                        .tag(this)
                                        .into(ivAd, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // The image turns clickable only after it has loaded
                                                // and the countdown starts, so an ad tap always
                                                // finds a timer to cancel.
                                                ivAd.setClickable(true);
                                                tvSkip.setVisibility(View.VISIBLE);
                                                // A 5000 ms countdown with 1000 ms ticks: seconds goes
                                                // from 6 down to 5, 4, 3, 2, 1 across the ticks (the
                                                // final tick may be skipped), then onFinish opens
                                                // the main screen.
                                                adCountDown(5000);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                // If the image fails to load, the app goes straight
                                                // to the main screen with no countdown.
                                                goNextActivity();
                                            }
                                        });
                            } else if (codeStr.equals("202")) {
                                // Code 202 sends the user to pre-login without showing any ad.
                                Intent intent = new Intent(SplashActivity.this, PreLoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (codeStr.equals("201")) {
                                goNextActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each call makes a new timer and drops the old reference; onRestart cancels the old timer
     * before it calls this again.
     */
    public void adCountDown(Integer MS) {
        // The total time is in milliseconds and each tick is one second. start() runs at once and
        // returns the timer, which is stored so that later calls can cancel it.
        textTimer = new CountDownTimer(MS, 1000) {

            @Override
            public void onTick(long arg0) {

                // The label follows this counter, not the remaining milliseconds, so what it shows
                // depends on the starting value set before the call.
                seconds = seconds - 1;
                tvSkip.setText("跳过 " + String.valueOf(seconds) + " s");

            }

            @Override
            public void onFinish() {
                //广告结束转页面
                goNextActivity();
            }
        }.start();
    }

    /**
     * Finishing after the start means back from the main screen does not return to the splash.
     */
    public void goNextActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivityNewCpa.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause calls pair up so the analytics library can measure time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from an ad target, or after leaving during the countdown, the earlier timer is
        // cancelled and a short 2000 ms countdown restarts from 3 and then moves on. Before the ad
        // is shown there is no timer: the intro and the ad request go on and choose the next screen.
        if (textTimer != null) {
            textTimer.cancel();
            // With 2000 ms and a start of 3, the ticks lower the label to 2 and then 1 before the
            // countdown finishes and the main screen opens.
            seconds = 3;
            adCountDown(2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left with back opens no screen when its countdown would have ended.
        if (textTimer != null) {
            // The cancel stops a pending finish from starting the main screen after this screen is
            // gone.
            textTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_ad:
                // The countdown is cancelled so the main screen does not open while the ad target
                // is in front. onRestart starts the shorter countdown when the user returns.
                textTimer.cancel();

                // Types 1 and 3 both open the web screen with the ad's url and description. Type 2
                // reads the url field as a screen choice, and type 4 launches a mini program.
                if (jumpType.equals("1")) {
                    Intent intent = new Intent(SplashActivity.this, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url", goUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (jumpType.equals("2")) {
                    // For a value of "1" this branch starts nothing.
                    if (goUrl.equals("1")) {

                    } else if (goUrl.equals("2")) {
                        startActivity(new Intent(SplashActivity.this, BroadcastActivityNewCpa.class));
                    } else if (goUrl.equals("3")) {
                        startActivity(new Intent(SplashActivity.this, RequestInfoActivity.class));
                    } else if (goUrl.equals("4")) {
                        startActivity(new Intent(SplashActivity.this, SuperStudentShareActivity.class));
                    } else if (goUrl.equals("5")) {
                        startActivity(new Intent(SplashActivity.this, AllClassActivityNewCpa.class));
                    } else if (goUrl.equals("6")) {
                        startActivity(new Intent(SplashActivity.this, QuestionBankHomeActivity.class));
                    }
                } else if (jumpType.equals("3")) {
                    Intent intent = new Intent(SplashActivity.this, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url", goUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (jumpType.equals("4")) {
                    // The mini program is picked by its original id, taken from the ad's wx_appid,
                    // and goUrl is used as the page path inside it.
                    IWXAPI api = WXAPIFactory.createWXAPI(SplashActivity.this, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
                    launchReq.userName = wxAppId; // 小程序原始id
                    launchReq.path = goUrl;
                    launchReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(launchReq);
                }
                break;
            case R.id.tv_skip:
                // Skipping cancels the countdown first so that its finish cannot start the main
                // screen a second time.
                textTimer.cancel();

                goNextActivity();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
