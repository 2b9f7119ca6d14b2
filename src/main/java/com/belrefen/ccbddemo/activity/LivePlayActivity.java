/*
 * Shows which live room and viewer the live SDK's singleton currently holds, read once when the
 * screen is created, with a back button and usage-analytics hooks; the screen owns the SDK session
 * for its whole lifetime and tears it down when it is destroyed.
 */
package com.belrefen.ccbddemo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.bokecc.sdk.mobile.live.DWLive;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

/**
 * Live room player of the live SDK, opened after its login: shows the room logged in to and the
 * viewer; leaving destroys the SDK's session.
 */
public class LivePlayActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    TextView tvRoom;
    TextView tvViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        linLeft = findViewById(R.id.lin_left);
        linLeft.setOnClickListener(this);
        tvRoom = findViewById(R.id.tv_room);
        tvViewer = findViewById(R.id.tv_viewer);
        // Both labels read the DWLive singleton directly, so the login must have filled its room
        // info and viewer before this screen starts; the texts are not refreshed afterwards.
        tvRoom.setText("直播间：" + DWLive.getInstance().getRoomInfo().getId());
        tvViewer.setText(DWLive.getInstance().getViewer().getName());
    }

    @Override
    public void onClick(View v) {
        // The click body sits between the monitoring agent's enter and exit calls, so every branch
        // must fall through to the exit call rather than return early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DWLive.getInstance().onDestroy();
    }
}
