/*
 * Shows a feedback screen with a counted text box, a back control and a send control, and posts
 * non-empty text to a feedback endpoint. onCreate sets the layout, opens the userInfo preferences
 * and binds the three views, then makes this activity their click listener; the listeners depend
 * on the bound fields, so that order matters. A send click reads the text, refuses an empty one
 * with a toast, and otherwise posts it with the stored token, toasting the server's info reply.
 * Resume and pause also report to the analytics agent.
 */
package com.belrefen.jrzp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.edittextcount.lib.FJEditTextCount;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    LinearLayout linRight;
    FJEditTextCount fjEditTextCount;
    private static final String TAG = FeedBackActivityNewCpa.class.getSimpleName();
    private String content;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Kept in a field because sendSuggest reads the token from it on each send, not once here.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // Fills linLeft, linRight and fjEditTextCount from the layout just set; they are null
        // before this, so setContentView must come first and initView after.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch; no branch returns early, so the exit
        // at the end is reached after each click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.lin_right:
                content = fjEditTextCount.getText();
                // Only zero-length text is refused; text made of spaces alone counts as non-empty
                // and is sent.
                if (content.isEmpty()) {
                    ToastOrDialogUtils.showToastShort(this,"反馈不能为空");
                } else {
                    sendSuggest();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
    }

    private void sendSuggest() {
        // Posts form fields tag "30" and content, the content prefixed with "android："; with no
        // saved token the tokenId header is an empty string. The connect, read and write timeouts
        // are each 10000 ms.
        OkHttpUtils.post()
                .url("https://api.example/index/v1/feedback")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("tag", "30")
                .addParams("content", "android："+content)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: the user sees no toast and the screen
                        // stays open with the text intact.
                        Log.d(TAG, "sendSuggest1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "sendSuggest2: " + jsonObject);
                            // getString throws JSONException when code or info is absent, which
                            // skips both the toast and finish.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // The server's info message is shown for every reply that parses,
                            // whether it reports success or not.
                            ToastOrDialogUtils.showToastShort(FeedBackActivityNewCpa.this,info);
                            // The screen closes only when the server took the feedback ("200");
                            // otherwise the text stays for another try.
                            if (code.equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause report below so the analytics agent sees each span this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
