/*
 * Lets the user send a new nickname to a server, and closes the screen on success. onCreate binds
 * the views and opens the userInfo preferences. The right button copies the edit text into newName
 * and posts it with the stored token as a header; the left button just closes the screen. The
 * reply's info text is shown as a toast whatever the code, and only code 200 closes the screen.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.ClearWriteEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ModifyNickNameActivityNewCpa.class.getSimpleName();

    LinearLayout linLeft;
    LinearLayout linRight;
    ClearWriteEditText clearWriteEditText;

    /**
     * Set from the edit text just before each request. modifyNickName reads this field, not the
     * view, so it must be assigned first.
     */
    private String newName;
    /**
     * Holds the token that each request sends as the tokenId header.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;

            case R.id.lin_right:
                // The text is not checked here, so an empty or unchanged name is still posted.
                newName = clearWriteEditText.getText().toString();
                modifyNickName();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
    }

    /**
     * Posts the name to the nickname endpoint with ten-second connect, read and write timeouts,
     * and tags the request with this activity.
     */
    private void modifyNickName() {
        OkHttpUtils.post()
                .url("https://appapi.example/index/v1/username")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("name", newName)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged. No toast appears, and the screen stays
                        // open for another try.
                        Log.d(TAG, "modifyNickName1: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "modifyNickName2: " + jsonObject);
                            // Both code and info must be present. If either is missing, the
                            // JSONException is caught below and the user sees nothing.
                            String result = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // For example, code 200 with some info text toasts that text and
                            // closes the screen. Any other code toasts its info and leaves the
                            // field open for editing.
                            if (result.equals("200")) {
                                ToastOrDialogUtils.showToastShort(ModifyNickNameActivityNewCpa.this, info);
                                finish();
                            } else {
                                ToastOrDialogUtils.showToastShort(ModifyNickNameActivityNewCpa.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //友盟
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
