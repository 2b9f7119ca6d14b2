/*
 * Shows the screen reached after an account cancellation succeeds, and on every exit path clears
 * the account screens and sends the user to PreLoginActivity. The live instance is published
 * through a static field that onCreate sets and onDestroy clears only while it still points at
 * this instance. Both clickable views and the back key run one sequence: finish each of four other
 * screens through their static instance fields when those are non-null, start PreLoginActivity,
 * then finish this screen.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CancelAccResultActivityNewCpa extends AppCompatActivity implements View.OnClickListener{
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * Static handle to the live instance so other screens can finish it; set in onCreate and
     * cleared when that instance is destroyed.
     */
    public static CancelAccResultActivityNewCpa cancelAccResultActivityNewCpa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_acc_result);
        // The static handle is set before binding, so other screens can reach this instance as
        // soon as it is created.
        cancelAccResultActivityNewCpa=this;
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated; initView then relies on both fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvOver.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter hook is paired with the exit hook after the switch, so every click passes
        // through both, whatever the view id.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent;
        switch (view.getId()){
            case R.id.lin_left:
                // The null checks let this run whether or not those screens are still alive, since
                // each one's static field may already have been cleared.
                intent = new Intent(this, PreLoginActivity.class);
                if (MainActivityNewCpa.mainActivityNewCpa != null) {
                    MainActivityNewCpa.mainActivityNewCpa.finish();
                }
                if (SettingActivity.settingActivity != null) {
                    SettingActivity.settingActivity.finish();
                }
                if (AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa != null) {
                    AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa.finish();
                }
                if (CancelAccActivityNewCpa.cancelAccActivityNewCpa != null) {
                    CancelAccActivityNewCpa.cancelAccActivityNewCpa.finish();
                }
                startActivity(intent);
                finish();
                break;
            case R.id.tv_over:
                // Same sequence as the back arrow, so both controls leave the screen the same way.
                intent = new Intent(this, PreLoginActivity.class);
                if (MainActivityNewCpa.mainActivityNewCpa != null) {
                    MainActivityNewCpa.mainActivityNewCpa.finish();
                }
                if (SettingActivity.settingActivity != null) {
                    SettingActivity.settingActivity.finish();
                }
                if (AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa != null) {
                    AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa.finish();
                }
                if (CancelAccActivityNewCpa.cancelAccActivityNewCpa != null) {
                    CancelAccActivityNewCpa.cancelAccActivityNewCpa.finish();
                }
                startActivity(intent);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a destroyed older instance from clearing a handle that a newer
        // instance has since set.
        if (cancelAccResultActivityNewCpa == this) {
            cancelAccResultActivityNewCpa = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not just pop this screen; it
        // clears the account screens and opens PreLoginActivity like the buttons do.
        Intent intent = new Intent(this, PreLoginActivity.class);
        if (MainActivityNewCpa.mainActivityNewCpa != null) {
            MainActivityNewCpa.mainActivityNewCpa.finish();
        }
        if (SettingActivity.settingActivity != null) {
            SettingActivity.settingActivity.finish();
        }
        if (AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa != null) {
            AccAndSafeActivityNewCpa.accAndSafeActivityNewCpa.finish();
        }
        if (CancelAccActivityNewCpa.cancelAccActivityNewCpa != null) {
            CancelAccActivityNewCpa.cancelAccActivityNewCpa.finish();
        }
        startActivity(intent);
        finish();
    }
}
