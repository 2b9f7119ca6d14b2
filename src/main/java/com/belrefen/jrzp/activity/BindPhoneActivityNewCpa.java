/*
 * Screen that takes a phone number, asks the server to check it and send a verification code, and
 * on success opens the code entry screen with the number and the wid it was started with. onCreate
 * binds the views and reads the wid extra. The next button reads the field and starts the POST,
 * and the asynchronous reply decides between moving on and showing the server's message. Both
 * click targets share onClick, and the analytics session is paired across onResume and onPause.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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

/**
 * 绑定手机号
 */
public class BindPhoneActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG= BindPhoneActivityNewCpa.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_next_tip)
    TextView tvNextTip;
    @BindView(R.id.edittext_phone)
    ClearWriteEditText clearWriteEditText;
    private String wId;//记录wId
    private String phoneNumber;//记录电话号码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // A missing or empty wid extra leaves wId null, and that null is still forwarded to the
        // next screen.
        if (getIntent().getStringExtra("wid")!=null&&!getIntent().getStringExtra("wid").equals(""))
        {
            wId=getIntent().getStringExtra("wid");
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.lin_left://后退
                finish();
                break;
            case R.id.tv_next_tip:
                // The number is trimmed and kept in a field because the reply callback later puts
                // it into the next screen's intent.
                phoneNumber=clearWriteEditText.getText().toString().trim();
                sendMessageGetVarCode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvNextTip.setOnClickListener(this);
    }

    /**
     * 发送短信以获取验证码
     */
    private void sendMessageGetVarCode() {
        // Tagging the request with this activity lets requests from this screen be cancelled
        // together through the HTTP helper by that tag.
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/inspectphone")
                .addParams("tag", "30")
                .addParams("phone",phoneNumber)
                .tag(this)
                .build()
                .connTimeOut(200000l)
                .readTimeOut(20000l)
                .writeTimeOut(20000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the user sees no message and stays on
                        // this screen.
                        Log.d(TAG,"sendMessageGetVarCode1: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject =NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG,"sendMessageGetVarCode2: "+jsonObject);
                            String code =jsonObject.getString("code");
                            // Both code and info are read before the branch, so a reply lacking
                            // either key throws here and ends in the catch with nothing shown.
                            String info=jsonObject.getString("info");
                            if (code.equals("200"))
                            {
                                // The result is discarded, but the call throws if data is absent
                                // or not an object, which skips the navigation below.
                                jsonObject.getJSONObject("data");
                                Intent intent=new Intent(BindPhoneActivityNewCpa.this,VarCodeActivity.class);
                                intent.putExtra("wid",wId);
                                intent.putExtra("phone",phoneNumber);
                                startActivity(intent);
                            }else {
                                ToastOrDialogUtils.showToastShort(BindPhoneActivityNewCpa.this,info);
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
