/*
 * Hosts the question bank fragment in fl_content under a back button that finishes the screen. The
 * fragment is added only on the first creation, and analytics sessions open in onResume and close
 * in onPause.
 */
package com.belrefen.jrzp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.fragment.TiKuFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

/**
 * Question bank home: hosts the 题库 tab's fragment (the chapters and the wrong-answer book).
 */
public class QuestionBankHomeActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_home);
        linLeft = findViewById(R.id.lin_left);
        linLeft.setOnClickListener(this);
        // On re-creation the fragment manager restores the earlier TiKuFragment, so adding it
        // again would stack a second copy in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, TiKuFragment.newInstance("", "")).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap every click, with the switch between them.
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
}
