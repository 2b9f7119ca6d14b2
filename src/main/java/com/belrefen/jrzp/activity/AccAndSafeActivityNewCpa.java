/*
 * Account and security screen whose only action leads into account cancellation, with a back
 * button and analytics hooks; it publishes itself through a static field so a later screen in the
 * cancellation chain can close it, and withdraws that handle when destroyed.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

/**
 * Account and security: the entry to the account cancellation chain.
 */
public class AccAndSafeActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    RelativeLayout relCancelAcc;

    /**
     * Static handle so CancelAccResultActivityNewCpa can finish this screen; set in onCreate and
     * cleared when that instance is destroyed.
     */
    public static AccAndSafeActivityNewCpa accAndSafeActivityNewCpa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_and_safe);
        // Set before anything else can use it; a second instance created later overwrites the
        // handle, so it points at the newest screen.
        accAndSafeActivityNewCpa = this;
        linLeft = findViewById(R.id.lin_left);
        relCancelAcc = findViewById(R.id.rel_cancel_acc);
        linLeft.setOnClickListener(this);
        relCancelAcc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_cancel_acc:
                startActivity(new Intent(this, CancelAccActivityNewCpa.class));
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
        // Clear only if the handle still points here: if an older instance is destroyed after a
        // newer one took the field, nulling it would lose the newer screen's handle.
        if (accAndSafeActivityNewCpa == this) {
            accAndSafeActivityNewCpa = null;
        }
    }
}
